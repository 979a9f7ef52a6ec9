package com.qianfanyun.base.entity.event.pai;

/** A greeting was picked in the say-hi dialog opened by the page with this tag, for user uid. */
public class PaiGreetEvent {
    /**
     * The page that opened the dialog tells that the event is its own by comparing this tag.
     */
    private final String tag;
    private final int uid;
    private final int notifytext_id;

    public PaiGreetEvent(String tag, int uid, int notifytext_id) {
        this.tag = tag;
        this.uid = uid;
        this.notifytext_id = notifytext_id;
    }

    public String getTag() {
        return tag;
    }

    public int getUid() {
        return uid;
    }

    public int getNotifytext_id() {
        return notifytext_id;
    }
}
