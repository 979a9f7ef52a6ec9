package com.zenronia.forum;

import android.app.Application;
import android.content.Context;

import com.tencent.mmkv.MMKV;
import com.hyphenate.chat.EMClient;

import de.greenrobot.event.EventBus;
import lib.base.core.AppConfig;

public class MyApplication extends Application {
    private static Context mContext;
    private static int channelAuth;
    /**
     * Starts true, so the first resume asks for the dots.
     */
    private static boolean isNeedQueryDot = true;

    public static Context getContext() {
        return mContext;
    }

    public static EventBus getBus() {
        return EventBus.getDefault();
    }

    /** A new id for a channel page, so that the pages inside it can address it on the bus. */
    public static synchronized int addchannelAuth() {
        // Synchronized so two pages never get the same id. Ids start at 1 and grow for the life of
        // the process.
        return ++channelAuth;
    }

    /** Whether the tabs' red dots should be asked for again. */
    public static boolean isNeedQueryDot() {
        return isNeedQueryDot;
    }

    public static void setIsNeedQueryDot(boolean needQueryDot) {
        isNeedQueryDot = needQueryDot;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getContext works for everything initialised below.
        mContext = this;
        // Must run before any MMKV store is opened.
        MMKV.initialize(this);
        EMClient.getInstance().init(this);
        // The width is read once at start and is not updated on rotation.
        AppConfig.screenWidth = getResources().getDisplayMetrics().widthPixels;
    }
}
