package com.qianfanyun.base.module.base;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

/**
 * One module of a module list: its data, one linear row unless it says otherwise, the gap below it
 * ({@link #withLine}, in dp) and one bind hook, given the row's position in this module and its
 * index in the whole list.
 */
public abstract class QfModuleAdapter<T, VH extends RecyclerView.ViewHolder> extends DelegateAdapter.Adapter<VH> {
    private int line;

    public abstract T getItemData();

    public abstract void onBindItemViewHolder(@NonNull VH holder, int position, int index);

    public QfModuleAdapter<T, VH> withLine(int line) {
        this.line = line;
        return this;
    }

    public int getLine() {
        return line;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
    }

    @Override
    protected void onBindViewHolderWithOffset(VH holder, int position, int offsetTotal) {
        onBindItemViewHolder(holder, position, offsetTotal);
    }
}
