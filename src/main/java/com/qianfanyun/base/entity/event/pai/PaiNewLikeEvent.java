package com.qianfanyun.base.entity.event.pai;

/** The user liked (or unliked) the post sideId. */
public class PaiNewLikeEvent {
    private final int sideId;
    /**
     * True for a new like, false when the like was taken back.
     */
    private final boolean like;

    public PaiNewLikeEvent(int sideId, boolean like) {
        this.sideId = sideId;
        this.like = like;
    }

    public int getSideId() {
        return sideId;
    }

    public boolean isLike() {
        return like;
    }
}
