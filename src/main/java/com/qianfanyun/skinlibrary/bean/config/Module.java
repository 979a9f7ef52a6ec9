package com.qianfanyun.skinlibrary.bean.config;

import java.io.Serializable;

/** A page's top-bar config: title, bar colour, back control (show_back 1), the centre, the float button. */
public class Module implements Serializable {
    public String title;
    public String bg_color;
    /**
     * Int fields stay 0 when their key is absent. Object fields stay null.
     */
    public int show_back;
    public Center center;
    public FloatEntrance float_entrance;

    public Center getCenter() {
        return center;
    }

    public FloatEntrance getFloat_entrance() {
        return float_entrance;
    }

    /** center_option 1 or 2: a main-tab channel puts its 2-4 tabs in the bar's centre. */
    public static class Center implements Serializable {
        /**
         * Stays 0 when the key is missing.
         */
        public int center_option;
        public String title_color;

        public int getCenter_option() {
            return center_option;
        }

        public String getTitle_color() {
            return title_color;
        }
    }
}
