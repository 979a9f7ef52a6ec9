/*
 * Sign-in page whose title is the login_title string resource. Everything else is inherited from
 * IntentPageActivity.
 */
package com.zenronia.forum.activity;

import com.zenronia.forum.R;
import com.zenronia.forum.base.IntentPageActivity;

public class LoginActivity extends IntentPageActivity {
    @Override
    protected String title() {
        return getString(R.string.login_title);
    }
}
