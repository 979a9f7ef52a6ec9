/*
 * Reuses the channel module adapter for one column's pages. A loaded page's items go to the base
 * class's addData, and clearing swaps in an empty list through setData.
 */
package com.zenronia.forum.fragment.adapter.column;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;
import com.zenronia.forum.fragment.channel.ChannelDelegateAdapter;

import java.util.ArrayList;

/** A channel column's module list, page by page. */
public class ChannelChildDelegateAdapter extends ChannelDelegateAdapter {

    public ChannelChildDelegateAdapter(Context context, RecyclerView.RecycledViewPool pool, VirtualLayoutManager layoutManager, FragmentManager fragmentManager) {
        super(context, pool, layoutManager);
    }

    public void addData(ModuleDataEntity.DataEntity data) {
        addData(data.getItems());
    }

    /**
     * Calls setData, which the parent overrides to also empty its record of items, the record that
     * updateModule rebuilds from.
     */
    public void cleanDataWithNotify() {
        setData(new ArrayList<>());
    }
}
