/*
 * Builds a screen with a back control, the subclass's title() and a text listing each intent extra
 * as a "key: value" line. The trailing newline is trimmed, and no extras give empty text; for
 * example, an extra "uid" of 5 reads "uid: 5".
 */
package com.zenronia.forum.base;

import android.os.Bundle;
import android.widget.TextView;

import com.zenronia.forum.R;

/** The plainest form of a screen that is only opened here: a title, and what its intent carries. */
public abstract class IntentPageActivity extends BaseActivity {

    protected abstract String title();

    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_intent_page);
        findViewById(R.id.rl_finish).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText(title());
        StringBuilder extras = new StringBuilder();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                extras.append(key).append(": ").append(bundle.get(key)).append('\n');
            }
        }
        ((TextView) findViewById(R.id.tv_content)).setText(extras.toString().trim());
    }
}
