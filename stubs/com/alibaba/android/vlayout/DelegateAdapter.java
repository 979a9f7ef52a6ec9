/*
 * Positions are found by walking the sub-adapters on each call, and getItemViewType records which
 * sub-adapter gave each type for onCreateViewHolder to use.
 */
package com.alibaba.android.vlayout;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for vlayout's DelegateAdapter (the served builds need the pre-AndroidX support library):
 * one RecyclerView adapter over sub-adapters, positions running through them in order, each
 * sub-adapter's changes passed on at its offset. View types are the sub-adapters' own (vlayout's
 * consistent item types, the mode the app uses), so sub-adapters of one type share holders.
 */
public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<Adapter> adapters = new ArrayList<>();
    private final Map<Integer, Adapter> typeOwners = new HashMap<>();

    /**
     * Both arguments are ignored here, whereas in vlayout hasConsistItemType false gives each
     * sub-adapter its own view types.
     */
    public DelegateAdapter(VirtualLayoutManager layoutManager, boolean hasConsistItemType) {
    }

    /**
     * Unlike vlayout, this stub never asks a sub-adapter for its layout helper, so the layout
     * manager alone places the rows.
     */
    public void setAdapters(List<Adapter> list) {
        for (Adapter adapter : adapters) {
            adapter.unregisterAdapterDataObserver(adapter.observer);
        }
        adapters.clear();
        for (Adapter adapter : list) {
            adapter.observer = new Forwarder(adapter);
            adapter.registerAdapterDataObserver(adapter.observer);
            adapters.add(adapter);
        }
        notifyDataSetChanged();
    }

    private int startOf(Adapter adapter) {
        int start = 0;
        for (int i = 0; adapters.get(i) != adapter; i++) {
            start += adapters.get(i).getItemCount();
        }
        return start;
    }

    private Adapter adapterAt(int position) {
        for (Adapter a : adapters) {
            if (position < a.getItemCount()) {
                return a;
            }
            position -= a.getItemCount();
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Adapter a : adapters) {
            count += a.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        Adapter adapter = adapterAt(position);
        int type = adapter.getItemViewType(position - startOf(adapter));
        typeOwners.put(type, adapter);
        return type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return typeOwners.get(viewType).onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Adapter adapter = adapterAt(position);
        int local = position - startOf(adapter);
        adapter.onBindViewHolder(holder, local);
        adapter.onBindViewHolderWithOffset(holder, local, position);
    }

    private class Forwarder extends RecyclerView.AdapterDataObserver {
        private final Adapter adapter;

        Forwarder(Adapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int start, int count) {
            notifyItemRangeChanged(startOf(adapter) + start, count);
        }

        @Override
        public void onItemRangeInserted(int start, int count) {
            notifyItemRangeInserted(startOf(adapter) + start, count);
        }

        @Override
        public void onItemRangeRemoved(int start, int count) {
            notifyItemRangeRemoved(startOf(adapter) + start, count);
        }
    }

    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        private RecyclerView.AdapterDataObserver observer;

        public abstract LayoutHelper onCreateLayoutHelper();

        /** Binds with the row's position in this sub-adapter and in the whole list. */
        protected void onBindViewHolderWithOffset(VH holder, int position, int offsetTotal) {
        }
    }
}
