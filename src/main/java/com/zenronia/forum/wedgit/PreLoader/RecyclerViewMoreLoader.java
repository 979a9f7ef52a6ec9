/*
 * Scroll listener that asks a MoreLoaderCallback for the next page once a LinearLayoutManager list
 * nears its end.
 */
package com.zenronia.forum.wedgit.PreLoader;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.app.forum.util.loader.MoreLoaderCallback;

/** Asks for the next page when the list shows its last rows (the callback's preload count left). */
public class RecyclerViewMoreLoader extends RecyclerView.OnScrollListener {
    private final MoreLoaderCallback callback;

    public RecyclerViewMoreLoader(MoreLoaderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // A disabled callback, one still reporting a load in progress, or one with no more pages
        // makes the scroll do nothing.
        if (!(layoutManager instanceof LinearLayoutManager) || !callback.isLoadMoreEnabled() || callback.isLoading() || !callback.hasMore()) {
            return;
        }
        int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        // Example: with 20 items and a preload count of 3, the load starts once the last visible
        // position reaches 16 (20 - 1 - 3). A position of -1, meaning nothing visible, never
        // triggers it.
        if (last >= 0 && last >= layoutManager.getItemCount() - 1 - callback.getPreloadCount()) {
            callback.loadMore();
        }
    }
}
