package com.qianfanyun.skinlibrary.bean.config;

public class Config {
    private Other_setting other_setting;

    public Other_setting getOther_setting() {
        return other_setting;
    }

    public void setOther_setting(Other_setting other_setting) {
        this.other_setting = other_setting;
    }
}
