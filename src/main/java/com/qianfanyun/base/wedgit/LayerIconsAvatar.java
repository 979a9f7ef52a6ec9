/*
 * Stacks a badge row over an avatar image; loadAvatar loads both and can be called again to
 * rebind.
 */
package com.qianfanyun.base.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenronia.forum.R;

import java.util.List;

import common.tools.util.DisplayUtils;
import lib.image.loader.ImageLoader;
import lib.image.loader.ImageOptions;

/** An avatar with the user's badge icons over its lower right corner. */
public class LayerIconsAvatar extends FrameLayout {
    private final ImageView avatar;
    private final LinearLayout badges;

    public LayerIconsAvatar(Context context, AttributeSet attrs) {
        super(context, attrs);
        avatar = new ImageView(context);
        addView(avatar, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        badges = new LinearLayout(context);
        // Added after the avatar, so the frame draws the badges on top of it, anchored to the
        // bottom end corner.
        addView(badges, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    public void loadAvatar(String url, List<String> badgeUrls) {
        ImageLoader.INSTANCE.load(avatar, url, ImageOptions.BUILDER.placeholder(R.color.grey_image_default_bg).centerCrop().build());
        // Clears the previous call's badges, so rebinding replaces them instead of adding more.
        badges.removeAllViews();
        int size = DisplayUtils.dp2px(getContext(), 12);
        // A null list is treated as empty: the avatar loads but no badges are added. Each badge is
        // a 12 dp square.
        for (int i = 0; badgeUrls != null && i < badgeUrls.size(); i++) {
            ImageView badge = new ImageView(getContext());
            badges.addView(badge, size, size);
            ImageLoader.INSTANCE.load(badge, badgeUrls.get(i), ImageOptions.BUILDER.build());
        }
    }
}
