package com.qianfanyun.base.entity.gift;

/** Who a gift is for: type 4 is a user. */
public class GiftSourceEntity {
    /**
     * Only toUid can be read back here. type and targetId have setters alone.
     */
    private int type;
    private int toUid;
    private int targetId;

    public void setType(int type) {
        this.type = type;
    }

    public int getToUid() {
        return toUid;
    }

    public void setToUid(int toUid) {
        this.toUid = toUid;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }
}
