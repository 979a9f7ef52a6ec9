package lib.forum.app.event;

/** type 1: whom the user follows has changed. */
public class RefreshFollowEvent {
    /**
     * Same shape and type meaning as FollowChangeEvent and UserFollowEvent.
     */
    private final int type;

    public RefreshFollowEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
