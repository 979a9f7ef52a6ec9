/*
 * Draws a page's top bar from a Module config and gives callers handles to its title, back control
 * and centre slot. The constructor inflates the layout and looks up the three child views once.
 * setConfig stores the config and calls refresh, which applies only the fields that are set, so a
 * later refresh repaints from the same stored config. The centre slot can host extra views and
 * turns two quick taps into a double-click callback.
 */
package com.zenronia.forum.wedgit.MainTabBar;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qianfanyun.skinlibrary.bean.config.Module;
import com.zenronia.forum.R;

import common.app.module.widget.listener.OnCenterDoubleClickListener;

/** The top bar of a main tab or module page, drawn from its Module config: colour, title, back control, and a centre that can hold a view. */
public class MainTabBar extends FrameLayout {
    private static final long DOUBLE_CLICK_MS = 400;
    private final TextView tvTitle;
    private final View backView;
    private final FrameLayout centerView;
    private Module config;
    /**
     * Starts one window before zero, so now minus this is at least 400 and the first tap never
     * counts as the second half of a double-click, even when uptime is small.
     */
    private long lastCenterClick = -DOUBLE_CLICK_MS;

    public MainTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_main_tab_bar, this, true);
        tvTitle = findViewById(R.id.tv_title);
        backView = findViewById(R.id.tv_back);
        centerView = findViewById(R.id.fl_center);
    }

    public void setConfig(Module config) {
        this.config = config;
        refresh();
    }

    /** Draws the bar again from its config. */
    public void refresh() {
        if (config == null) {
            return;
        }
        if (!TextUtils.isEmpty(config.bg_color)) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot read.
            setBackgroundColor(Color.parseColor(config.bg_color));
        }
        if (config.center != null && !TextUtils.isEmpty(config.center.title_color)) {
            tvTitle.setTextColor(Color.parseColor(config.center.title_color));
        }
        if (!TextUtils.isEmpty(config.title)) {
            tvTitle.setText(config.title);
        }
        // Only show_back equal to 1 shows the back control; any other value, 0 included, hides it
        // with GONE.
        backView.setVisibility(config.show_back == 1 ? VISIBLE : GONE);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public View getBackView() {
        return backView;
    }

    public View getCenterView() {
        return centerView;
    }

    public void addCenterView(View view, FrameLayout.LayoutParams params) {
        // A view that already has a parent is skipped, so adding the same view twice does nothing
        // instead of throwing.
        if (view.getParent() == null) {
            centerView.addView(view, params);
        }
    }

    public void removeCenterView(String tag) {
        View view = centerView.findViewWithTag(tag);
        if (view != null) {
            centerView.removeView(view);
            tvTitle.setVisibility(VISIBLE);
        }
    }

    public void setOnCenterDoubleClickListener(OnCenterDoubleClickListener listener) {
        centerView.setOnClickListener(v -> {
            long now = SystemClock.uptimeMillis();
            // Example: taps at 1000 and 1300 ms are 300 apart, under 400, so the second fires
            // onDoubleClick and resets the clock. A third tap at 1500 then starts a new pair
            // instead of firing again.
            if (now - lastCenterClick < DOUBLE_CLICK_MS) {
                lastCenterClick = -DOUBLE_CLICK_MS;
                listener.onDoubleClick();
            } else {
                lastCenterClick = now;
            }
        });
    }
}
