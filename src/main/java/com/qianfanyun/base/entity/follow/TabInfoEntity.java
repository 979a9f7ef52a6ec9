package com.qianfanyun.base.entity.follow;

/** A tab's state on the server: red_point 1 when it has something new. */
public class TabInfoEntity {
    /**
     * Any value but 1 means nothing new.
     */
    public int red_point;

    public int getRed_point() {
        return red_point;
    }
}
