/*
 * Rebuilds a horizontal row of text labels, one per tag, on each bindTags call.
 */
package com.qianfanyun.base.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenronia.forum.R;

import java.util.List;

import common.tools.util.DisplayUtils;

/** A user's tags (level, medals) as a row of small labels; hidden when there are none. */
public class UserLevelLayout extends LinearLayout {

    public UserLevelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void bindTags(List<String> tags) {
        // Old labels go first, so rebinding never stacks tags left over from an earlier call.
        removeAllViews();
        // Hidden for null or empty lists; a null list also returns here, while an empty one just
        // runs no loop.
        setVisibility(tags == null || tags.isEmpty() ? GONE : VISIBLE);
        if (tags == null) {
            return;
        }
        // The same 4 dp serves as the side padding inside each label and the right margin between
        // labels.
        int padding = DisplayUtils.dp2px(getContext(), 4);
        for (String tag : tags) {
            TextView label = new TextView(getContext());
            label.setText(tag);
            label.setTextSize(10);
            label.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            label.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_tag));
            label.setPadding(padding, 0, padding, 0);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.rightMargin = padding;
            addView(label, params);
        }
    }
}
