package common.app.module.widget.floating;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qianfanyun.skinlibrary.bean.config.FloatEntrance;
import com.zenronia.forum.R;

import common.tools.util.DisplayUtils;

/** The float button of a page: a round button at the bottom right of its container; a tap runs the page's action. */
public class FloatEntranceHelper {

    /** The server's float_btn, or null when it has no button to show. */
    public static FloatEntrance parse(JSONObject floatBtn, Context context) {
        // A null float_btn gives null without parsing.
        FloatEntrance entrance = floatBtn == null ? null : floatBtn.toJavaObject(FloatEntrance.class);
        // An entrance with an empty title counts as no button.
        return entrance == null || TextUtils.isEmpty(entrance.title) ? null : entrance;
    }

    public static void show(FloatEntrance entrance, Runnable onClick, ViewGroup container) {
        if (entrance == null || container == null) {
            return;
        }
        // An existing button is reused, so repeated calls change its text and tap action instead
        // of stacking new buttons.
        TextView button = (TextView) find(container);
        if (button == null) {
            Context context = container.getContext();
            int size = DisplayUtils.dp2px(context, 56);
            // A 56 dp square placed 16 dp from the end and 24 dp from the bottom. The gravity
            // takes effect only in a FrameLayout container.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.END);
            params.setMargins(0, 0, DisplayUtils.dp2px(context, 16), DisplayUtils.dp2px(context, 24));
            button = new TextView(context);
            button.setId(R.id.float_entrance);
            button.setGravity(Gravity.CENTER);
            button.setTextColor(context.getResources().getColor(R.color.white));
            button.setBackgroundResource(R.drawable.bg_float_entrance);
            container.addView(button, params);
        }
        button.setText(entrance.title);
        // Replaces the earlier tap action; onClick must not be null.
        button.setOnClickListener(v -> onClick.run());
    }

    public static void hide(ViewGroup container) {
        if (container != null) {
            container.removeView(find(container));
        }
    }

    /** The container's own button, not one of a page inside it. */
    private static View find(ViewGroup container) {
        // Only direct children are checked, unlike findViewById, which would also find a button
        // inside a nested page.
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i).getId() == R.id.float_entrance) {
                return container.getChildAt(i);
            }
        }
        return null;
    }
}
