/*
 * Reads and writes string settings in the private "settings" preferences file.
 */
package common.tools.util.prefs;

import android.content.SharedPreferences;

import com.zenronia.forum.MyApplication;

/** The app's settings, kept in one SharedPreferences file. */
public class PrefsManager {
    private static final PrefsManager INSTANCE = new PrefsManager();

    public static PrefsManager getInstance() {
        return INSTANCE;
    }

    /**
     * Fetched from the application context on each call; mode 0 is private.
     */
    private SharedPreferences prefs() {
        return MyApplication.getContext().getSharedPreferences("settings", 0);
    }

    public String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background.
        prefs().edit().putString(key, value).apply();
    }
}
