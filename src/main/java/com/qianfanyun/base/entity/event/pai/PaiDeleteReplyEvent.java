package com.qianfanyun.base.entity.event.pai;

/** A reply or comment on the post sideId was deleted; adapter is the list part that showed it, if any. */
public class PaiDeleteReplyEvent {
    private final int sideId;
    private final int replyId;
    /**
     * Typed Object so any list part can be passed. It is null when no list part showed the reply.
     */
    private final Object adapter;

    public PaiDeleteReplyEvent(int sideId, int replyId, Object adapter) {
        this.sideId = sideId;
        this.replyId = replyId;
        this.adapter = adapter;
    }

    public int getSideId() {
        return sideId;
    }

    public int getReplyId() {
        return replyId;
    }

    public Object getAdapter() {
        return adapter;
    }
}
