/*
 * Holds the global_icon section under other_setting, filled in by the JSON mapping.
 */
package com.qianfanyun.skinlibrary.bean.config;

public class Other_setting {
    private Global_icon global_icon;

    public Global_icon getGlobal_icon() {
        return global_icon;
    }

    public void setGlobal_icon(Global_icon global_icon) {
        this.global_icon = global_icon;
    }
}
