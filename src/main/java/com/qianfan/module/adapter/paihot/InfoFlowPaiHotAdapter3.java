/*
 * Draws the hot posts of a list that the caller still owns, one row per entry, with picture, text,
 * author and a like label. Because the list is held by reference, the owner's changes show once
 * the owner notifies the adapter. A null entry keeps its slot but is drawn invisible. The like
 * label's text and colour both depend on is_liked.
 */
package com.qianfan.module.adapter.paihot;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.qianfanyun.base.entity.infoflowmodule.InfoFlowPaiEntity;
import com.qianfanyun.base.module.base.ModuleType;
import com.qianfanyun.base.module.base.QfModuleAdapter;
import com.zenronia.forum.R;

import java.util.List;

import lib.image.loader.ImageLoader;
import lib.image.loader.ImageOptions;

/** Hot posts, a row each, over the list it is given (its owner's): picture, text, author, likes. */
public class InfoFlowPaiHotAdapter3 extends QfModuleAdapter<List<InfoFlowPaiEntity>, RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Shared with the caller, not copied; getItemCount reads its size at the time of each call.
     */
    private final List<InfoFlowPaiEntity> entities;

    public InfoFlowPaiHotAdapter3(Context context, List<InfoFlowPaiEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    @Override
    public List<InfoFlowPaiEntity> getItemData() {
        return entities;
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the same view type.
        return ModuleType.PAI_HOT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pai_hot, parent, false)) {
        };
    }

    @Override
    public void onBindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, int index) {
        InfoFlowPaiEntity entity = entities.get(position);
        View view = holder.itemView;
        // INVISIBLE rather than GONE keeps the row's space, so a null entry does not shift the
        // layout. The visibility is set on every bind because a recycled row may have been hidden
        // before.
        view.setVisibility(entity == null ? View.INVISIBLE : View.VISIBLE);
        if (entity == null) {
            return;
        }
        // The placeholder colour shows until the picture loads; centerCrop fills the frame.
        ImageLoader.INSTANCE.load(view.findViewById(R.id.iv_image), entity.getImage(), ImageOptions.BUILDER.placeholder(R.color.grey_image_default_bg).centerCrop().build());
        ((TextView) view.findViewById(R.id.tv_content)).setText(entity.getContent());
        ((TextView) view.findViewById(R.id.tv_name)).setText(entity.getUser_name());
        // Only exactly 1 counts as liked; any other value shows the unliked text in grey.
        boolean liked = entity.getIs_liked() == 1;
        TextView like = view.findViewById(R.id.tv_like);
        // The like count is passed as the format argument of whichever string was chosen.
        like.setText(context.getString(liked ? R.string.pai_liked : R.string.pai_like, entity.getLike_num()));
        like.setTextColor(ContextCompat.getColor(context, liked ? R.color.color_liked : R.color.color_grey));
    }
}
