package lib.forum.app.scroll.helper;

import android.view.View;

/** A page inside a ScrollableLayout: the view that scrolls its content. */
public interface ScrollableContainer {
    /**
     * May return null. ScrollableHelper then treats the page as being at its top.
     */
    View getScrollableView();
}
