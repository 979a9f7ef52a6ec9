package com.zenronia.forum.activity.My;

import com.zenronia.forum.R;
import com.zenronia.forum.base.IntentPageActivity;

/** The home page of the user of the intent's "uid". */
public class PersonHomeActivity extends IntentPageActivity {
    @Override
    protected String title() {
        // The uid extra is not read here; IntentPageActivity lists it with the other extras.
        return getString(R.string.person_home_title);
    }
}
