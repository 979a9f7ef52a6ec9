/*
 * A CoordinatorLayout that also drives an outer AppBarLayout set through setParentView. Scrolling
 * a nested child's content up (dy > 0) collapses the outer bar before this layout handles the
 * scroll. A downward pull left over once the child is at its top expands the bar again. With no
 * parent view set, it behaves as a plain CoordinatorLayout.
 */
package com.zenronia.forum.wedgit.channel.coodinator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/** The coordinator of a channel inside a channel: scrolling its list up folds the outer channel's header, pulling at its top unfolds it. */
public class NestedCoordinatorLayout extends CoordinatorLayout {
    private AppBarLayout parentView;

    public NestedCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParentView(AppBarLayout parentView) {
        this.parentView = parentView;
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        if (parentView != null && dy > 0) {
            parentView.setExpanded(false, true);
        }
        super.onNestedPreScroll(target, dx, dy, consumed, type);
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, @NonNull int[] consumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        // A negative dyUnconsumed means the child could not scroll further toward its top, so the
        // remaining pull goes to the outer bar.
        if (parentView != null && dyUnconsumed < 0) {
            parentView.setExpanded(true, true);
        }
    }
}
