package lib.forum.app.event;

/** The user uid was followed (state 1) or unfollowed (0): follow lists reload. */
public class FollowListRefreshEvent {
    /**
     * uid is text here, while HeaderFollowEvent carries it as an int.
     */
    private final String uid;
    private final int state;

    public FollowListRefreshEvent(String uid, int state) {
        this.uid = uid;
        this.state = state;
    }
}
