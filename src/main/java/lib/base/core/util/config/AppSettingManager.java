package lib.base.core.util.config;

import common.tools.util.prefs.PrefsManager;

/** The settings the server hands the app, kept in the app's settings store. */
public class AppSettingManager {
    public static final String KEY_HIDE_GIFT = "hide_gift";
    private static final AppSettingManager INSTANCE = new AppSettingManager();

    public static AppSettingManager getInstance() {
        return INSTANCE;
    }

    /** 1 hides the gift buttons. */
    public int getHideGift() {
        try {
            // Stored as text. A missing setting reads as "0", and text that isn't a number is also
            // read as 0.
            return Integer.parseInt(PrefsManager.getInstance().getString(KEY_HIDE_GIFT, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
