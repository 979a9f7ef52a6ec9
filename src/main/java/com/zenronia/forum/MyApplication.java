package com.zenronia.forum;

import android.app.Application;
import android.content.Context;

import com.tencent.mmkv.MMKV;
import com.hyphenate.chat.EMClient;

import de.greenrobot.event.EventBus;
import lib.base.core.AppConfig;

public class MyApplication extends Application {
    private static Context mContext;

    public static Context getContext() {
        return mContext;
    }

    public static EventBus getBus() {
        return EventBus.getDefault();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        MMKV.initialize(this);
        EMClient.getInstance().init(this);
        AppConfig.screenWidth = getResources().getDisplayMetrics().widthPixels;
    }
}
