package lib.forum.app.event;

/** type 1: whom the user follows has changed. */
public class FollowChangeEvent {
    /**
     * Fixed at construction. Only 1 has a stated meaning.
     */
    private final int type;

    public FollowChangeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
