package com.zenronia.forum.wedgit.channel.coodinator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.material.appbar.AppBarLayout;

/** The app bar of a channel inside a channel; when it intercepts, drags on its header move the bar, not the header's list. */
public class NestedAppBarLayout extends AppBarLayout {
    private AppBarLayout parentAppBarLayout;
    private boolean intercept;

    public NestedAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParentAppBarLayout(AppBarLayout parentAppBarLayout) {
        this.parentAppBarLayout = parentAppBarLayout;
    }

    public void shouldIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    @Override
    public void setExpanded(boolean expanded, boolean animate) {
        super.setExpanded(expanded, animate);
        // Expanding this bar also expands the outer one, so the inner header is never shown under
        // a folded outer header. Collapsing leaves the outer bar alone.
        if (expanded && parentAppBarLayout != null) {
            parentAppBarLayout.setExpanded(true, animate);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While intercept is set, every touch sequence is taken from the children.
        return intercept || super.onInterceptTouchEvent(ev);
    }
}
