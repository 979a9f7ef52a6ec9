/*
 * Gives typed access to the follow feed's layout, where the root is the SwipeRefreshLayout and
 * rv_follow is the list inside it.
 */
package com.zenronia.forum.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.zenronia.forum.R;

public final class FragmentFollowInfoFlowBinding implements ViewBinding {
    public final SwipeRefreshLayout qfsFollow;
    public final RecyclerView rvFollow;

    private FragmentFollowInfoFlowBinding(SwipeRefreshLayout root) {
        qfsFollow = root;
        // Looked up without a check, so this field is null if the layout lacks rv_follow.
        rvFollow = root.findViewById(R.id.rv_follow);
    }

    @Override
    public SwipeRefreshLayout getRoot() {
        return qfsFollow;
    }

    public static FragmentFollowInfoFlowBinding bind(View rootView) {
        return new FragmentFollowInfoFlowBinding((SwipeRefreshLayout) rootView);
    }
}
