package com.zenronia.forum.activity.My;

import com.zenronia.forum.R;
import com.zenronia.forum.base.IntentPageActivity;

/** Editing the signed-in user's profile; "type" 3 is the profile of a member who joined meet. */
public class EditPersonInfoActivity extends IntentPageActivity {
    /**
     * No theme is set here; nothing runs between onCreate and init() for this screen.
     */
    @Override
    protected String title() {
        // Only the title is set here; layout, back control and the intent's extras come from
        // IntentPageActivity.
        return getString(R.string.edit_info);
    }
}
