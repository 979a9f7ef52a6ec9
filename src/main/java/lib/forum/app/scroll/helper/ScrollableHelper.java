package lib.forum.app.scroll.helper;

import android.view.View;

/** Knows the current page's scrolling view, so the layout collapses its header only when that page is at its top. */
public class ScrollableHelper {
    private ScrollableContainer container;

    public void setCurrentContainer(ScrollableContainer container) {
        this.container = container;
    }

    public boolean isTop() {
        View view = container == null ? null : container.getScrollableView();
        // canScrollVertically(-1) false means nothing is above. No page or no view also counts as
        // top.
        return view == null || !view.canScrollVertically(-1);
    }
}
