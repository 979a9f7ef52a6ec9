/*
 * Shows either the follow feed's modules or one recommendation adapter in the same list. setData
 * drops the recommendation reference and rebuilds from the feed items, while setRecommendData
 * replaces the whole module list with one FollowRecommendAdapter. getRecommendAdapter therefore
 * returns null again once feed data has been set.
 */
package com.zenronia.forum.activity.infoflowmodule.delegateadapter;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.qianfan.module.adapter.a_9002.FollowRecommendAdapter;
import com.qianfanyun.base.entity.follow.FollowRecommendEntity.UserEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;
import com.qianfanyun.base.module.base.QfModuleAdapter;
import com.zenronia.forum.fragment.channel.ChannelDelegateAdapter;

import java.util.List;

/** The follow feed's module list, or in its place the users recommended to follow. */
public class InfoFollowDelegateAdapter extends ChannelDelegateAdapter {
    private FollowRecommendAdapter recommendAdapter;

    public InfoFollowDelegateAdapter(Context context, RecyclerView.RecycledViewPool pool, VirtualLayoutManager layoutManager, FragmentManager fragmentManager) {
        super(context, pool, layoutManager);
    }

    public void setData(ModuleDataEntity.DataEntity data) {
        // Cleared first so getRecommendAdapter reports none after the list is rebuilt from feed
        // items.
        recommendAdapter = null;
        setData(data.getItems());
    }

    public void addData(ModuleDataEntity.DataEntity data) {
        addData(data.getItems());
    }

    public void setRecommendData(List<UserEntity> users) {
        recommendAdapter = new FollowRecommendAdapter(mContext, users);
        // The live module list is emptied and reused, so the recommendation adapter becomes its
        // only entry before setQfAdapters applies it.
        List<QfModuleAdapter> adapters = getAdapters();
        adapters.clear();
        adapters.add(recommendAdapter);
        setQfAdapters(adapters);
    }

    public FollowRecommendAdapter getRecommendAdapter() {
        return recommendAdapter;
    }
}
