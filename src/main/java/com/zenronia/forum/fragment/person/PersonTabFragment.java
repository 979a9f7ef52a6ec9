/*
 * Gives each tab of a person's home page the same view: a centred empty-state text, padded 40dp
 * above and below, inside a ScrollView that getScrollableView returns. Subclasses only add a
 * factory that stores int arguments through args.
 */
package com.zenronia.forum.fragment.person;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenronia.forum.R;

import common.tools.util.DisplayUtils;
import lib.forum.app.scroll.helper.ScrollableContainer;

/** A tab of a person's home page; it has no list of its own yet and says so. */
public class PersonTabFragment extends Fragment implements ScrollableContainer {
    /**
     * Null until onCreateView runs.
     */
    private ScrollView scrollView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        scrollView = new ScrollView(inflater.getContext());
        TextView empty = new TextView(inflater.getContext());
        empty.setText(R.string.person_tab_empty);
        empty.setGravity(Gravity.CENTER);
        int padding = DisplayUtils.dp2px(inflater.getContext(), 40);
        empty.setPadding(0, padding, 0, padding);
        scrollView.addView(empty);
        return scrollView;
    }

    @Override
    public View getScrollableView() {
        return scrollView;
    }

    /**
     * Keys pair with values by index, so keys {"uid", "type"} with 7 and 1 give uid=7 and type=1.
     * More keys than values throw ArrayIndexOutOfBoundsException, and extra values are ignored.
     */
    static Bundle args(String[] keys, int... values) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keys.length; i++) {
            bundle.putInt(keys[i], values[i]);
        }
        return bundle;
    }
}
