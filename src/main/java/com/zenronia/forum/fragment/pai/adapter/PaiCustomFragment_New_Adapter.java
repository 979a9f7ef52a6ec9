/*
 * Fills a RecyclerView with rows inflated from item_pai_custom_fragment_new_adapter. Each row's
 * text view shows its position followed by "+Fragment", and no data source is involved.
 */
package com.zenronia.forum.fragment.pai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenronia.forum.R;

/**
 * 占位列表，固定显示30项
 */
public class PaiCustomFragment_New_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    public PaiCustomFragment_New_Adapter(Context context) {
        this.context = context;
    }

    /**
     * The cast holds because onCreateViewHolder only ever builds ItemViewHolder. For example,
     * position 5 shows "5+Fragment".
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).titleText.setText(position + "+Fragment");

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pai_custom_fragment_new_adapter, parent, false));
    }

    @Override
    public int getItemCount() {
        return 30;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;

        public ItemViewHolder(View v) {
            super(v);
            titleText = v.findViewById(R.id.tv);
        }
    }


}
