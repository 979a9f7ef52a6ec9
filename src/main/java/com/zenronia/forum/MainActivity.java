package com.zenronia.forum;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.zenronia.forum.base.BaseActivity;

public class MainActivity extends BaseActivity {
    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(new FrameLayout(this));
    }
}
