package com.qianfanyun.skinlibrary.bean.config;

import java.io.Serializable;

/** A page's float button: the word on it. */
public class FloatEntrance implements Serializable {
    /**
     * Serializable, so a Module holding this stays serializable as a whole.
     */
    public String title;
}
