/*
 * A static guide screen: its layout is set under BaseActivity's loading view, and the rl_finish
 * control closes it.
 */
package com.zenronia.forum.activity.My;

import android.os.Bundle;

import com.zenronia.forum.R;
import com.zenronia.forum.base.BaseActivity;

public class PersonInfoGuideActivity extends BaseActivity {
    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_person_info_guide);
        findViewById(R.id.rl_finish).setOnClickListener(v -> finish());
    }
}
