/*
 * Wraps each module item whose data converts to a PaiActiveEntity in its own PaiActivieAdapter,
 * keeps the item's line setting on it, and adds it to the adapter list the base delegate adapter
 * builds.
 */
package com.zenronia.forum.fragment.pai.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity;
import com.qianfanyun.base.module.base.QfModuleAdapter;
import com.zenronia.forum.activity.infoflowmodule.delegateadapter.BaseQfDelegateAdapter;
import com.zenronia.forum.entity.pai.PaiActiveEntity;

import java.util.List;

public class PaiActiveDeletgateAdapter extends BaseQfDelegateAdapter {
    @Override
    public void addExtraSingleData(List<QfModuleAdapter> adapters, ModuleItemEntity item) {
        // A null result skips the item, so an entry that fails to convert adds no row.
        PaiActiveEntity paiActiveItemEntity = BaseQfDelegateAdapter.getInfoFlowEntity(item.getData(), PaiActiveEntity.class);
        if (paiActiveItemEntity != null) {
            adapters.add(new PaiActivieAdapter(mContext, paiActiveItemEntity).withLine(item.getLine()));
        }
    }

    @Override
    public boolean needCommonAdapter() {
        return false;
    }

    public PaiActiveDeletgateAdapter(Context context, RecyclerView.RecycledViewPool pool, VirtualLayoutManager layoutManager) {
        super(context, pool, layoutManager);
    }
}
