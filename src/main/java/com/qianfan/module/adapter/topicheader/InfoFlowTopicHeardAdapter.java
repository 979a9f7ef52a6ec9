/*
 * Shows one fixed heading whose text comes from a string resource rather than from data. The
 * holder's view is a plain TextView built in code with the heading style, and each bind sets the
 * same text again.
 */
package com.qianfan.module.adapter.topicheader;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qianfanyun.base.module.base.ModuleType;
import com.qianfanyun.base.module.base.QfModuleAdapter;
import com.zenronia.forum.R;

/** The heading over a topic list. */
public class InfoFlowTopicHeardAdapter extends QfModuleAdapter<String, RecyclerView.ViewHolder> {
    private final Context context;

    public InfoFlowTopicHeardAdapter(Context context) {
        this.context = context;
    }

    @Override
    public String getItemData() {
        // Read from resources on every call, so it follows the context's current configuration.
        return context.getString(R.string.topic_header);
    }

    @Override
    public int getItemViewType(int position) {
        return ModuleType.TOPIC_HEADER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The four-argument TextView constructor applies the style as the default style resource,
        // with 0 for the theme attribute.
        return new RecyclerView.ViewHolder(new TextView(context, null, 0, R.style.TopicHeader)) {
        };
    }

    @Override
    public void onBindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, int index) {
        ((TextView) holder.itemView).setText(getItemData());
    }
}
