/*
 * Shows one column tab whose content kind is chosen by the server: a novel list, a waterfall or
 * grid short-video feed, a single novel view, or a web page. lazyLoad registers on the app bus and
 * calls loadData, which fetches module data through ColumnService and maps target_id and
 * content_type to tabType. loadContent then hides all three containers and swaps the matching
 * child fragment into one of them. The same response supplies the floating entrance and share
 * fields. Lifecycle callbacks reach the video feed through PangolinManager by tag, and only when
 * tabType is 2, except onDestroy, which also releases the novel cases.
 */
package com.zenronia.forum.fragment.pangolin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.event.LoginOutEvent;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;
import com.qianfanyun.base.pangolin.videoandarticle.VideoMethodType;
import com.qianfanyun.skinlibrary.bean.config.FloatEntrance;
import com.qianfanyun.skinlibrary.bean.config.Module;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;
import com.zenronia.forum.MyApplication;
import com.zenronia.forum.R;
import com.zenronia.forum.activity.pangolin.CloudGameActivity;
import com.zenronia.forum.activity.pangolin.NovelActivity;
import com.zenronia.forum.base.BaseColumnFragment;
import com.zenronia.forum.fragment.channel.ChannelAuthEntity;
import com.zenronia.forum.util.ValueUtils;
import com.zenronia.forum.webviewlibrary.SystemWebViewFragment;

import common.app.forum.event.ReloadColumnEvent;
import common.app.module.event.channel.ChannelShareEvent;
import common.app.module.widget.floating.FloatEntranceHelper;
import common.app.forum.router.LoginRouter;
import common.base.core.api.ColumnService;
import lib.base.core.callback.RequestCallback;
import common.base.core.pangolin.content.ContentListener;
import common.base.core.pangolin.content.PangolinManager;
import common.base.core.pangolin.novel.NovelManager;
import common.tools.data.user.UserDataManager;
import lib.core.http.RetrofitClient;
import common.tools.util.LogUtils;
import common.tools.util.StringUtils;
import common.tools.util.prefs.PrefsManager;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 头条：小说，短视频
 *
 */
public class TopNovelOrVideoFragment extends BaseColumnFragment {
    /**
     * Key under which PangolinManager creates the content fragment and receives later method
     * calls; loadData appends tabType before loadContent runs, so for example tabType 2 gives
     * "TopNovelOrVideoFragment2".
     */
    private String tag = "TopNovelOrVideoFragment";
    @BindView(R.id.fl_container)
    public FrameLayout fl_video; // 瀑布流fragment
    @BindView(R.id.grid_frame)
    public FrameLayout fl_grid_video; // 宫格视频
    /**
     * Shared by every novel case (1, 4, 5) and by the web page cases (6 to 8), all of which
     * replace into R.id.fragment_container.
     */
    @BindView(R.id.fragment_container)
    public FrameLayout fl_novel;
    /**
     * Last value passed to setUserVisibleHint; loadVideoFragment sends it to the new feed, so a
     * visibility change that arrived before the content existed still reaches it.
     */
    private boolean userVisibleHint = false;
    /**
     * contentType and sortOrder are sent unchanged with every module-data request; nothing in this
     * class reassigns them.
     */
    private int contentType = 1;
    private String sortOrder = "0";
    /**
     * Stays 1 until the first successful response, so lifecycle calls made before then skip the
     * video methods, which all check for 2.
     */
    private int tabType = 1; // 1小说列表 2短视频瀑布流 3短视频宫格 4、5单独小说 6-8网页
    /**
     * Filled from the response ext on each success and read only by the web page branch of
     * loadContent.
     */
    private String link; // 作为传参
    private String title; // 作为传参
    /**
     * Set only by the web page branch; getWebFragment returns it, or null before any web page has
     * been placed.
     */
    private Fragment webFragment;

    /**
     * Static, so shared by all instances: loadContent clears it first and sets it only when a web
     * page is actually placed, so the instance that loaded last decides its value.
     */
    public static boolean webShowing = false;  //表示webview是否在显示


    /**
     * Stores the four values as fragment arguments under fixed string keys; this class itself
     * reads back only "tab_id", when building the web page fragment. The channel auth entity must
     * be Serializable to go into the Bundle.
     */
    public static TopNovelOrVideoFragment newInstance(int tab_id, int channel_id, boolean is_in_channel, ChannelAuthEntity channelAuthEntity) {

        TopNovelOrVideoFragment fragment = new TopNovelOrVideoFragment();
        Bundle args = new Bundle();
        args.putInt("tab_id", tab_id);
        args.putInt("channel_id", channel_id);
        args.putBoolean("is_in_channel", is_in_channel);
        args.putSerializable("channel_auth", channelAuthEntity);
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_pangolin_novel_or_video;
    }

    /**
     * Nothing is prepared here; all work waits for lazyLoad.
     */
    @Override
    public void init() {

    }

    /**
     * Code -1 marks a missing web link and shows a fixed message; any other code goes to the
     * loading view's code-based failure display. In both cases tapping the failure view reruns
     * loadData, repeating the whole request.
     */
    private void showError(int code) {
        if (code == -1) {
            mLoadingView.showFailedWithMessage(false, "出错啦~");
        } else {
            mLoadingView.showFailed(false, code);
        }
        mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    /**
     * The isRegistered check keeps repeated lazy loads from registering twice; registration lets
     * the onEventMainThread handlers below receive logout and column reload events.
     */
    @Override
    public void lazyLoad() {
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        loadData();
    }


    /**
     * Shows the loading view, then requests this tab's module data asynchronously with tabId and
     * channelId from the base class; the stored "select_name" preference, empty if unset, travels
     * with the request.
     */
    private void loadData() {
        mLoadingView.showLoading(false);
        String select = PrefsManager.getInstance().getString("select_name", "");
        RetrofitClient.getInstance().create(ColumnService.class).getModuleData(tabId, channelId, contentType, sortOrder, select, ValueUtils.INSTANCE.getColumnEditParams())
                .enqueue(new RequestCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {

                    // Reads shareLink, shareTitle and shareModel at call time, so the floating
                    // entrance always shares whatever the latest response stored.
                    private void refreshShareInfo() {
                        shareContent(shareLink, shareTitle, shareModel);
                    }

                    @Override
                    public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> data) {
                        try {

                            int target_id = data.getData().getExt().getTarget_id();
                            int content_type = data.getData().getExt().getContent_type();

                            link = data.getData().getExt().getLink();
                            title = data.getData().getExt().getTitle();

                            // target_id picks the family and content_type the variant: 1 is the
                            // novel list; 2 gives the waterfall feed for content_type 1, else the
                            // grid; 3 gives the novel detail for 1, else the single novel; any
                            // other target_id gives 6, 7 or 8 for content_type 1, 2 or anything
                            // else. For example target_id 3 with content_type 2 gives 5.
                            if (target_id == 1) {
                                tabType = 1;
                            } else if (target_id == 2) {
                                if (content_type == 1) {
                                    tabType = 2;
                                } else {
                                    tabType = 3;
                                }
                            } else if (target_id == 3) {
                                if (content_type == 1) {
                                    tabType = 4;
                                } else {
                                    tabType = 5;
                                }
                            } else {
                                if (content_type == 1) {
                                    tabType = 6;
                                } else if (content_type == 2) {
                                    tabType = 7;
                                } else {
                                    tabType = 8;
                                }
                            }
                            // Must run before loadContent, which creates the child fragment under
                            // this tag.
                            tag += tabType;
                            // Dismissed before loadContent because the login-required and
                            // missing-link cases reuse the same view for their own empty or
                            // failure state.
                            mLoadingView.dismissLoadingView();
                            loadContent();

                            // Parsed after loadContent, so an exception from here on is caught
                            // below with the content already shown.
                            floatEntrance = FloatEntranceHelper.parse(data.getData().getExt().getFloat_btn(), mContext);
                            shareLink = StringUtils.isEmpty(data.getData().getExt().getShare_url()) ? "" : data.getData().getExt().getShare_url();
                            shareTitle = StringUtils.isEmpty(data.getData().getExt().getShare_title()) ? "" : data.getData().getExt().getShare_title();
                            shareModel = data.getData().getExt().getShare_model();
                            // Outside a channel the float button is drawn in this fragment's own
                            // floatContainer; inside a channel a ChannelShareEvent is posted
                            // instead, and only by the selected tab, so unselected tabs do not
                            // replace the shared data.
                            if (!isInChannel) {
                                FloatEntranceHelper.show(floatEntrance, () -> refreshShareInfo(), floatContainer);
                            } else {
                                if (isSelectedTab) {
                                    MyApplication.getBus().post(new ChannelShareEvent(floatEntrance, shareLink, shareTitle, shareModel, parentAuthEntity));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Transport failures and non-success return codes both end in showError with
                    // their code, which offers a retry.
                    @Override
                    public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int code) {
                        showError(code);
                    }

                    @Override
                    public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> response, int ret) {
                        showError(ret);
                    }

                    @Override
                    public void onAfter() {

                    }
                });
    }

    /**
     * Every case starts from all three containers hidden so that only the chosen one shows; the
     * web case reuses fl_novel.
     */
    private void hideAllContainers() {
        fl_novel.setVisibility(View.GONE);
        fl_video.setVisibility(View.GONE);
        fl_grid_video.setVisibility(View.GONE);
    }


    /**
     * Of the listener callbacks only onRequestStart, onListShow and onRequestFail act; the first
     * only logs the request map.
     */
    private void loadGridVideoFragment() {
        Fragment fragment = PangolinManager.getInstance().createGridVideoFragment(tag, new ContentListener() {
            @Override
            public void onRefreshFinish() {

            }

            @Override
            public void onVideoPlay(Map<String, Object> map) {

            }

            @Override
            public void onClose() {

            }

            @Override
            public void onVideoPause(Map<String, Object> map) {

            }

            @Override
            public void onRequestStart(Map<String, Object> map) {
                LogUtils.e("===", map.toString());
            }

            @Override
            public void onVideoContinue(Map<String, Object> map) {

            }

            @Override
            public void onVideoOver(Map<String, Object> map) {
            }

            @Override
            public void onVideoCompletion(Map<String, Object> map) {

            }

            @Override
            public void onClickAuthor(Map<String, Object> map) {

            }

            @Override
            public void onModuleTypeChanged(int moduleType) {

            }

            @Override
            public void onVisibilityChanged(int visibility, Map<String, Object> map) {

            }

            @Override
            public void onClickComment(Map<String, Object> map) {

            }

            @Override
            public void onUserVisibleHintChanged(boolean userVisibleHint, Map<String, Object> map) {

            }

            @Override
            public void onAutoPlayChanged(boolean isAutoPlay) {

            }

            @Override
            public void onListShow(List<Map<String, Object>> v_listShow) {
                // Acts only while the loading view is showing: a non-empty list dismisses it, an
                // empty or null one turns it into the empty state, and later list updates leave
                // the screen alone.
                if (mLoadingView != null && mLoadingView.isShowing()) {
                    if (v_listShow != null && v_listShow.size() > 0) {
                        mLoadingView.dismissLoadingView();
                    } else {
                        mLoadingView.showEmpty(false);
                    }

                }
            }

            @Override
            public void onTrendUpdate(@Nullable Map<String, Object> trendMap) {

            }

            @Override
            public void onTrendChanged(Map<String, Object> trendMap) {

            }

            @Override
            public void onRequestFail(int code, String msg, @Nullable Map<String, Object> t) {
                mLoadingView.showFailed(false, code);
            }

            @Override
            public void onReportResult(Map<String, Object> map) {

            }

            @Override
            public void onVideoSeek(Map<String, Object> map) {

            }

            @Override
            public void onHiddenStateChanged(boolean hidden, Map<String, Object> map) {

            }
        });

        // replace drops any fragment already in grid_frame, so a reload does not stack fragments;
        // commitAllowingStateLoss lets the commit go through even if state was already saved when
        // the network callback arrives.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.grid_frame, fragment).commitAllowingStateLoss();

    }

    /**
     * Case 5; keyed by tag so onDestroy can release it.
     */
    private void loadNovelFragment() {
        Fragment fragment = PangolinManager.getInstance().createNovelFragment(tag);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
    }

    /**
     * Case 1; unlike the other content fragments it takes no tag, so onDestroy has nothing to
     * release for it.
     */
    private void loadNovelListFragment() {
        Fragment fragment = NovelManager.getInstance().createNovelListFragment();
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
    }

    /**
     * Case 4; keyed by tag, released in onDestroy.
     */
    private void loadNovelDetailFragment() {
        Fragment fragment = PangolinManager.getInstance().createNovelDetailFragment(tag);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
    }


    /**
     * Case 2; every callback of this listener is empty, so loading and failure states of the feed
     * are not reflected in the loading view.
     */
    private void loadVideoFragment() {
        Fragment fragment = PangolinManager.getInstance().createVideoFragment(tag, true, true, new ContentListener() {
            @Override
            public void onRefreshFinish() {

            }

            @Override
            public void onVideoPlay(Map<String, Object> map) {

            }

            @Override
            public void onClose() {

            }

            @Override
            public void onVideoPause(Map<String, Object> map) {

            }

            @Override
            public void onRequestStart(Map<String, Object> map) {

            }

            @Override
            public void onVideoContinue(Map<String, Object> map) {

            }

            @Override
            public void onVideoOver(Map<String, Object> map) {
            }

            @Override
            public void onVideoCompletion(Map<String, Object> map) {

            }

            @Override
            public void onClickAuthor(Map<String, Object> map) {

            }

            @Override
            public void onModuleTypeChanged(int moduleType) {

            }

            @Override
            public void onVisibilityChanged(int visibility, Map<String, Object> map) {

            }

            @Override
            public void onClickComment(Map<String, Object> map) {

            }

            @Override
            public void onUserVisibleHintChanged(boolean userVisibleHint, Map<String, Object> map) {

            }

            @Override
            public void onAutoPlayChanged(boolean isAutoPlay) {

            }

            @Override
            public void onListShow(List<Map<String, Object>> v_listShow) {

            }

            @Override
            public void onTrendUpdate(@Nullable Map<String, Object> trendMap) {

            }

            @Override
            public void onTrendChanged(Map<String, Object> trendMap) {

            }

            @Override
            public void onRequestFail(int code, String msg, @Nullable Map<String, Object> t) {

            }

            @Override
            public void onReportResult(Map<String, Object> map) {

            }

            @Override
            public void onVideoSeek(Map<String, Object> map) {

            }

            @Override
            public void onHiddenStateChanged(boolean hidden, Map<String, Object> map) {

            }
        });
        // Sends the visibility recorded so far, since setUserVisibleHint may have run before the
        // feed existed; commitNow attaches the fragment synchronously, unlike the asynchronous
        // commits of the other cases.
        PangolinManager.getInstance().invokeVideoMethod(VideoMethodType.MethodType_UserVisibleHint, tag, userVisibleHint);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_container, fragment).commitNowAllowingStateLoss();
    }

    /**
     * Runs after every successful load, including reloads from events and retries, and replaces
     * whatever the chosen container held.
     */
    private void loadContent() {
        webShowing = false;
        hideAllContainers();
        switch (tabType) {
            case 1:
                // The novel list case shows NovelActivity's disclaimer each time this case is
                // loaded.
                NovelActivity.showDisclaimer(mContext);
                fl_novel.setVisibility(View.VISIBLE);
                loadNovelListFragment();
                break;
            case 2:
                fl_video.setVisibility(View.VISIBLE);
                loadVideoFragment();
                break;
            case 3:
                fl_grid_video.setVisibility(View.VISIBLE);
                loadGridVideoFragment();
                break;
            case 4:
                fl_novel.setVisibility(View.VISIBLE);
                loadNovelDetailFragment();
                break;
            case 5:
                fl_novel.setVisibility(View.VISIBLE);
                loadNovelFragment();
                break;
            case 6:
            case 7:
            case 8: {
                // Cases 6 to 8 are handled alike: all need a logged-in user and show link in a web
                // fragment.
                if (!UserDataManager.getInstance().isLogin()) {
                    // Without login the loading view becomes an empty state with the login image,
                    // and tapping it opens the login screen; no content is placed.
                    mLoadingView.showEmptyWithImage(ConfigHelper.getGoLoginDrawable(mContext), getResources().getString(R.string.pai_friend_dynamic_not_loading), false);
                    mLoadingView.setOnEmptyClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LoginRouter.jumpToLogin(mContext);
                        }
                    });
                } else {
                    if (!TextUtils.isEmpty(link)) {
                        webShowing = true;
                        fl_novel.setVisibility(View.VISIBLE);
                        // Reads "tab_id" from the arguments set in newInstance, so the fragment
                        // must have been created through newInstance or getArguments returns null
                        // here.
                        webFragment = SystemWebViewFragment.newInstance(link, title, this.getArguments().getInt("tab_id"), false, false);
                        getChildFragmentManager().beginTransaction()
                                .replace(R.id.fragment_container, webFragment).commitAllowingStateLoss();
                        CloudGameActivity.showDisclaimer(mContext);
                    } else {
                        // An empty or null link shows the -1 message, whose retry reruns loadData.
                        showError(-1);
                    }
                }
                break;
            }
        }
    }


    @Override
    public FloatEntrance getFloatEntrance() {
        return floatEntrance;
    }

    /**
     * Null until a web page case has run.
     */
    public Fragment getWebFragment() {
        if (webFragment != null) {
            return webFragment;
        }
        return null;
    }

    /**
     * A logout reloads the tab, so web page cases switch to the login prompt because loadContent
     * checks login again.
     */
    public void onEventMainThread(LoginOutEvent loginOutEvent) {
        loadData();
    }

    /**
     * A column reload request reruns the full request and content selection.
     */
    public void onEventMainThread(ReloadColumnEvent ev) {
        loadData();
    }


    /**
     * Only the waterfall feed (tabType 2) receives resume, pause, visibility and hidden changes
     * through its tag; other cases skip these calls.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (tabType == 2)
            PangolinManager.getInstance().invokeVideoMethod(VideoMethodType.MethodType_Resume, tag, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (tabType == 2)
            PangolinManager.getInstance().invokeVideoMethod(VideoMethodType.MethodType_Pause, tag, false);
    }


    @Override
    public String getShareLink() {
        return shareLink;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisibleHint = isVisibleToUser;
        if (tabType == 2)
            PangolinManager.getInstance().invokeVideoMethod(VideoMethodType.MethodType_UserVisibleHint, tag, userVisibleHint);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (tabType == 2)
            PangolinManager.getInstance().invokeVideoMethod(VideoMethodType.MethodType_HiddenChanged, tag, hidden);
    }

    /**
     * Unregisters from the bus, then frees content by type: the waterfall feed gets a destroy
     * call, the novel detail and single novel are released by tag, and other cases release nothing
     * here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
        if (tabType == 2)
            PangolinManager.getInstance().invokeVideoMethod(VideoMethodType.MethodType_Destroy, tag, false);
        else if (tabType == 4 || tabType == 5)
            PangolinManager.getInstance().release(tag);
    }

    @Override
    public void scrollToTop() {

    }

    @Override
    public View getHeaderView() {
        return null;
    }


    /**
     * 刷新短视频瀑布流
     */
    @Override
    public void refreshData() {
        // Other content types ignore a refresh request.
        if (tabType == 2)
            PangolinManager.getInstance().invokeVideoMethod(VideoMethodType.MethodType_Refresh, tag, false);
    }

    @Override
    public void updateModule(Module data) {

    }

    @Override
    public int getStyleType() {
        return 0;
    }
}
