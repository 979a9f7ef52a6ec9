package com.qianfanyun.base.pangolin.videoandarticle;

/** The lifecycle calls a page passes on to its video feed. */
public final class VideoMethodType {
    /**
     * The values start at 1, so 0 matches no call.
     */
    public static final int MethodType_Resume = 1;
    public static final int MethodType_Pause = 2;
    public static final int MethodType_UserVisibleHint = 3;
    public static final int MethodType_HiddenChanged = 4;
    public static final int MethodType_Destroy = 5;
    public static final int MethodType_Refresh = 6;

    private VideoMethodType() {
    }
}
