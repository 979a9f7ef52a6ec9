/*
 * One overlay with three states, all driven through the private show: loading shows the spinner,
 * while empty and failed show the message with an optional image above it. Every public show
 * method ends in show, which makes the view visible; dismissLoadingView or reset hides it. Tap
 * listeners are set separately and may be set before or after a show call.
 */
package com.qianfanyun.base.wedgit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Covers a screen's content while it loads, and shows the empty or failed state in its place.
 * The boolean arguments say whether the view keeps the content's background (true) or is white.
 */
public class LoadingView extends FrameLayout {
    private final ProgressBar progressBar;
    private final TextView messageView;
    private View.OnClickListener onFailedClickListener;
    private View.OnClickListener onEmptyClickListener;

    public LoadingView(Context context) {
        super(context);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(Color.parseColor("#666666"));
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Being clickable, the overlay takes taps itself, so they do not reach the content
        // underneath, even while loading.
        setClickable(true);
        setVisibility(GONE);
    }

    /** state: 0 loading, 1 empty, 2 failed; a tap on the empty or failed view goes to its listener. */
    private void show(int state, String message, Drawable image, boolean transparent) {
        boolean loading = state == 0;
        setBackgroundColor(transparent ? Color.TRANSPARENT : Color.WHITE);
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        messageView.setVisibility(loading ? GONE : VISIBLE);
        messageView.setText(message);
        messageView.setCompoundDrawablesWithIntrinsicBounds(null, image, null, null);
        // The listener is looked up from the fields at tap time, so one set after this call still
        // applies. In the loading state no listener is picked and the tap is simply consumed.
        setOnClickListener(v -> {
            View.OnClickListener listener = state == 2 ? onFailedClickListener : state == 1 ? onEmptyClickListener : null;
            if (listener != null) {
                listener.onClick(v);
            }
        });
        setVisibility(VISIBLE);
    }

    public void showLoading() {
        showLoading(false);
    }

    public void showLoading(boolean transparent) {
        show(0, "", null, transparent);
    }

    public void dismissLoadingView() {
        setVisibility(GONE);
    }

    public void reset() {
        dismissLoadingView();
        messageView.setText("");
    }

    /**
     * True in any of the three states, not only while loading.
     */
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void showEmpty(String message) {
        showEmptyWithImage(null, message, false);
    }

    public void showEmpty(boolean transparent) {
        showEmptyWithImage(null, "", transparent);
    }

    public void showEmptyWithImage(Drawable image, String message, boolean transparent) {
        // A null or empty message falls back to the built-in empty text; showEmpty(boolean) relies
        // on this by passing "".
        show(1, message == null || message.isEmpty() ? "暂无内容" : message, image, transparent);
    }

    public void showFailed(int code) {
        showFailed(false, code);
    }

    public void showFailed(boolean transparent, int code) {
        // The code is put into the message in parentheses; for example, 500 gives the failure text
        // with (500) in it.
        showFailedWithMessage(transparent, "加载失败(" + code + ")，点击重试");
    }

    public void showFailedWithMessage(boolean transparent, String message) {
        show(2, message, null, transparent);
    }

    public void setOnFailedClickListener(View.OnClickListener listener) {
        onFailedClickListener = listener;
    }

    public void setOnEmptyClickListener(View.OnClickListener listener) {
        onEmptyClickListener = listener;
    }
}
