package lib.forum.app.event.remark;

/** The remark name given to a user changed (empty: removed). */
public class RemarkNameEvent {
    /**
     * Check for empty as well as null, since empty means the remark was removed.
     */
    private final String remarkName;

    public RemarkNameEvent(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getRemarkName() {
        return remarkName;
    }
}
