/*
 * Wraps a channel column's layout whose root is the SwipeRefreshLayout itself; bind casts the
 * root, so a root of another class throws.
 */
package com.zenronia.forum.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.zenronia.forum.R;

public final class FragmentCommonChannelChildBinding implements ViewBinding {
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final RecyclerView recyclerView;

    private FragmentCommonChannelChildBinding(SwipeRefreshLayout root) {
        swipeRefreshLayout = root;
        // Looked up with no check, so this is null when the layout has no recyclerView id.
        recyclerView = root.findViewById(R.id.recyclerView);
    }

    @Override
    public SwipeRefreshLayout getRoot() {
        return swipeRefreshLayout;
    }

    public static FragmentCommonChannelChildBinding bind(View rootView) {
        return new FragmentCommonChannelChildBinding((SwipeRefreshLayout) rootView);
    }
}
