package lib.app.forum.util.loader

/** What a list's load-more trigger asks its page: whether to load now, and how early. */
abstract class MoreLoaderCallback {
    /**
     * Each of these is asked afresh every time, so the page keeps its own loading and paging
     * state.
     */
    abstract fun isLoading(): Boolean

    abstract fun hasMore(): Boolean

    abstract fun loadMore()

    /** How many rows may still be left below the last visible one when loading starts. */
    abstract fun getPreloadCount(): Int

    abstract fun isLoadMoreEnabled(): Boolean
}
