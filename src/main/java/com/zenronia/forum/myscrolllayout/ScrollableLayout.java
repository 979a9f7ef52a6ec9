/*
 * Lets the first child scroll out of view by moving the whole layout's scroll offset, clamped
 * between 0 and maxY. onMeasure sets maxY and gives the layout that much extra height. The touch
 * handlers take over a vertical drag only while the header can still move, and each new offset
 * goes to the listener.
 */
package com.zenronia.forum.myscrolllayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import lib.forum.app.scroll.helper.ScrollableHelper;

/**
 * A vertical layout whose first child is a header that scrolls away (down to the toolbar height)
 * before the current page scrolls; dragging down brings it back once the page is at its top.
 */
public class ScrollableLayout extends LinearLayout {
    private final ScrollableHelper helper = new ScrollableHelper();
    private final int touchSlop;
    private OnScrollListener onScrollListener;
    private boolean canScroll = true;
    private boolean dragging;
    private int toolbarHeight;
    /**
     * The header's natural height less the toolbar height, never below 0: a 600px header and a
     * 150px toolbar give 450. It is 0 with no child or with scrolling off.
     */
    private int maxY;
    private float downY;
    private float lastY;

    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollableHelper getHelper() {
        return helper;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
        requestLayout();
    }

    public void setToolbarHeight(int toolbarHeight) {
        this.toolbarHeight = toolbarHeight;
        requestLayout();
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View head = getChildAt(0);
        maxY = 0;
        if (head != null && canScroll) {
            measureChildWithMargins(head, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            maxY = Math.max(0, head.getMeasuredHeight() - toolbarHeight);
        }
        // The pages below the header get the whole height that is left once it has collapsed.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canScroll) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = lastY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            float dy = downY - ev.getY();
            // An upward drag is taken while the header isn't fully hidden, and a downward one only
            // while it is partly hidden and the helper reports the page at its top. Moves within
            // the touch slop stay with the children.
            if (Math.abs(dy) > touchSlop && (dy > 0 ? getScrollY() < maxY : getScrollY() > 0 && helper.isTop())) {
                dragging = true;
                // Restarting from here keeps the slop distance from turning into a sudden jump.
                lastY = ev.getY();
            }
        }
        // Stays true until the next down event, so the rest of the gesture comes to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canScroll) {
            return super.onTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // scrollBy goes through the clamped scrollTo. With lastY at 300, a move to 280 scrolls
            // 20px up unless maxY is reached.
            scrollBy(0, (int) (lastY - ev.getY()));
        }
        lastY = ev.getY();
        return true;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(0, Math.max(0, Math.min(y, maxY)));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(t, maxY);
        }
    }
}
