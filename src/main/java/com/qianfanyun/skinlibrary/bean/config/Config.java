/*
 * Root of the parsed configuration. It holds the other_setting section and the home module, and
 * each stays null when the JSON has no such key.
 */
package com.qianfanyun.skinlibrary.bean.config;

public class Config {
    private Other_setting other_setting;
    private Module home;

    public Other_setting getOther_setting() {
        return other_setting;
    }

    public void setOther_setting(Other_setting other_setting) {
        this.other_setting = other_setting;
    }

    /** The top bar of the home channel tab. */
    public Module getHome() {
        return home;
    }

    public void setHome(Module home) {
        this.home = home;
    }
}
