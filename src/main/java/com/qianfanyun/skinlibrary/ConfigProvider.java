/*
 * Parses the raw JSON resource into a Config the first time getInstance is called, then hands back
 * that same object. Creation is synchronized, so concurrent first calls produce one instance.
 */
package com.qianfanyun.skinlibrary;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.qianfanyun.skinlibrary.bean.config.Config;
import com.zenronia.forum.R;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** The app's configuration, read once from res/raw/app_config.json. */
public class ConfigProvider {
    private static ConfigProvider instance;
    private final Config config;

    private ConfigProvider(Context context) {
        try (InputStream in = context.getResources().openRawResource(R.raw.app_config)) {
            config = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), Config.class);
        } catch (IOException e) {
            // A read failure surfaces as an unchecked exception. instance then stays null, so the
            // next getInstance call tries again.
            throw new IllegalStateException(e);
        }
    }

    public static synchronized ConfigProvider getInstance(Context context) {
        if (instance == null) {
            // Only the application context is passed in, so the singleton keeps no reference to an
            // Activity.
            instance = new ConfigProvider(context.getApplicationContext());
        }
        return instance;
    }

    public Config getConfig() {
        return config;
    }
}
