package lib.forum.app.event;

/** A column's first page has loaded (type 0: the follow feed). */
public class ColumnLoadedEvent {
    /**
     * Set once. tabId tells subscribers which column the page belongs to.
     */
    public final int type;
    public final int tabId;

    public ColumnLoadedEvent(int type, int tabId) {
        this.type = type;
        this.tabId = tabId;
    }
}
