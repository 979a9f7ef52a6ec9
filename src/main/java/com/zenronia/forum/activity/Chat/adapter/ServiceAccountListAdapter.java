/*
 * Shows service accounts as a row with an avatar and a name. The rows come from a list the adapter
 * owns. setData can append or replace, and every change redraws the whole list.
 */
package com.zenronia.forum.activity.Chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenronia.forum.R;
import com.zenronia.forum.entity.chat.EnterServiceListEntity;

import java.util.ArrayList;
import java.util.List;

import lib.image.loader.ImageLoader;
import lib.image.loader.ImageOptions;

public class ServiceAccountListAdapter extends RecyclerView.Adapter<ServiceAccountListAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * Owned by the adapter. Incoming elements are copied into it, so the caller's list is not
     * kept.
     */
    private final List<EnterServiceListEntity.DataEntity> data = new ArrayList<>();

    public ServiceAccountListAdapter(Context context) {
        mContext = context;
    }

    /**
     * With replace false, the new items are appended: 20 existing plus 10 new gives 30 rows. With
     * replace true, the result is 10 rows.
     */
    public void setData(List<EnterServiceListEntity.DataEntity> list, boolean replace) {
        if (replace) {
            data.clear();
        }
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_service_account, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        EnterServiceListEntity.DataEntity entity = data.get(position);
        holder.name.setText(entity.getUsername());
        // The grey placeholder shows until the avatar image from the entity's address has loaded.
        ImageLoader.INSTANCE.load(holder.avatar, entity.getAvatar(), ImageOptions.BUILDER.placeholder(R.color.grey_image_default_bg).build());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
