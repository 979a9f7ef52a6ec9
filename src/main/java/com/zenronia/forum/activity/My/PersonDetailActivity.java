/*
 * Shows the person-details title and lists the opening intent's extras, through
 * IntentPageActivity.
 */
package com.zenronia.forum.activity.My;

import com.zenronia.forum.R;
import com.zenronia.forum.base.IntentPageActivity;

/** The signed-in user's profile details. */
public class PersonDetailActivity extends IntentPageActivity {
    @Override
    protected String title() {
        return getString(R.string.person_detail_title);
    }
}
