/*
 * Builds one adapter per module item of a channel page and records every item, whatever its type.
 * Later events change the page in place: like and reply counts are edited on posts found in the
 * hot post adapters, and deleted posts are removed from them. A module is swapped by type through
 * a full setData, and a new sign goes into the user header's data; each change is followed by a
 * notify.
 */
package com.zenronia.forum.fragment.channel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSONObject;
import com.qianfan.module.adapter.paihot.InfoFlowPaiHotAdapter3;
import com.qianfan.module.adapter.topicheader.InfoFlowTopicHeardAdapter;
import com.qianfan.module.adapter.topiclist.InfoFlowNewOrSearchTopicAdapter;
import com.qianfan.module.adapter.topicrank.InfoFlowTopicRankAdapter;
import com.qianfanyun.base.entity.infoflowmodule.InfoFlowPaiEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity;
import com.qianfanyun.base.entity.pai.InfoFlowTopicEntity;
import com.qianfanyun.base.entity.pai.newpai.PaiReplyEntity;
import com.qianfanyun.base.module.base.ModuleType;
import com.qianfanyun.base.module.base.QfModuleAdapter;
import com.zenronia.forum.activity.infoflowmodule.delegateadapter.BaseQfDelegateAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A channel's module list; the bus's post and "my" channel changes update it in place. */
public class ChannelDelegateAdapter extends BaseQfDelegateAdapter {
    /**
     * Every item seen by addExtraSingleData, in order, including types that got no adapter;
     * updateModule works from this list.
     */
    private final List<ModuleItemEntity> items = new ArrayList<>();

    public ChannelDelegateAdapter(Context context, RecyclerView.RecycledViewPool pool, VirtualLayoutManager layoutManager) {
        super(context, pool, layoutManager);
    }

    @Override
    public void setData(List<ModuleItemEntity> data) {
        // Emptied before the base class gets the new list, so items of an earlier list don't
        // linger in the record.
        items.clear();
        super.setData(data);
    }

    @Override
    public void addExtraSingleData(List<QfModuleAdapter> adapters, ModuleItemEntity item) {
        items.add(item);
        switch (item.getType()) {
            case ModuleType.TOPIC_HEADER:
                adapters.add(new InfoFlowTopicHeardAdapter(mContext).withLine(item.getLine()));
                break;
            case ModuleType.TOPIC_RANK:
            case ModuleType.TOPIC_LIST:
                InfoFlowTopicEntity topic = getInfoFlowEntity(item.getData(), InfoFlowTopicEntity.class);
                // With no topic entity from the item's data no adapter is made, but the item stays
                // in items.
                if (topic != null) {
                    adapters.add((item.getType() == ModuleType.TOPIC_RANK ? new InfoFlowTopicRankAdapter(mContext, topic)
                            : new InfoFlowNewOrSearchTopicAdapter(mContext, topic, 0)).withLine(item.getLine()));
                }
                break;
            case ModuleType.PAI_HOT:
                InfoFlowPaiEntity pai = getInfoFlowEntity(item.getData(), InfoFlowPaiEntity.class);
                if (pai != null) {
                    // The singleton list can't be changed, so it is copied into an ArrayList;
                    // deletePai removes posts from the list these adapters hand back.
                    adapters.add(new InfoFlowPaiHotAdapter3(mContext, new ArrayList<>(Collections.singletonList(pai))).withLine(item.getLine()));
                }
                break;
            case ModuleType.USER_HEADER:
                // Only a fastjson JSONObject gets a header, and any other data shape leaves the
                // item without an adapter.
                if (item.getData() instanceof JSONObject) {
                    adapters.add(new UserHeaderAdapter((JSONObject) item.getData()).withLine(item.getLine()));
                }
                break;
            default:
                break;
        }
    }

    /** Rebinds the rows on screen, which may show what changed while the page was away. */
    public void onResumeRefresh(VirtualLayoutManager layoutManager) {
        int first = layoutManager.findFirstVisibleItemPosition();
        // The first visible position is -1 when no row is shown, so nothing is rebound then; with
        // rows 3 to 7 visible, 7 - 3 + 1 = 5 rows rebind.
        if (first >= 0) {
            notifyItemRangeChanged(first, layoutManager.findLastVisibleItemPosition() - first + 1);
        }
    }

    public void updatePaiLike(int sideId, boolean isLike) {
        InfoFlowPaiEntity pai = findPai(sideId);
        // Changes only when the stored state differs, so a repeated event can't count twice. For
        // example, is_liked 0 with 12 likes and isLike true gives 1 and 13, and the same call
        // again does nothing.
        if (pai != null && (pai.getIs_liked() == 1) != isLike) {
            pai.setIs_liked(isLike ? 1 : 0);
            pai.setLike_num(pai.getLike_num() + (isLike ? 1 : -1));
            notifyDataSetChanged();
        }
    }

    public void addPaiReply(int sideId, PaiReplyEntity reply) {
        countReplies(sideId, 1);
    }

    public void deletePaiReply(int sideId, int replyId) {
        countReplies(sideId, -1);
    }

    /**
     * Shared by addPaiReply and deletePaiReply. Only the matching post's count changes, and with
     * no matching post nothing is notified.
     */
    private void countReplies(int sideId, int change) {
        InfoFlowPaiEntity pai = findPai(sideId);
        if (pai != null) {
            // Clamped at zero, so a delete on a post with 0 replies leaves 0.
            pai.setReply_num(Math.max(0, pai.getReply_num() + change));
            notifyDataSetChanged();
        }
    }

    public void deletePai(int id) {
        List<QfModuleAdapter> adapters = getAdapters();
        for (int i = 0; i < adapters.size(); i++) {
            if (adapters.get(i) instanceof InfoFlowPaiHotAdapter3) {
                List<InfoFlowPaiEntity> posts = ((InfoFlowPaiHotAdapter3) adapters.get(i)).getItemData();
                // The adapter is dropped only when this call removed a post and left the list
                // empty; an adapter that was already empty before is kept.
                if (posts.removeIf(p -> p != null && p.getId() == id) && posts.isEmpty()) {
                    removeQfAdapter(i);
                }
            }
        }
        notifyDataSetChanged();
    }

    /** The item takes the place of the modules of its type, or comes last when there are none. */
    public void updateModule(ModuleItemEntity entity) {
        List<ModuleItemEntity> next = new ArrayList<>();
        boolean placed = false;
        // Built from items before setData, since setData empties items. Types [A, B, A, C] and a
        // new A give [new A, B, C]: the new A takes the first A's place, and later A's are left
        // out.
        for (ModuleItemEntity item : items) {
            if (item.getType() != entity.getType()) {
                next.add(item);
            } else if (!placed) {
                next.add(entity);
                placed = true;
            }
        }
        if (!placed) {
            next.add(entity);
        }
        setData(next);
        notifyDataSetChanged();
    }

    public void updateUserSign(String sign) {
        for (QfModuleAdapter adapter : getAdapters()) {
            // The header's JSONObject is the recorded item's own data object, so the new sign is
            // also in items and is kept when updateModule rebuilds.
            if (adapter instanceof UserHeaderAdapter) {
                ((UserHeaderAdapter) adapter).data.put("sign", sign);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns the first post with the id across all hot post adapters, skipping null entries, or
     * null when none matches.
     */
    private InfoFlowPaiEntity findPai(int id) {
        for (QfModuleAdapter adapter : getAdapters()) {
            if (adapter instanceof InfoFlowPaiHotAdapter3) {
                for (InfoFlowPaiEntity pai : ((InfoFlowPaiHotAdapter3) adapter).getItemData()) {
                    if (pai != null && pai.getId() == id) {
                        return pai;
                    }
                }
            }
        }
        return null;
    }

    /** The "my" channel's header: the user's name and sign. */
    static class UserHeaderAdapter extends QfModuleAdapter<JSONObject, RecyclerView.ViewHolder> {
        final JSONObject data;

        UserHeaderAdapter(JSONObject data) {
            this.data = data;
        }

        @Override
        public JSONObject getItemData() {
            return data;
        }

        @Override
        public int getItemViewType(int position) {
            return ModuleType.USER_HEADER;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false)) {
            };
        }

        @Override
        public void onBindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, int index) {
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(data.getString("username"));
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(data.getString("sign"));
        }
    }
}
