package com.qianfanyun.base.entity.event.gift;

/** How sending a gift ended: isSuccess 1 when it was sent. */
public class GiftResultEvent {
    /**
     * Any value other than 1 means the gift was not sent.
     */
    private final int isSuccess;

    public GiftResultEvent(int isSuccess) {
        this.isSuccess = isSuccess;
    }

    public int getIsSuccess() {
        return isSuccess;
    }
}
