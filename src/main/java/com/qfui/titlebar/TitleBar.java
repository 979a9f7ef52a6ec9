/*
 * Inflates its own layout into itself, then looks up the title, the right icon and the centre
 * holder, so the inflate must come before those lookups. Callers set the title text, handle taps
 * on the right icon, or put their own view in the centre in place of the title. The back button
 * closes the hosting screen.
 */
package com.qfui.titlebar;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenronia.forum.R;

/** A page's title bar: back, a centre title (or a view put in its place) and a right icon. */
public class TitleBar extends RelativeLayout {
    private final TextView tvTitle;
    private final ImageView ivRight;
    /**
     * The holder that addCenterView fills; the title text sits outside it and is hidden once a
     * centre view is added.
     */
    private final RelativeLayout centerContainer;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_title_bar, this, true);
        tvTitle = findViewById(R.id.tv_title);
        ivRight = findViewById(R.id.iv_right);
        centerContainer = findViewById(R.id.rl_center_container);
        findViewById(R.id.tv_back).setOnClickListener(v -> {
            // Back only finishes when the context is itself an Activity; with any other context
            // the tap does nothing.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        });
    }

    public void setCenterTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Returned so callers can set the icon's picture or visibility; the bar sets no picture on it.
     */
    public ImageView getIvRightImage() {
        return ivRight;
    }

    public void setRightClickListener(View.OnClickListener listener) {
        ivRight.setOnClickListener(listener);
    }

    public void addCenterView(View view) {
        // The title is hidden even when the view below is not added.
        tvTitle.setVisibility(GONE);
        // A view that already has a parent is skipped, because ViewGroup.addView throws for a
        // child that already has one.
        if (view.getParent() == null) {
            centerContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
