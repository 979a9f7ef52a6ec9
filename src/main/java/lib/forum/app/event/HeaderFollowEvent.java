package lib.forum.app.event;

/** The user uid was followed (state 1) or unfollowed (0): headers showing that user update. */
public class HeaderFollowEvent {
    /**
     * uid is an int here, while FollowListRefreshEvent carries it as text.
     */
    private final int uid;
    private final int state;

    public HeaderFollowEvent(int uid, int state) {
        this.uid = uid;
        this.state = state;
    }
}
