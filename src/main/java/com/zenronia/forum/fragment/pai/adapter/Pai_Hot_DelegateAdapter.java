/*
 * Keeps every hot item loaded so far in hotEntities and shows all of them through one
 * InfoFlowPaiHotAdapter3, rebuilt on each loadData call. Page 1 starts a fresh list and later
 * pages append to it, while the footer shows whether more may follow. Like changes are written
 * straight into the stored entities, found by id or by list position, and then the whole list is
 * refreshed.
 */
package com.zenronia.forum.fragment.pai.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.qianfan.module.adapter.paihot.InfoFlowPaiHotAdapter3;
import com.qianfanyun.base.entity.infoflowmodule.InfoFlowPaiEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity;
import com.qianfanyun.base.module.base.QfModuleAdapter;
import com.zenronia.forum.R;
import com.zenronia.forum.activity.infoflowmodule.delegateadapter.BaseQfDelegateAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Pai_Hot_DelegateAdapter extends BaseQfDelegateAdapter {

    /**
     * Grows across pages and is cleared only when page 1 loads. It is the list handed to the hot
     * adapter, and the like methods edit its entries.
     */
    public List<InfoFlowPaiEntity> hotEntities = new ArrayList<>();

    public Pai_Hot_DelegateAdapter(Context context, RecyclerView.RecycledViewPool pool, VirtualLayoutManager virtualLayoutManager) {
        super(context, pool, virtualLayoutManager);
    }

    @Override
    public boolean needCommonAdapter() {
        return false;
    }

    @Override
    public void addExtraSingleData(List<QfModuleAdapter> adapters, ModuleItemEntity item) {
    }




    /**
     * A linear scan that returns the first entry with a matching id, or -1 when there is none.
     */
    private int findIndexById(int id) {
        for (int i = 0; i < hotEntities.size(); i++) {
            if (id == hotEntities.get(i).getId()) {
                return i;

            }
        }
        return -1;
    }


    /**
     * For example, page 1 with ten items gives a list of ten, and page 2 with eight more gives
     * eighteen, all shown by one new adapter.
     */
    public void loadData(List<ModuleItemEntity> data, int page) {
        if (page == 1) {
            getAdapters().clear();
            hotEntities.clear();
        }
        if (data != null) {
            if (data.size() > 0) {
                // Footer "more" when this page brought items, "no more" when it was empty; a null
                // list leaves the footer as it was.
                setFooterState(FOOTER_MORE);
            } else {
                setFooterState(FOOTER_NO_MORE);
            }
            Iterator<ModuleItemEntity> iterator = data.iterator();
            while (iterator.hasNext()) {
                ModuleItemEntity next = iterator.next();
                InfoFlowPaiEntity infoFlowEntity = BaseQfDelegateAdapter.getInfoFlowEntity(next.getData(), InfoFlowPaiEntity.class);
                // Entries that fail to parse are left out.
                if (infoFlowEntity != null) {
                    hotEntities.add(infoFlowEntity);
                }
            }
        }
        // Cleared on every page, not just the first, so the adapter list always holds exactly one
        // hot adapter over the whole accumulated list.
        getAdapters().clear();
        getAdapters().add(new InfoFlowPaiHotAdapter3(mContext, hotEntities));

        setFootViewBackGround(R.color.color_f2f2f2);
        setQfAdapters(getAdapters());
        notifyDataSetChanged();

    }

    /**
     * For example, like_num 5 with isLiked true becomes 6 and is_liked becomes 1. An unknown id
     * changes nothing and skips the refresh.
     */
    public void updateLikeCount(int paiId, boolean isLiked) {
        int index = findIndexById(paiId);
        if (index >= 0) {
            //累加数量
            int likeNum = hotEntities.get(index).getLike_num();
            if (isLiked) {
                hotEntities.get(index).setIs_liked(1);
                likeNum++;
            } else {
                hotEntities.get(index).setIs_liked(0);
                likeNum--;
            }
            hotEntities.get(index).setLike_num(likeNum);
            notifyDataSetChanged();
        }

    }

    /**
     * pos is an index into hotEntities, not an id, so a value outside its range throws
     * IndexOutOfBoundsException. The like count is left unchanged.
     */
    public void setLikeStatus(int pos,int is_liked){
        hotEntities.get(pos).setIs_liked(is_liked);
        notifyDataSetChanged();
    }
}
