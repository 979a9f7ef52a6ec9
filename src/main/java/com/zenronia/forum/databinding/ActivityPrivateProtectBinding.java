/*
 * Holds typed references to the private-protection layout's views, all looked up once when the
 * binding is made. inflate inflates the layout with no parent and hands it to bind, which expects
 * a NestedScrollView root. find fails at once on a missing id, so every public field is non-null
 * after construction.
 */
package com.zenronia.forum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qianfanyun.base.wedgit.ToggleButton;
import com.zenronia.forum.R;

public final class ActivityPrivateProtectBinding implements ViewBinding {
    private final NestedScrollView rootView;
    public final TextView ivLeft;
    public final TextView rlPersonInfoGuide;
    public final ToggleButton toggleRecommend;
    public final View vDividerRecommendLocationCtr;
    public final FrameLayout rlRecommendLocationCtr;
    public final ToggleButton toggleLocationCtr;
    public final ToggleButton toggleSearchHistory;
    public final ToggleButton toggleReadHistory;
    public final TextView tvAppName;
    public final RecyclerView recyclerView;

    private ActivityPrivateProtectBinding(NestedScrollView rootView) {
        this.rootView = rootView;
        ivLeft = find(rootView, R.id.iv_left);
        rlPersonInfoGuide = find(rootView, R.id.rl_person_info_guide);
        toggleRecommend = find(rootView, R.id.toggle_recommend);
        vDividerRecommendLocationCtr = find(rootView, R.id.v_divider_recommend_location_ctr);
        rlRecommendLocationCtr = find(rootView, R.id.rl_recommend_location_ctr);
        toggleLocationCtr = find(rootView, R.id.toggle_location_ctr);
        toggleSearchHistory = find(rootView, R.id.toggle_search_history);
        toggleReadHistory = find(rootView, R.id.toggle_read_history);
        tvAppName = find(rootView, R.id.tv_app_name);
        recyclerView = find(rootView, R.id.recyclerView);
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    public static ActivityPrivateProtectBinding inflate(LayoutInflater inflater) {
        // No parent is given and nothing is attached, so the caller must place getRoot() itself,
        // for example with setContentView.
        return bind(inflater.inflate(R.layout.activity_private_protect, null, false));
    }

    public static ActivityPrivateProtectBinding bind(View rootView) {
        // A root of any other view class throws ClassCastException here.
        return new ActivityPrivateProtectBinding((NestedScrollView) rootView);
    }

    private static <T extends View> T find(View root, int id) {
        T view = root.findViewById(id);
        // The exception message names the missing view by its resource name, taken from
        // getResourceName.
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
