/*
 * Maps topic module items onto topic adapters for a virtual-layout list. Ranks, topic lists and a
 * header each become their own QfModuleAdapter, and the list adapter is given the style chosen at
 * construction. Callers later reach those adapters by position, through updateFollowState to
 * change a topic's follow flag and redraw it, or through removeAdapter to drop one.
 */
package com.zenronia.forum.fragment.pai.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.qianfan.module.adapter.topicrank.InfoFlowTopicRankAdapter;
import com.qianfan.module.adapter.topicheader.InfoFlowTopicHeardAdapter;
import com.qianfan.module.adapter.topiclist.InfoFlowNewOrSearchTopicAdapter;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity;
import com.qianfanyun.base.entity.pai.InfoFlowTopicEntity;
import com.qianfanyun.base.module.base.ModuleType;
import com.qianfanyun.base.module.base.QfModuleAdapter;
import com.zenronia.forum.activity.infoflowmodule.delegateadapter.BaseQfDelegateAdapter;

import lib.base.core.AppConfig;

import java.util.List;

public class PaiTopicDelegateAdapter extends BaseQfDelegateAdapter {
    /**
     * These values are only stored in style and passed to InfoFlowNewOrSearchTopicAdapter; this
     * class never branches on them.
     */
    public static final int STYLE_DEFAULT = 0;
    public static final int STYLE_LIST = 1;
    public static final int STYLE_GRID = 2;

    /**
     * Only TOPIC_LIST adapters read it, and only when they are created, so changing it later
     * affects only lists added afterwards.
     */
    public int style = STYLE_DEFAULT;

    /**
     * 开始添加单条数据集
     */
    @Override
    public void addExtraSingleData(List<QfModuleAdapter> adapters, ModuleItemEntity item) {
        //将实体转成adapter
        switch (item.getType()) {
            // A rank gives a rank adapter, a list a topic list adapter, a header a header; other
            // types add nothing. With INFO_FLOW_STYLE 3 the item line setting is not applied.
            case ModuleType.TOPIC_RANK:
                InfoFlowTopicEntity smallTopicItemEntity = BaseQfDelegateAdapter.getInfoFlowEntity(item.getData(), InfoFlowTopicEntity.class);
                if (smallTopicItemEntity != null) {
                    if(AppConfig.INFO_FLOW_STYLE == 3){
                        adapters.add(new InfoFlowTopicRankAdapter(mContext, smallTopicItemEntity));
                    }else{
                        adapters.add(new InfoFlowTopicRankAdapter(mContext, smallTopicItemEntity).withLine(item.getLine()));
                    }
                }
                break;
            case ModuleType.TOPIC_LIST:
                InfoFlowTopicEntity bigTopicItemEntity = BaseQfDelegateAdapter.getInfoFlowEntity(item.getData(), InfoFlowTopicEntity.class);
                if (bigTopicItemEntity != null) {
                    if(AppConfig.INFO_FLOW_STYLE == 3){
                        adapters.add(new InfoFlowNewOrSearchTopicAdapter(mContext, bigTopicItemEntity, style));
                    }else{
                        adapters.add(new InfoFlowNewOrSearchTopicAdapter(mContext, bigTopicItemEntity, style).withLine(item.getLine()));
                    }
                }
                break;
            case ModuleType.TOPIC_HEADER:
                // The header uses no item data, so unlike the other two cases nothing is converted
                // or null-checked here.
                adapters.add(new InfoFlowTopicHeardAdapter(mContext).withLine(item.getLine()));
                break;

        }
    }

    public PaiTopicDelegateAdapter(Context context, RecyclerView.RecycledViewPool viewPool, VirtualLayoutManager virtualLayoutManager) {
        super(context, viewPool, virtualLayoutManager);
    }

    /**
     * Use this constructor to give topic lists a layout other than STYLE_DEFAULT.
     */
    public PaiTopicDelegateAdapter(Context context, RecyclerView.RecycledViewPool viewPool, VirtualLayoutManager layoutManager,
                                   int style) {
        super(context, viewPool, layoutManager);
        this.style = style;
    }


    /**
     * The position indexes the built adapter list, so the adapter there must be an
     * InfoFlowNewOrSearchTopicAdapter, or the cast throws ClassCastException. The flag is set on
     * that adapter's own entity, and only that adapter is refreshed.
     */
    public void updateFollowState(int postion, int isFollow) {
        InfoFlowNewOrSearchTopicAdapter topicAdapter = (InfoFlowNewOrSearchTopicAdapter) getAdapters().get(postion);
        InfoFlowTopicEntity item = topicAdapter.getItemData();
        item.setIs_follow(isFollow);
        topicAdapter.notifyDataSetChanged();
    }

    /**
     * Hands the removal to the base class by the same adapter-list position that updateFollowState
     * uses.
     */
    public void removeAdapter(int postion) {
        removeQfAdapter(postion);
    }
}
