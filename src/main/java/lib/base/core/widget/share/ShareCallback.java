package lib.base.core.widget.share;

/** What the share panel's own entries ask of the page; each does nothing unless overridden. */
public class ShareCallback {
    /**
     * A class rather than an interface, so a page overrides only the entries it uses.
     */
    public void onAddBlacklist() {
    }

    public void onRemoveBlacklist() {
    }
}
