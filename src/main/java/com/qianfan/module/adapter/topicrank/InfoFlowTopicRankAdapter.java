/*
 * Shows a rank module as one row: the entity's title, then its child topics joined into one
 * multi-line text. Each line comes from a string resource filled with the topic's 1-based rank,
 * its name and its join count.
 */
package com.qianfan.module.adapter.topicrank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qianfanyun.base.entity.pai.InfoFlowTopicEntity;
import com.qianfanyun.base.module.base.ModuleType;
import com.qianfanyun.base.module.base.QfModuleAdapter;
import com.zenronia.forum.R;

/** The topic rank module: its title, then its topics numbered by rank with how many joined. */
public class InfoFlowTopicRankAdapter extends QfModuleAdapter<InfoFlowTopicEntity, RecyclerView.ViewHolder> {
    private final Context context;
    private final InfoFlowTopicEntity entity;

    public InfoFlowTopicRankAdapter(Context context, InfoFlowTopicEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public InfoFlowTopicEntity getItemData() {
        return entity;
    }

    @Override
    public int getItemViewType(int position) {
        return ModuleType.TOPIC_RANK;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_topic_rank, parent, false)) {
        };
    }

    @Override
    public void onBindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, int index) {
        ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(entity.getTitle());
        StringBuilder topics = new StringBuilder();
        // The list is null-checked on every pass, so a null or empty list leaves the text empty.
        // Ranks start at 1: the third topic (i 2) gets rank 3.
        for (int i = 0; entity.getList() != null && i < entity.getList().size(); i++) {
            InfoFlowTopicEntity topic = entity.getList().get(i);
            // A newline goes before every line except the first, so there is no leading or
            // trailing break; three topics give two newlines.
            topics.append(i == 0 ? "" : "\n").append(context.getString(R.string.topic_rank_line, i + 1, topic.getName(), topic.getJoin_num()));
        }
        ((TextView) holder.itemView.findViewById(R.id.tv_topics)).setText(topics);
    }
}
