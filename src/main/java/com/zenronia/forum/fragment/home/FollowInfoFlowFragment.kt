/*
 * Shows a follow feed as module info-flow pages from ModuleService or, when that feed is empty or
 * the server sets no_feed, as a paged list of recommended users from FollowService. listMode picks
 * which request fetchData sends, and page, cursor, loading and hasMore are shared by both modes,
 * pull-to-refresh, the scroll loader and reloadList. init registers on the event bus, builds the
 * list and adapter, then fetches page 1. Each success updates the footer state and advances page.
 * Login, logout, follow events and matching channel tags restart the feed from page 1 in module
 * mode, and inside a channel the share and float-entrance data are posted to the channel instead
 * of shown here.
 */
package com.zenronia.forum.fragment.home

import android.os.Bundle
import android.view.View

import androidx.viewbinding.ViewBinding

import com.alibaba.android.vlayout.VirtualLayoutManager
import com.qianfan.module.adapter.a_9002.FollowRecommendAdapter
import com.qianfanyun.base.base.FragmentBindingDelegate
import com.qianfanyun.base.entity.BaseEntity
import com.qianfanyun.base.entity.event.LoginOutEvent
import com.qianfanyun.base.entity.follow.FollowRecommendEntity
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity
import com.qianfanyun.base.module.base.ModuleDivider
import com.qianfanyun.skinlibrary.bean.config.FloatEntrance
import com.qianfanyun.skinlibrary.bean.config.Module
import com.zenronia.forum.MyApplication
import com.zenronia.forum.R
import com.zenronia.forum.activity.infoflowmodule.delegateadapter.BaseQfDelegateAdapter
import com.zenronia.forum.activity.infoflowmodule.delegateadapter.InfoFollowDelegateAdapter
import com.zenronia.forum.base.BaseColumnFragment
import com.zenronia.forum.databinding.FragmentFollowInfoFlowBinding
import com.zenronia.forum.fragment.channel.ChannelAuthEntity
import com.zenronia.forum.util.ValueUtils
import com.zenronia.forum.wedgit.PreLoader.RecyclerViewMoreLoader

import lib.core.base.api.ModuleService
import lib.base.core.callback.RequestCallback
import lib.core.base.listener.IModuleClickListener
import common.tools.data.user.UserDataManager
import lib.core.http.RetrofitClient
import common.tools.util.LogUtils
import common.tools.util.prefs.PrefsManager
import lib.forum.app.api.FollowService
import lib.forum.app.event.ColumnLoadedEvent
import lib.forum.app.event.FollowChangeEvent
import lib.forum.app.event.LoginEvent
import lib.forum.app.event.RefreshFollowEvent
import lib.forum.app.event.UserFollowEvent
import common.app.module.event.channel.ChannelTagEvent
import common.app.module.event.channel.ChannelShareEvent
import common.app.module.widget.floating.FloatEntranceHelper
import lib.app.forum.util.loader.MoreLoaderCallback

/**
 * 关注流：信息流 + 推荐关注用户
 */
class FollowInfoFlowFragment : BaseColumnFragment(), IModuleClickListener {

    /**
     * Latest recommended-users request, held so reloadList and onDestroy can cancel it.
     */
    private var recommendCall: retrofit2.Call<BaseEntity<FollowRecommendEntity>>? = null
    /**
     * Latest info-flow request, canceled on the same paths as the recommend call.
     */
    private var infoFlowCall: retrofit2.Call<BaseEntity<ModuleDataEntity.DataEntity>>? = null
    private var layoutManager: VirtualLayoutManager? = null
    /**
     * Set by fetchData and cleared in each callback's onAfter; the scroll loader reads it through
     * isLoading.
     */
    private var loading = false
    /**
     * Module mode sets it from hasModuleData, recommend mode from whether the list was non-empty.
     */
    private var hasMore = false

    private var delegateAdapter: InfoFollowDelegateAdapter? = null
    /**
     * Next page to request, starting at 1; page 1 decides between replacing and appending adapter
     * data.
     */
    private var page = 1
    /**
     * Server cursor sent with each module request and replaced from each response; recommend mode
     * never sends it.
     */
    private var cursor = "0"
    /**
     * Calls the generated static bind(View) by reflection on viewRoot, so the binding needs the
     * root view to exist.
     */
    private val bindingDelegate = FragmentBindingDelegate {
        FragmentFollowInfoFlowBinding::class.java.getMethod("bind", View::class.java)
            .invoke(null, viewRoot) as FragmentFollowInfoFlowBinding
    }
    private val binding: FragmentFollowInfoFlowBinding by bindingDelegate

    /**
     * 1 requests the module info flow and any other value the recommended users; set to 0 by an
     * empty first page or a non-zero no_feed, and back to 1 by refresh, login, logout and follow
     * events.
     */
    private var listMode = 1

    companion object {
        @JvmStatic
        fun newInstance(tab_id: Int = 1000, channel_id: Int, is_in_channel: Boolean, entity: ChannelAuthEntity?): FollowInfoFlowFragment {
            val fragment = FollowInfoFlowFragment()
            val args = Bundle()
            args.putInt("tab_id", tab_id)
            args.putInt("channel_id", channel_id)
            args.putBoolean("is_in_channel", is_in_channel)
            args.putSerializable("channel_auth", entity)
            fragment.arguments = args
            return fragment
        }

        private val TAG: String = FollowInfoFlowFragment::class.java.simpleName
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_follow_info_flow
    }

    override fun init() {
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this)
        }
        mLoadingView.showLoading(false)
        // initViews creates delegateAdapter and resets paging, so it must run before fetchData,
        // whose callbacks update that adapter.
        initViews()
        fetchData()
    }

    override fun getHeaderHeight(): Int {
        // Nested fragments report 0; otherwise the refresh layout's measured height, which is 0
        // until it has been measured.
        if (isNested) return 0
        return binding.qfsFollow.measuredHeight
    }

    override fun getFloatEntrance(): FloatEntrance? {
        return floatEntrance
    }

    override fun getShareLink(): String {
        return shareLink
    }


    override fun getHeaderView(): View {
        return if (isNested) {
            View(mContext)
        } else {
            binding.qfsFollow
        }
    }

    override fun onPageSelected() {

    }

    override fun updateModule(module: Module?) {

    }

    override fun onDestroyingBinding(destroyingBinding: ViewBinding) {
    }

    /**
     * loading is set before the request goes out, so the scroll loader holds off until onAfter
     * clears it.
     */
    private fun fetchData() {
        loading = true
        if (listMode == 1) {
            fetchModuleData()
        } else {
            fetchRecommendUsers()
        }

    }

    private fun fetchModuleData() {
        infoFlowCall =
            RetrofitClient.getInstance().create(ModuleService::class.java)
                .getFollowInfoFlow(tabId, channelId, page, cursor, PrefsManager.getInstance().getString("select_name", ""), ValueUtils.getColumnEditParams())
        infoFlowCall?.enqueue(object : RequestCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
            override fun onSuc(response: BaseEntity<ModuleDataEntity.DataEntity>?) {
                // An empty page shows the no-more footer and sets hasMore false, which stops
                // scroll paging.
                hasMore = if (response!!.data.hasModuleData()) {
                    delegateAdapter?.setFooterState(BaseQfDelegateAdapter.FOOTER_MORE)
                    true
                } else {
                    delegateAdapter?.setFooterState(BaseQfDelegateAdapter.FOOTER_NO_MORE)
                    false
                }

                if (page == 1) {
                    // On an empty first page the mode switches to recommended users; for a
                    // logged-in user reloadList restarts at page 1 with that request, and this
                    // callback then continues through the shared steps below.
                    if (!response.data.hasModuleData()) {
                        listMode = 0
                        mLoadingView.showLoading()
                        // A logged-out user gets an empty view with tap-to-retry instead (or none
                        // where the channel owns refresh), and the early return leaves page and
                        // cursor unchanged.
                        if (!UserDataManager.getInstance().isLogin()) {
                            if (isInChannel) {
                                if (!usesParentRefresh()) {
                                    mLoadingView.showEmpty(false)
                                    mLoadingView.setOnEmptyClickListener { v -> reloadList() }
                                } else {
                                    mLoadingView.dismissLoadingView()
                                }
                            } else {
                                mLoadingView.showEmpty(false)
                                mLoadingView.setOnEmptyClickListener { v -> reloadList() }
                            }
                            return
                        } else {
                            reloadList()
                        }
                    } else {
                        page++
                        MyApplication.getBus().post(ColumnLoadedEvent(0, tabId))

                        // ext carries the float button, share data and no_feed; a null share_url
                        // or share_title becomes an empty string.
                        if (response.data?.ext != null) {
                            val floatBtn = response.data.ext.float_btn
                            floatEntrance = FloatEntranceHelper.parse(floatBtn, mContext)
                            shareLink = if (response.data.ext.share_url != null) response.data.ext.share_url else ""
                            shareTitle = if (response.data.ext.share_title != null) response.data.ext.share_title else ""
                            shareModel = response.data.ext.share_model
                            // Example: no_feed 0 keeps module mode, while no_feed 1 sets mode 0
                            // and the reloadList below fetches recommended users from page 1.
                            listMode = if (response.data.ext.getNo_feed() == 0) {
                                1
                            } else {
                                0
                            }

                            if (response.data.ext.getNo_feed() != 0) {
                                mLoadingView.showLoading()
                                reloadList()
                            }
                        }
                    }

                    // In a channel, the parent's float entrance fills in when none came back, and
                    // share data is posted only for the selected tab; otherwise the float entrance
                    // is shown here and tapping it shares.
                    if (isInChannel) {
                        if (floatEntrance == null) {
                            floatEntrance = parentAuthEntity.floatEntrance
                        }

                        if (isSelectedTab) {
                            MyApplication.getBus().post(ChannelShareEvent(floatEntrance, shareLink, shareTitle, shareModel, parentAuthEntity))
                        }
                    } else {
                        FloatEntranceHelper.show(floatEntrance,
                            { shareContent(shareLink, shareTitle, shareModel) },
                            floatContainer)
                    }

                    delegateAdapter?.setData(response.data)
                } else {
                    delegateAdapter?.addData(response.data)
                    page++
                }

                // The logged-out empty first page returned above, so it skips this cursor update
                // and the overlay dismissal.
                cursor = response.data.getCursors()
                mLoadingView.dismissLoadingView()
            }

            override fun onFail(call: retrofit2.Call<BaseEntity<ModuleDataEntity.DataEntity>>?, t: Throwable?, errorCode: Int) {
                // Only a call that is known and not canceled shows the failed view; a canceled or
                // null call lands in the log branch, since null == false is false.
                if (call?.isCanceled() == false) {
                    mLoadingView.showFailed(errorCode)
                    mLoadingView.setOnFailedClickListener { v -> reloadList() }
                } else {
                    LogUtils.e("Call", "call is canceled")
                }
            }

            // A non-success ret shows the failed view with that code and the same tap-to-reload.
            override fun onOtherRet(response: BaseEntity<ModuleDataEntity.DataEntity>?, ret: Int) {
                mLoadingView.showFailed(ret)
                mLoadingView.setOnFailedClickListener { v -> reloadList() }
            }

            // Both this and the recommend callback end by clearing loading and stopping the
            // spinner where a refresh layout is in use.
            override fun onAfter() {
                loading = false
                if (!isNested)
                    binding.qfsFollow.isRefreshing = false
            }
        })
    }

    private fun fetchRecommendUsers() {
        // Asks for the current page with 20 users per page.
        recommendCall = RetrofitClient.getInstance().create(FollowService::class.java).getRecommendUsers(page, 20, 1)
        recommendCall?.enqueue(object : RequestCallback<BaseEntity<FollowRecommendEntity>>() {
            override fun onSuc(response: BaseEntity<FollowRecommendEntity>?) {
                // A null or empty list ends paging with the no-more footer and leaves the loading
                // overlay up; page still advances below.
                if (response?.data?.list.isNullOrEmpty()) {
                    LogUtils.e(TAG, "推荐关注用户列表获取失败")
                    delegateAdapter?.setFooterState(BaseQfDelegateAdapter.FOOTER_NO_MORE)
                    hasMore = false
                } else {
                    delegateAdapter?.setFooterState(BaseQfDelegateAdapter.FOOTER_MORE)
                    val list = response?.data?.list

                    val datas = FollowRecommendAdapter.toPersonList(list, true, 1)
                    hasMore = list?.isNotEmpty() ?: false

                    // Page 1 replaces the recommended users and later pages append through the
                    // recommend sub-adapter.
                    if (page == 1) {
                        delegateAdapter?.setRecommendData(datas)
                    } else {
                        delegateAdapter?.getRecommendAdapter()?.addRecommendData(datas)
                    }
                    delegateAdapter?.notifyDataSetChanged()
                    mLoadingView.dismissLoadingView()
                }
                // Advances after every success, so 20 users on page 1 make the next scroll ask for
                // page 2.
                page++
            }

            // Unlike module mode, failures here only log and offer no retry view.
            override fun onFail(call: retrofit2.Call<BaseEntity<FollowRecommendEntity>>?, t: Throwable?, errorCode: Int) {
                if (call?.isCanceled() == true) {
                    LogUtils.e("Call", "call is canceled")
                }
                LogUtils.e(TAG, "推荐关注用户列表获取失败")
            }

            override fun onOtherRet(response: BaseEntity<FollowRecommendEntity>?, ret: Int) {
                LogUtils.e(TAG, "推荐关注用户列表获取失败")
            }

            override fun onAfter() {
                loading = false
                if (!isNested)
                    binding.qfsFollow.isRefreshing = false
            }
        })
    }

    private fun initViews() {
        resetPaging()
        layoutManager = VirtualLayoutManager(mContext)
        // The adapter shares the RecyclerView's recycled view pool and layout manager, and
        // ModuleDivider gets its sub-adapter list.
        layoutManager?.setRecycleChildrenOnDetach(true)
        delegateAdapter = InfoFollowDelegateAdapter(mContext, binding.rvFollow.recycledViewPool, layoutManager, childFragmentManager)
        binding.rvFollow.layoutManager = layoutManager
        binding.rvFollow.adapter = delegateAdapter
        binding.rvFollow.addItemDecoration(ModuleDivider(mContext, delegateAdapter?.adapters))
        // Zero change duration makes item updates redraw without the change animation.
        binding.rvFollow.itemAnimator?.changeDuration = 0
        binding.qfsFollow.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light)
        // Pull-to-refresh always returns to module mode from page 1 after releasing the adapter.
        binding.qfsFollow.setOnRefreshListener {
            releaseAdapter(delegateAdapter)
            listMode = 1
            resetPaging()
            fetchData()
        }

        if (isInChannel) {
            // In a channel that uses the parent's refresh, local pull-to-refresh is disabled.
            binding.qfsFollow.setEnabled(!usesParentRefresh())
        }

        binding.rvFollow.addOnScrollListener(RecyclerViewMoreLoader(object : MoreLoaderCallback() {
            override fun isLoading(): Boolean {
                return loading
            }

            override fun hasMore(): Boolean {
                return hasMore
            }

            // Shows the loading footer and fetches the next page in whichever mode listMode
            // selects.
            override fun loadMore() {
                delegateAdapter?.setFooterState(BaseQfDelegateAdapter.FOOTER_LOADING)
                fetchData()
            }

            override fun getPreloadCount() = 4

            override fun isLoadMoreEnabled(): Boolean {
                return true
            }
        }))
    }

    private fun resetPaging() {
        page = 1
        cursor = "0"
    }

    /**
     * Restarts the current mode from page 1. Without a refresh layout no spinner is shown.
     */
    private fun reloadList() {
        // The spinner shows only where this fragment owns the refresh layout: in a channel without
        // parent refresh, or outside a channel when not nested.
        if (isInChannel) {
            if (!usesParentRefresh()) {
                binding.qfsFollow.isRefreshing = true
            }
        } else if (!isNested) {
            binding.qfsFollow.isRefreshing = true
        }

        // Cancels the pending request of either mode before paging restarts from page 1.
        infoFlowCall?.cancel()
        recommendCall?.cancel()
        resetPaging()
        fetchData()

        // A list scrolled far down jumps to position 20 before 0; for example, first visible 150
        // goes to 20 then 0, while 12 goes straight to 0.
        val firstVisibleItem = layoutManager?.findFirstVisibleItemPosition()
        if (firstVisibleItem != null && firstVisibleItem > 20) {
            binding.rvFollow.scrollToPosition(20)
        }
        binding.rvFollow.scrollToPosition(0)
    }

    override fun reloadData() {
        reloadList()
    }

    override fun onDestroy() {
        // Releases the adapter and cancels the pending request of either mode before
        // unregistering.
        releaseAdapter(delegateAdapter)
        infoFlowCall?.cancel()
        recommendCall?.cancel()
        // Matches the guarded register in init.
        MyApplication.getBus().unregister(this)
        super.onDestroy()
    }

    fun onEventMainThread(event: ChannelTagEvent) {
        // Reloads only in a channel whose auth entity is set and whose tag equals the event's tag.
        if (isInChannel && parentAuthEntity != null && event.tag == parentAuthEntity.tag) {
            reloadList()
        }
    }

    override fun refreshData() {
        reloadList()
    }

    fun onEventMainThread(event: LoginEvent) {
        // Login and logout both show the loading overlay and restart from page 1 in module mode.
        mLoadingView.showLoading()
        listMode = 1
        reloadList()
    }

    fun onEventMainThread(event: LoginOutEvent) {
        mLoadingView.showLoading()
        listMode = 1
        reloadList()
    }

    fun onEventMainThread(event: RefreshFollowEvent) {
        // Only type 1 reloads in module mode, as in the two follow events below; other types are
        // ignored.
        if (event.getType() == 1) {
            mLoadingView.showLoading()
            listMode = 1
            reloadList()
        }
    }

    fun onEventMainThread(event: FollowChangeEvent) {
        if (event.getType() == 1) {
            mLoadingView.showLoading()
            listMode = 1
            reloadList()
        }
    }

    fun onEventMainThread(event: UserFollowEvent) {
        if (event.getType() == 1) {
            mLoadingView.showLoading()
            listMode = 1
            reloadList()
        }
    }
}
