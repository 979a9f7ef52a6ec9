/*
 * Shows one topic in the topic-list row: icon, formatted name, join count, an optional description
 * and the follow label. The topic and the style are fixed when the adapter is built. Each bind
 * sets both the visibility and the follow state, so a recycled row never keeps an earlier topic's
 * look.
 */
package com.qianfan.module.adapter.topiclist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.qianfanyun.base.entity.pai.InfoFlowTopicEntity;
import com.qianfanyun.base.module.base.ModuleType;
import com.qianfanyun.base.module.base.QfModuleAdapter;
import com.zenronia.forum.R;

import lib.image.loader.ImageLoader;
import lib.image.loader.ImageOptions;

/** One topic: icon, name, how many joined and the follow mark; style 0 also shows the description. */
public class InfoFlowNewOrSearchTopicAdapter extends QfModuleAdapter<InfoFlowTopicEntity, RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * The single item; every bind reads it, whatever the position.
     */
    private final InfoFlowTopicEntity entity;
    /**
     * 0 shows the description; any other value hides it.
     */
    private final int style;

    public InfoFlowNewOrSearchTopicAdapter(Context context, InfoFlowTopicEntity entity, int style) {
        this.context = context;
        this.entity = entity;
        this.style = style;
    }

    @Override
    public InfoFlowTopicEntity getItemData() {
        return entity;
    }

    @Override
    public int getItemViewType(int position) {
        return ModuleType.TOPIC_LIST;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_topic_list, parent, false)) {
        };
    }

    @Override
    public void onBindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, int index) {
        View view = holder.itemView;
        ImageLoader.INSTANCE.load(view.findViewById(R.id.iv_icon), entity.getIcon(), ImageOptions.BUILDER.placeholder(R.color.grey_image_default_bg).build());
        ((TextView) view.findViewById(R.id.tv_name)).setText(context.getString(R.string.topic_name, entity.getName()));
        TextView desc = view.findViewById(R.id.tv_desc);
        desc.setText(entity.getDesc());
        // GONE, not INVISIBLE, so the row shrinks when the description is hidden. The text is
        // still set first.
        desc.setVisibility(style == 0 ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.tv_join)).setText(context.getString(R.string.topic_join, entity.getJoin_num()));
        boolean followed = entity.getIs_follow() == 1;
        TextView follow = view.findViewById(R.id.tv_follow);
        // is_follow 1 counts as followed and any other value as not; setText with a resource id
        // picks the label.
        follow.setText(followed ? R.string.topic_followed : R.string.topic_follow);
        // The colour is reversed from the label: a followed topic turns grey, an unfollowed one
        // uses the follow colour.
        follow.setTextColor(ContextCompat.getColor(context, followed ? R.color.color_grey : R.color.color_follow));
    }
}
