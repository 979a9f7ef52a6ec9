package com.qianfanyun.base.module.base;

/** Module type numbers, as the server's module items carry them in {@code type}. */
public final class ModuleType {
    /**
     * These must match the numbers the server sends. They are not in order and not contiguous, so
     * no range check can stand in for them.
     */
    public static final int TOPIC_RANK = 117;
    public static final int TOPIC_LIST = 118;
    public static final int PAI_HOT = 119;
    public static final int PAI_ACTIVE = 120;
    public static final int VIDEO_COMMENT = 121;
    public static final int TOPIC_HEADER = 1170;
    public static final int PERSON_HEAD = 134;
    public static final int USER_HEADER = 130;

    private ModuleType() {
    }
}
