package com.zenronia.forum.activity.pangolin;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.zenronia.forum.R;

import common.tools.util.prefs.PrefsManager;

/** The novel pages' notice; only its disclaimer is used here. */
public class NovelActivity {
    public static void showDisclaimer(Context context) {
        showOnce(context, "novel_disclaimer_shown", R.string.novel_disclaimer);
    }

    /** Shows the third-party content notice the first time only. */
    static void showOnce(Context context, String key, int message) {
        // Any stored value counts as shown; only a missing key lets the dialog through.
        if (PrefsManager.getInstance().getString(key, null) != null) {
            return;
        }
        // Marked before the dialog opens, so the notice counts as seen even if it is dismissed at
        // once or the screen closes.
        PrefsManager.getInstance().putString(key, "1");
        new AlertDialog.Builder(context)
                .setTitle(R.string.disclaimer_title)
                .setMessage(message)
                .setPositiveButton(R.string.disclaimer_ok, null)
                .show();
    }
}
