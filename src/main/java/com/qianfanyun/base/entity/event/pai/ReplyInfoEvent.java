package com.qianfanyun.base.entity.event.pai;

/** Asks the reply box to start a reply: to a "comment" with its id, on the post sideId, prefilled with the name. */
public class ReplyInfoEvent {
    /**
     * The reply's kind as a string. For "comment", replyId names the comment being answered.
     */
    private String type;
    private int replyId;
    private int sideId;
    /**
     * The name to prefill the reply box with.
     */
    private String replyUsername;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getReplyId() {
        return replyId;
    }

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }

    public int getSideId() {
        return sideId;
    }

    public void setSideId(int sideId) {
        this.sideId = sideId;
    }

    public String getReplyUsername() {
        return replyUsername;
    }

    public void setReplyUsername(String replyUsername) {
        this.replyUsername = replyUsername;
    }
}
