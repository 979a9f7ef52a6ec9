package lib.forum.app.event;

/** type 1: whom the user follows has changed. */
public class UserFollowEvent {
    /**
     * Same shape and type meaning as FollowChangeEvent and RefreshFollowEvent.
     */
    private final int type;

    public UserFollowEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
