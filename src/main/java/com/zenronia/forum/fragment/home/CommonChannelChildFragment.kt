/*
 * Shows one channel child tab as a paged module list in a RecyclerView, backed by a
 * ChannelChildDelegateAdapter. Pages are fetched through ChannelService and appended as they
 * arrive. Paging state is shared between loadData, its callbacks and resetPaging: mPage, cursors,
 * hasMore, isLoading and pageCall. After the first page arrives, the response's ext data sets the
 * float button and share fields, which go either to the parent channel through an event or to a
 * local float entrance. Pull-to-refresh, retry clicks and bus events all reload by calling
 * resetPaging and then loadData.
 */
package com.zenronia.forum.fragment.home

import android.os.Bundle
import android.view.View
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.qianfanyun.base.base.FragmentBindingDelegate
import com.qianfanyun.base.entity.BaseEntity
import com.qianfanyun.base.entity.event.LoginOutEvent
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity
import com.qianfanyun.base.module.base.ModuleDivider
import com.qianfanyun.skinlibrary.bean.config.FloatEntrance
import com.qianfanyun.skinlibrary.bean.config.Module
import com.zenronia.forum.MyApplication
import com.zenronia.forum.R
import com.zenronia.forum.activity.infoflowmodule.delegateadapter.BaseQfDelegateAdapter
import com.zenronia.forum.base.BaseColumnFragment
import com.zenronia.forum.databinding.FragmentCommonChannelChildBinding
import com.zenronia.forum.fragment.adapter.column.ChannelChildDelegateAdapter
import com.zenronia.forum.fragment.channel.ChannelAuthEntity
import com.zenronia.forum.util.ValueUtils
import com.zenronia.forum.wedgit.PreLoader.RecyclerViewMoreLoader
import lib.forum.app.event.LoginEvent
import common.app.module.event.channel.ChannelShareEvent
import common.app.module.event.channel.ChannelTagEvent
import common.app.module.widget.floating.FloatEntranceHelper
import lib.app.forum.util.loader.MoreLoaderCallback
import common.app.module.api.ChannelService
import lib.base.core.callback.RequestCallback
import lib.core.http.RetrofitClient
import common.tools.util.LogUtils
import common.tools.util.prefs.PrefsManager
import retrofit2.Call
import kotlin.jvm.JvmStatic

/**
 * 频道子栏目对应的fragment
 *
 */
class CommonChannelChildFragment : BaseColumnFragment() {

    companion object {
        private val TAG = CommonChannelChildFragment::class.java.simpleName
        @JvmStatic
        fun newInstance(tabId: Int = 1000, channelId: Int, isInChannel: Boolean, channelAuth: ChannelAuthEntity?): CommonChannelChildFragment {
            val fragment = CommonChannelChildFragment()
            val bundle = Bundle()
            bundle.putInt("tab_id", tabId)
            bundle.putInt("channel_id", channelId)
            bundle.putBoolean("is_in_channel", isInChannel)
            bundle.putSerializable("channel_auth", channelAuth)
            fragment.arguments = bundle
            return fragment
        }
    }

    // 通过反射调用生成的绑定类的静态方法创建 binding
    private val binding: FragmentCommonChannelChildBinding by FragmentBindingDelegate {
        // Calls the binding class's static bind(View) on viewRoot, so it needs the root view to be
        // inflated before binding is first read.
        FragmentCommonChannelChildBinding::class.java.getMethod("bind", View::class.java).invoke(null, viewRoot) as FragmentCommonChannelChildBinding
    }

    private var isLoading = false
    /**
     * The next page to request; it starts at 1, and each successful non-empty response raises it
     * by one.
     */
    private var mPage = 1
    private var hasMore = false
    /**
     * The cursor sent with the next request. resetPaging sets it back to this start value, and
     * each successful non-empty page replaces it with the value from the response.
     */
    private var cursors = "0"
    private lateinit var mAdapter: ChannelChildDelegateAdapter
    /**
     * Kept so resetPaging and onDestroy can cancel the request in flight.
     */
    private var pageCall: Call<BaseEntity<ModuleDataEntity.DataEntity>>? = null//分页的call
    private lateinit var virtualLayoutManager: VirtualLayoutManager

    override fun getLayoutId(): Int {
        return R.layout.fragment_common_channel_child
    }

    override fun getHeaderView(): View {
        return View(context)
    }

    override fun getHeaderHeight(): Int {
        // A nested fragment reports 0; otherwise the measured height of the refresh layout, which
        // is 0 until it has been measured.
        return if (isNested) 0 else binding.swipeRefreshLayout.measuredHeight
    }

    override fun init() {
        // Registers only once, so a second call to init cannot register this fragment twice on the
        // bus.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this)
        }
        mLoadingView.showLoading(false)
        // Must come before loadData, because the request callbacks use the lateinit mAdapter.
        initRecyclerView()
        resetPaging()
        loadData()
    }

    private fun initRecyclerView() {
        virtualLayoutManager = VirtualLayoutManager(mContext)
        virtualLayoutManager.setRecycleChildrenOnDetach(true)
        mAdapter = ChannelChildDelegateAdapter(mContext, binding.recyclerView.recycledViewPool, virtualLayoutManager, childFragmentManager)
        binding.recyclerView.layoutManager = virtualLayoutManager
        binding.recyclerView.adapter = mAdapter
        binding.recyclerView.addItemDecoration(ModuleDivider(mContext, mAdapter.adapters))
        val itemAnimator = binding.recyclerView.itemAnimator
        if (itemAnimator != null) {
            // Setting the change duration to 0 stops change animations when modules are rebound.
            itemAnimator.changeDuration = 0
        }
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light)
        binding.swipeRefreshLayout.setOnRefreshListener {
            // Releases the old adapter content before paging is reset, so the refresh starts again
            // from page 1.
            releaseAdapter(mAdapter)
            resetPaging()
            loadData()
        }
        if (isInChannel) {
            // Inside a channel, pull-to-refresh is turned off here when refresh is handled by the
            // parent.
            binding.swipeRefreshLayout.isEnabled = !usesParentRefresh()
        }
        binding.recyclerView.addOnScrollListener(RecyclerViewMoreLoader(object : MoreLoaderCallback() {
            override fun isLoading(): Boolean {
                return isLoading
            }

            override fun hasMore(): Boolean {
                return hasMore
            }

            override fun loadMore() {
                // Footer shows the loading state while the next page is requested; more and no more
                // replace it in onSuc.
                mAdapter.setFooterState(BaseQfDelegateAdapter.FOOTER_LOADING)
                loadData()
            }

            override fun getPreloadCount(): Int {
                // Asks for the next page when the list scrolls to within 4 items of its end.
                return 4
            }

            override fun isLoadMoreEnabled(): Boolean {
                return true
            }

        }))
    }

    private fun loadData() {
        // Guards against overlapping requests from scroll preload; a call made while loading is
        // dropped, not queued. A reset (pull-to-refresh, events) cancels the call in flight first.
        if (isLoading) return
        isLoading = true
        val searchTagName = PrefsManager.getInstance().getString("select_name", "")
        val apiService = RetrofitClient.getInstance().create(ChannelService::class.java)
        // On page 1 mPage is 1 and cursors holds the reset value; on later pages both come from
        // the previous response. The selected tag name is read from prefs, or an empty string when
        // none is saved.
        pageCall = apiService.getChannelData(tabId, channelId, mPage, cursors, searchTagName, ValueUtils.getColumnEditParams())
        pageCall?.enqueue(object : RequestCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
            override fun onSuc(response: BaseEntity<ModuleDataEntity.DataEntity>?) {
                // A successful response with no module data ends paging: footer goes to no more and
                // hasMore becomes false, so the scroll loader stops asking for more.
                hasMore = if (response!!.data.hasModuleData()) {
                    mAdapter.setFooterState(BaseQfDelegateAdapter.FOOTER_MORE)
                    true
                } else {
                    mAdapter.setFooterState(BaseQfDelegateAdapter.FOOTER_NO_MORE)
                    false
                }

                // The first page replaces what the adapter holds, and later pages are appended.
                // For example, a non-empty page 1 clears the list, adds the modules and moves
                // mPage to 2.
                if (mPage == 1) {
                    if (response.data.hasModuleData()) {
                        mAdapter.cleanDataWithNotify()
                        mAdapter.addData(response.data)
                        mPage++
                        if (response.data?.ext != null) {
                            // The ext block overwrites the float button and share fields, but only
                            // on a non-empty first page.
                            floatEntrance = FloatEntranceHelper.parse(response.data?.ext?.float_btn, mContext)
                            shareLink = response.data.ext?.share_url
                                ?: ""
                            shareTitle = response.data.ext?.share_title
                                ?: ""
                            shareModel = response.data.ext.share_model
                        }
                        if (isInChannel) {
                            if (floatEntrance == null) {//无效的悬浮按钮，改用栏目配置的悬浮按钮
                                // When the response gives no float button, the channel's own
                                // configured button is used instead.
                                floatEntrance = parentAuthEntity.floatEntrance
                            }
                            if (isSelectedTab) {//当第一页传入的数据有效后，才显示悬浮按钮
                                // The share event is posted only for the selected tab, so tabs
                                // that are not showing do not replace the parent's float button.
                                MyApplication.getBus().post(ChannelShareEvent(floatEntrance, shareLink, shareTitle, shareModel, parentAuthEntity))
                            }

                        } else {
                            // Outside a channel, the fragment shows the float button itself, and
                            // its action shares using the fields set above.
                            FloatEntranceHelper.show(
                                floatEntrance,
                                { shareContent(shareLink, shareTitle, shareModel) },
                                floatContainer
                            )
                        }
                    } else {
                        // An empty first page shows the empty view with a retry click, or
                        // dismisses the loading view when the parent handles refresh.
                        mLoadingView.reset()
                    if (isInChannel) {
                        if (!usesParentRefresh()) {
                            mLoadingView.showEmpty(false)
                            mLoadingView.setOnEmptyClickListener {
                                reloadList()
                            }
                        } else {
                            mLoadingView.dismissLoadingView()
                        }
                    } else {
                        mLoadingView.showEmpty(false)
                        mLoadingView.setOnEmptyClickListener {
                            reloadList()
                        }
                    }
                        // The early return leaves cursors and mPage unchanged, so the next reload
                        // asks for page 1 again.
                        return
                    }
                } else {
                    mAdapter.addData(response.data)
                    mPage++
                }
                // Both the first-page path and the append path update the cursor here, and it is
                // used by the next loadMore.
                cursors = response.data.cursors
                mLoadingView.dismissLoadingView()
            }

            override fun onOtherRet(response: BaseEntity<ModuleDataEntity.DataEntity>?, ret: Int) {
                // When a later page fails, only the footer changes to the failed state and the
                // list already loaded stays on screen. A failure on page 1 replaces the view with
                // the failure screen and its retry.
                if (mPage > 1) {
                    mAdapter.setFooterState(BaseQfDelegateAdapter.FOOTER_FAILED)
                    return
                }
                mLoadingView.showFailed(ret)
                mLoadingView.setOnFailedClickListener { reloadList() }
            }

            override fun onFail(call: Call<BaseEntity<ModuleDataEntity.DataEntity>>?, throwable: Throwable?, code: Int) {
                // A call cancelled by resetPaging or onDestroy is only logged, so a reload does
                // not show the failure screen.
                if (call != null && !call.isCanceled) {
                    if (mPage > 1) {
                        mAdapter.setFooterState(BaseQfDelegateAdapter.FOOTER_FAILED)
                        return
                    }
                    mLoadingView.showFailed(code)
                    mLoadingView.setOnFailedClickListener { reloadList() }
                } else {
                    LogUtils.e("Call", "call is canceled")
                }
            }

            override fun onAfter() {
                // This runs after every outcome and clears the guard, so the next scroll or reset
                // can send a new request.
                isLoading = false
                if (!isNested) {
                    binding.swipeRefreshLayout.isRefreshing = false
                }
            }
        })
    }

    override fun refreshView() {

    }

    private fun resetPaging() {
        // Cancels the request in flight so its result cannot be mixed into the new first page.
        pageCall?.cancel()
        isLoading = false
        mPage = 1
        cursors = "0"
    }

    override fun reloadData() {
        reloadList()
    }

    override fun refreshData() {
        reloadList()
    }

    /**
     * A null or false argument leaves the refresh spinner as it is; paging is still reset and
     * reloaded.
     */
    private fun reloadList(showRefreshing: Boolean? = true) {
        if (showRefreshing == true)
            binding.swipeRefreshLayout.isRefreshing = true
        resetPaging()
        loadData()
        // When the list is far down, it first jumps to position 20 and then to 0. For example, a
        // first visible item of 35 goes to 20 and then to 0.
        if (virtualLayoutManager.findFirstVisibleItemPosition() > 20) {
            binding.recyclerView.scrollToPosition(20)
        }
        binding.recyclerView.scrollToPosition(0)
    }

    override fun onDestroy() {
        // The fragment can be destroyed before init has run, so mAdapter may still be
        // uninitialized here.
        if (::mAdapter.isInitialized) {
            releaseAdapter(mAdapter)
        }
        pageCall?.cancel()
        MyApplication.getBus().unregister(this)
        super.onDestroy()
    }

    override fun getFloatEntrance(): FloatEntrance? {
        return floatEntrance
    }

    override fun getShareLink(): String {
        return shareLink
    }

    override fun updateModule(module: Module?) {
        //频道直接取接口里面的配置即可
    }

    fun onEventMainThread(event: LoginEvent) {
        // Login and logout both reset the loading view and reload from page 1.
        mLoadingView.reset()
        reloadList()
    }

    fun onEventMainThread(event: LoginOutEvent) {
        mLoadingView.reset()
        reloadList()
    }

    fun onEventMainThread(event: ChannelTagEvent) {
        //非当前频道忽略
        if (isInChannel && parentAuthEntity != null && event.tag == parentAuthEntity.tag) {
            // Only the channel whose tag matches reloads, and it shows its own spinner only when
            // it does not use the parent's refresh.
            reloadList(!usesParentRefresh())
        }
    }
}
