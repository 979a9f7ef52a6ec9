package com.zenronia.forum.activity.pangolin;

import android.content.Context;

import com.zenronia.forum.R;

/** The web game pages' notice; only its disclaimer is used here. */
public class CloudGameActivity {
    public static void showDisclaimer(Context context) {
        // A key of its own, so this notice is shown once independently of the novel one.
        NovelActivity.showOnce(context, "cloud_game_disclaimer_shown", R.string.cloud_game_disclaimer);
    }
}
