package com.zenronia.forum.activity.Chat;

import com.zenronia.forum.base.IntentPageActivity;

/** A chat with the user of the intent's "uid"; the title is their "nickname". */
public class ChatActivity extends IntentPageActivity {
    @Override
    protected String title() {
        // Null when the intent has no "nickname".
        return getIntent().getStringExtra("nickname");
    }
}
