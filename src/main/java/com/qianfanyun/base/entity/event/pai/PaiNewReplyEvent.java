/*
 * Carries a post id and the reply made on that post; both are set once in the constructor and only
 * read afterwards.
 */
package com.qianfanyun.base.entity.event.pai;

import com.qianfanyun.base.entity.pai.newpai.PaiReplyEntity;

/** The user replied to the post sideId. */
public class PaiNewReplyEvent {
    private final int sideId;
    private final PaiReplyEntity replyEntity;

    public PaiNewReplyEvent(int sideId, PaiReplyEntity replyEntity) {
        this.sideId = sideId;
        this.replyEntity = replyEntity;
    }

    public int getSideId() {
        return sideId;
    }

    public PaiReplyEntity getReplyEntity() {
        return replyEntity;
    }
}
