/*
 * Shows one channel or column page: a module list in a RecyclerView above a ViewPager of sub-tabs,
 * both filled from a single ChannelService response. readArguments fixes the ids, the nesting
 * level and the ChannelAuthEntity; init then registers on the event bus, prepares views and
 * listeners and calls requestChannelData, whose success callback hands the response to
 * applyChannelData. applyChannelData rebuilds the list adapter, derives the tab columns from the
 * response's ext part and binds them either to the in-layout QFSlidingTabLayout (setupTabs) or to
 * a PagerSlidingTabStrip placed in a bar (setupCenterTabStrip). reloadChannel, the scroll-to-top
 * methods and UpdateMyFragmentEvent reach requestChannelData through the MSG_REFRESH handler
 * message, while pull-to-refresh, the retry click and RefreshMyEvent call it directly. The static
 * methods at the end read or set this fragment's private state from other code.
 */
package com.zenronia.forum.fragment.channel;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.google.android.material.appbar.AppBarLayout;
import com.qfui.titlebar.TitleBar;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.cmd.UpdateUserInfoEvent;
import com.qianfanyun.base.entity.event.LoginOutEvent;
import com.qianfanyun.base.entity.event.UpdateModuleEvent;
import com.qianfanyun.base.entity.event.my.UpdateMyFragmentEvent;
import com.qianfanyun.base.entity.event.pai.PaiDeleteEvent;
import com.qianfanyun.base.entity.event.pai.PaiDeleteReplyEvent;
import com.qianfanyun.base.entity.event.pai.PaiNewLikeEvent;
import com.qianfanyun.base.entity.event.pai.PaiNewReplyEvent;
import com.qianfanyun.base.entity.follow.TabInfoEntity;
import com.qianfanyun.base.entity.forum.ForumPlateShareEntity;
import com.qianfanyun.base.entity.home.HomeColumnsEntity;
import com.qianfanyun.base.entity.webview.LocalShareEntity;
import com.qianfanyun.base.entity.webview.ShareEntity;
import com.qianfanyun.base.module.base.ModuleDivider;
import com.qianfanyun.base.wedgit.CustomRecyclerView;
import com.qianfanyun.qfui.tablelayout.QFSlidingTabLayout;
import com.qianfanyun.skinlibrary.bean.config.FloatEntrance;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;
import com.wangjing.dbhelper.model.ColumnEditEntity;
import com.zenronia.forum.MyApplication;
import com.zenronia.forum.R;
import com.zenronia.forum.base.BaseColumnFragment;
import com.zenronia.forum.entity.ChannelModuleEntity;
import com.zenronia.forum.util.ValueUtils;
import com.zenronia.forum.wedgit.MainTabBar.MainTabBar;
import com.zenronia.forum.wedgit.NoHScrollFixedViewPager;
import com.zenronia.forum.wedgit.PagerSlidingTabStrip;
import com.zenronia.forum.wedgit.QFSwipeRefreshLayout;
import com.zenronia.forum.wedgit.channel.ChannelTabEditPopWindow;
import com.zenronia.forum.wedgit.channel.coodinator.NestedAppBarLayout;
import com.zenronia.forum.wedgit.channel.coodinator.NestedCoordinatorLayout;

import common.app.module.api.ChannelService;
import common.app.module.event.RefreshChannelEvent;
import common.app.module.event.TabRedPointEvent;
import common.app.module.event.UserSignEvent;
import common.app.module.event.account.AccountChangedEvent;
import common.app.module.event.channel.ChannelShareEvent;
import common.app.module.event.channel.ChannelTabPopDismissEvent;
import common.app.module.event.channel.ChannelTagEvent;
import common.app.module.event.my.RefreshMyEvent;
import common.app.module.widget.floating.FloatEntranceHelper;
import common.app.module.widget.listener.OnCenterDoubleClickListener;
import common.core.base.BaseSettings;
import common.core.base.api.TabInfoService;
import common.tools.data.user.UserDataManager;
import common.tools.util.DisplayUtils;
import common.tools.util.LogUtils;
import common.tools.util.StringUtils;
import common.tools.util.prefs.PrefsManager;

import java.util.ArrayList;
import java.util.List;

import lib.base.core.callback.RequestCallback;
import lib.core.http.RetrofitClient;
import lib.forum.app.wedgit.dialog.ShareDialog;
import retrofit2.Call;

/**
 * 频道Fragment
 **/
public class ChannelFragment extends BaseColumnFragment {

    private final static String TAG = "ChannelFragment";

    /**
     * Looked up by hand in bindAppBarViews, only when the fragment sits inside a parent channel;
     * both are then also stored in coordinator and appBar.
     */
    public NestedCoordinatorLayout nestedCoordinator;
    public NestedAppBarLayout nestedAppBar;

    /**
     * Whichever coordinator and app bar the inflated layout holds; the offset listener, drag
     * callback and scroll-to-top methods always go through these two fields, so bindAppBarViews
     * must run before bindListeners.
     */
    public CoordinatorLayout coordinator;
    public AppBarLayout appBar;
    @BindView(R.id.mainTabBar)
    public MainTabBar mainTabBar;
    @BindView(R.id.titlebar)
    public TitleBar titlebar;
    @BindView(R.id.tabLayout)
    public QFSlidingTabLayout tabLayout;
    /**
     * Set only by setupCenterTabStrip and cleared by setupTabs, so a non-null value means the tabs
     * currently live in a bar rather than in rlChannelTabs.
     */
    public PagerSlidingTabStrip pagerTabStrip;
    @BindView(R.id.rv_content)
    public CustomRecyclerView rvContent;
    @BindView(R.id.vp_channel)
    public NoHScrollFixedViewPager viewpager;
    @BindView(R.id.iv_pop)
    public ImageView ivPop;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    @BindView(R.id.srf_refresh)
    public QFSwipeRefreshLayout srfRefresh;
    @BindView(R.id.divider_title)
    public View dividerTitle;
    @BindView(R.id.rl_cross_button)
    public RelativeLayout rlCrossButton;
    @BindView(R.id.rl_channel_tabs)
    public RelativeLayout rlChannelTabs;
    /**
     * Ext part of the last applied response; null until a response with ext arrives, and the
     * tab-edit button does nothing while it is null.
     */
    private ChannelModuleEntity.ExtBean extBean;
    private String channelId;
    private int colId;
    private ChannelTabEditPopWindow tabEditPopWindow;

    /**
     * Copied from upColumnsLack() of the ext channel tabs; when true, setupTabs hides the tab-edit
     * button for layouts with fewer than five tabs.
     */
    private boolean tabsLacking;//栏目缺失

    // 加载完成
    private boolean moduleLoaded = false;

    private ChannelDelegateAdapter delegateAdapter;
    private VirtualLayoutManager layoutManager;

    private String topTabType = "channel";//首页底部tab类型
    private String topTabName;
    private String centerTitle = "";

    /**
     * Set when a response has columns but no module data; the app bar offset listener then keeps
     * pull-to-refresh off for a standalone page.
     */
    private boolean refreshDisabled = false;//禁止刷新
    private String pageTitle = "";
    private String shareUrl = "";
    private ForumPlateShareEntity shareEntity;
    /**
     * Raised by scrollToTop and smoothScrollToTop and cleared by hideRefreshing; while raised, the
     * offset listener leaves pull-to-refresh enabled even with the app bar collapsed.
     */
    private boolean scrollRequested = false;
    private ShareDialog shareHelper;
    /**
     * Id handed out by MyApplication.addchannelAuth() in readArguments; ChannelShareEvent is acted
     * on only when its auth entity carries this same id.
     */
    private int authId = 0;
    private ChannelPagerAdapter pagerAdapter;
    // 嵌套层级
    private int nestLevel = 0;
    private final int maxNestLevel = 20;
    /**
     * Tag given to the center PagerSlidingTabStrip so setupTabs can remove it and
     * setupCenterTabStrip can find and reuse it in the main tab bar.
     */
    private final String topBarTag = "top_bar_layout";
    /**
     * Cleared for good by showError on error code 1211; shareChannel shows nothing afterwards.
     */
    private boolean shareEnabled = true;
    private boolean inMainTab = false;
    /**
     * The bar chosen as the page's top bar in initViews (mainTabBar or titlebar); the drag
     * callback measures the tab row against it.
     */
    private View activeTopView;
    // 选中的页卡
    private int selectedPage = -1;
    /**
     * True while the tab strip sits inside a visible bar; the app bar may then always be dragged.
     */
    private boolean titleBarShown;
    /**
     * Identity handed to the pager adapter: auth id, tag and nesting level. Nested fragments copy
     * the parent's tag, so one tag is shared by a whole tree of nested channels.
     */
    private ChannelAuthEntity authEntity;

    /**
     * Keeps the caller's bundle unchanged; the keys readArguments looks for (cid, col_id,
     * isColumn, is_in_channel and others) must already be in it.
     */
    public static ChannelFragment newInstance(Bundle bundle, boolean isMainTab) {

        ChannelFragment fragment = new ChannelFragment();
        fragment.setMainTab(isMainTab);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * The cid and isFromModule keys are the ones readArguments reads back; without a cid the id
     * falls back to "1001".
     */
    public static ChannelFragment newInstanceWithArgs(String channelId, boolean isFromModule, String pageTitle, boolean isMainTab) {
        Bundle bundle = new Bundle();
        bundle.putString("cid", channelId);
        bundle.putBoolean("isFromModule", isFromModule);
        bundle.putString("pagettitle", pageTitle);

        ChannelFragment channelFragment = new ChannelFragment();
        channelFragment.setMainTab(isMainTab);
        channelFragment.setArguments(bundle);

        return channelFragment;
    }

    /**
     * Binds the columns to the in-layout tab layout and takes any strip out of the main tab bar
     * first, so later notify calls in applyChannelData go to tabLayout. Zero columns hide the tab
     * row; one to four get a fixed layout whose alignment comes from the arguments; five or more
     * keep the scrolling default with the edit button shown unless nested.
     */
    private void setupTabs(List<ColumnEditEntity> columns, int tabAlign, boolean centerBold) {
        // Removing the strip and nulling the field must come before the branch below, because
        // applyChannelData decides which tab view to notify by checking pagerTabStrip for null.
        mainTabBar.removeCenterView(topBarTag);
        pagerTabStrip = null;
        int count = columns.size();
        if (count == 0) {
            rlChannelTabs.setVisibility(View.GONE);
        } else if (columns.size() < 5) {
            tabLayout.setViewPager(viewpager);
            // selectedPage of 0 and -1 both land on the first tab, so only a later page needs
            // restoring.
            if (selectedPage > 0) {
                tabLayout.setCurrentTab(selectedPage);
            } else {
                tabLayout.setCurrentTab(0);
            }
            // The row is hidden when the column entity holds a single column, even though the
            // pager still gets its one page.
            rlChannelTabs.setVisibility(columnsEntity.columnCount() == 1 ? View.GONE : View.VISIBLE);
            // The edit button is hidden for tab alignment 1, for any nested page and when the
            // server reports missing columns.
            rlCrossButton.setVisibility((tabAlign == 1 || nestLevel > 0 || tabsLacking) ? View.GONE : View.VISIBLE);
            if (tabAlign == 0) {
                tabLayout.setTabCenter(true);
            } else {
                // Names are cut to six characters on the column objects themselves, so the
                // shortened text is also what the pager adapter shows, e.g. a 9-character name
                // keeps its first 6.
                for (ColumnEditEntity col : columns) {
                    String colName = col.getCol_name();
                    if (colName.length() > 6) {
                        colName = colName.substring(0, 6);
                    }
                    col.setCol_name(colName);
                }
                // centerBold makes the tabs share the width equally with no padding; otherwise the
                // padding comes from the channel_tab_padding dimension.
                if (centerBold) {
                    tabLayout.setTabCenter(true);
                    tabLayout.setTabSpaceEqual(true);
                    tabLayout.setTabPadding(0);
                } else {
                    tabLayout.setTabCenter(false);
                }
            }
            if (!centerBold) {
                tabLayout.setTabSpaceEqual(false);
                tabLayout.setTabPadding(DisplayUtils.px2dp(mContext, getResources().getDimension(R.dimen.channel_tab_padding)));
            }
        } else {
            tabLayout.setViewPager(viewpager);
            rlChannelTabs.setVisibility(View.VISIBLE);
            rlCrossButton.setVisibility(nestLevel > 0 ? View.GONE : View.VISIBLE);
        }

        // Styling shared by every branch, including the zero-column one where the row is hidden.
        tabLayout.setIndicatorHeight(DisplayUtils.dp2px(mContext, 1));
        tabLayout.setIndicatorColor(ConfigHelper.getColorMainInt(mContext));
        tabLayout.setIndicatorWidthEqualTitle(true);
        tabLayout.setTextUnselectSize(16);
        tabLayout.setTextSelectColor(mContext.getResources().getColor(R.color.black));
        tabLayout.setTextBold(1);
        tabLayout.setIndicatorMargin(6, 0, 6, 0);
        tabLayout.setTabUnselectZoomOut(true);
        // Theme style 3 overrides the indicator set just above with a rounded, 5-high one without
        // margins.
        if (BaseSettings.THEME_STYLE == 3) {
            tabLayout.setIndicatorStyle(3);
            tabLayout.setIndicatorCornerRadius(3);
            tabLayout.setIndicatorHeight(5);
            tabLayout.setIndicatorMargin(0, 0, 0, 0);
        }
        // Tabs are in the content row now, so the drag callback must measure the tab row again.
        titleBarShown = false;
    }

    private void resetMainTabBar() {
        if (mainTabBar != null) {
            mainTabBar.refresh();
        }
    }

    /**
     * Needs both shareEnabled and a share entity from the ext data. The dialog is built once and
     * reused. The given url goes into the share entity and its web view url, while the local share
     * entry uses the share entity's own url; a missing share content falls back to the page's
     * center title.
     */
    private void shareChannel(String url) {
        if (shareEnabled && shareEntity != null) {
            if (shareHelper == null) {
                shareHelper = new ShareDialog.Builder(mContext, 3).build();
            }
            ShareEntity shareEntityTemp = new ShareEntity("" + channelId, shareEntity.getTitle(), url,
                    shareEntity.getContent() == null ? centerTitle : shareEntity.getContent(),
                    shareEntity.getPic(), 3, 0, 0, 1, shareEntity.getDirect());
            shareEntityTemp.setWebviewUrl(url);
            LocalShareEntity localShareEntity = new LocalShareEntity(shareEntity.getUrl(), null);
            shareHelper.showShare(shareEntityTemp, localShareEntity, null);
        }
    }


    /**
     * Refreshes the main tab bar, then queues one data reload through the handler.
     */
    private void reloadChannel() {
        resetMainTabBar();
        scheduleRefresh();
    }

    /**
     * Created with the looper of the thread that constructs the fragment; MSG_REFRESH is its only
     * message and always leads to requestChannelData.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_REFRESH) {
                requestChannelData();
            }
            return false;
        }
    });

    /**
     * Starts as an empty entity so the tab-edit popup and setupTabs have something to read before
     * the first response; applyChannelData replaces it each time ext data arrives.
     */
    private HomeColumnsEntity columnsEntity = new HomeColumnsEntity();


    /**
     * Turns one response into the page: a new list adapter, title and share state, the float
     * entrance, tab columns, the pager adapter and tab selection. A null response only logs; a
     * response without ext hides the tab row and the pager.
     */
    private void applyChannelData(BaseEntity<ChannelModuleEntity> response) {
        // Any exception thrown part-way is only printed, so steps already done stay applied and
        // the rest are skipped.
        try {
            mLoadingView.dismissLoadingView();
            if (response != null) {
                // A fresh adapter per response, sharing the list's recycled view pool and the
                // layout manager from initViews; sections are added in the order top, head, feed.
                delegateAdapter = new ChannelDelegateAdapter(mContext, rvContent.getRecycledViewPool(), layoutManager);
                delegateAdapter.setData(response.getData().getTop());
                delegateAdapter.addData(response.getData().getHead());
                delegateAdapter.addData(response.getData().getFeed());
                rvContent.setAdapter(delegateAdapter);

                //插入分割线
                for (int i = 0; i < rvContent.getItemDecorationCount(); i++) {
                    rvContent.removeItemDecoration(rvContent.getItemDecorationAt(i));
                }
                // The divider is built from the new adapter's sub-adapters so it matches the
                // modules just set.
                rvContent.addItemDecoration(new ModuleDivider(mContext, delegateAdapter.getAdapters()));

                extBean = response.getData().getExt();

                if (extBean != null) {
                    // True for levels 0 and 1; it changes both how columns are filtered and how
                    // the pager adapter builds its pages.
                    boolean forListTab = nestLevel < 2;
                    centerTitle = "" + extBean.getTitle();
                    shareEntity = extBean.getShare();
                    shareModel = extBean.getShare_model();
                    shareLink = extBean.getShare_url();
                    shareTitle = extBean.getShare_title();
                    // The pager adapter holds authEntity, so child pages see the share data put in
                    // here.
                    authEntity.setShare(extBean.getShare());
                    floatEntrance = FloatEntranceHelper.parse(extBean.getFloat_btn(), mContext);

                    // Column-mode pages key their tab settings by column id, others by channel id;
                    // the tab-edit popup uses the same key.
                    String tabModelKey = isChannelMode() ? colId + "" : channelId;
                    int tabAlign = extBean.getTab_align();
                    int tabs_position = extBean.getTab_position();
                    boolean centerBold = extBean.getTab_align_style() == 1;
                    tabsLacking = extBean != null && extBean.getChannel_tabs() != null && extBean.getChannel_tabs().upColumnsLack();
                    // Columns are first filtered for this key and nesting level, then grouped into
                    // the entity the tab views and edit popup read.
                    columnsEntity = ValueUtils.INSTANCE.buildColumns(ValueUtils.INSTANCE.filterColumns(extBean.getChannel_tabs(), tabModelKey, forListTab), tabModelKey, isChannelMode());

                    List<ColumnEditEntity> columns = new ArrayList<>();
                    if (columnsEntity != null) {
                        // Top-level pages choose columns by tab position and alignment; nested
                        // pages always take all columns. With position 1 and more than four
                        // columns, tabAlign is forced to 0, e.g. 6 columns: setupTabs takes its
                        // five-or-more branch, and the default tab selection below, which needs
                        // alignment 0, still runs.
                        if (nestLevel < 1) {
                            if (tabs_position == 1) {
                                columns = columnsEntity.getAllColumns();
                                if (columns != null) {
                                    if (columns.size() > 4) {
                                        tabAlign = 0;
                                    }
                                }
                            } else if (tabAlign == 0) {
                                columns = columnsEntity.getShowTabs();
                            } else {
                                columns = columnsEntity.getShowTabsCenter();
                            }
                        } else {
                            columns = columnsEntity.getAllColumns();
                        }
                    }

                    // An empty ext title leaves the title set from pageTitle in initViews.
                    if (!TextUtils.isEmpty(centerTitle)) {
                        titlebar.setCenterTitle(centerTitle);
                    }

                    // INVISIBLE keeps the share button's space in the bar; a missing share url
                    // becomes an empty string.
                    if (shareEntity != null) {
                        titlebar.getIvRightImage().setVisibility(View.VISIBLE);
                        shareUrl = StringUtils.isEmpty(shareEntity.getUrl()) ? "" : shareEntity.getUrl();
                    } else {
                        titlebar.getIvRightImage().setVisibility(View.INVISIBLE);
                    }

                    // Without module data the page is either empty (no columns, shown as the empty
                    // image) or tabs only, in which case pull-to-refresh is turned off and
                    // refreshDisabled keeps it off. isModuleLoaded reports this flag.
                    if (!response.getData().hasModuleData()) {
                        moduleLoaded = false;
                        if (columns.size() == 0) {
                            mLoadingView.showEmptyWithImage(getResources().getDrawable(R.mipmap.channel_colum_empty), "一定是我打开的方式不对，内容不存在或已被删除", !isChannelMode());
                            refreshDisabled = false;
                        } else {
                            srfRefresh.setEnabled(false);
                            refreshDisabled = true;
                        }
                    } else {
                        moduleLoaded = true;
                    }

                    // The pager adapter is made once and reused by later responses, which instead
                    // post a ChannelTagEvent with this page's tag so nested pages sharing it
                    // expand and scroll to top. A non-numeric channelId makes parseInt throw,
                    // which the catch above swallows.
                    if (pagerAdapter == null || viewpager.getAdapter() == null) {
                        pagerAdapter = new ChannelPagerAdapter(getChildFragmentManager(), columns, Integer.parseInt(channelId), forListTab);
                        pagerAdapter.setAuthEntity(authEntity);
                        pagerAdapter.setAppBarLayout(appBar);
                        viewpager.setAdapter(pagerAdapter);
                    } else {
                        MyApplication.getBus().post(new ChannelTagEvent(authEntity.getTag()));
                    }

                    // The bar strip is used only for tab position 1 with two to four columns when
                    // shouldUseCenterTabs allows it, e.g. three columns on a standalone non-column
                    // page; one or five columns go to setupTabs.
                    if (tabs_position == 1) {
                        if (columns.size() > 1 && columns.size() < 5 && shouldUseCenterTabs()) {
                            setupCenterTabStrip(columns);
                        } else {
                            setupTabs(columns, tabAlign, centerBold);
                        }
                    } else {
                        setupTabs(columns, tabAlign, centerBold);
                    }

                    // A nested page falls back to its parent's float entrance and, only when its
                    // tab is the selected one, posts a ChannelShareEvent for the parent; a
                    // standalone page shows its own entrance.
                    if (isInChannel) {
                        if (floatEntrance == null) {
                            floatEntrance = parentAuthEntity.getFloatEntrance();
                        }

                        if (isSelectedTab) {
                            MyApplication.getBus().post(new ChannelShareEvent(floatEntrance, shareLink, shareTitle, shareModel, parentAuthEntity));
                        }
                    } else {
                        if (floatEntrance != null) {
                            FloatEntranceHelper.show(floatEntrance, () -> shareOnFloatShow(), floatContainer);
                        }
                    }

                    // setColumns runs after the tab views are bound; the strip is notified only
                    // when setupCenterTabStrip ran, since setupTabs nulls it.
                    if (columns.size() > 0) {
                        pagerAdapter.setColumns(columns);
                        if (tabs_position == 1 && pagerTabStrip != null) {
                            pagerTabStrip.notifyDataSetChanged();
                        } else {
                            tabLayout.notifyDataSetChanged();
                        }

                        // Columns flagged red_point 1 get a dot. For the server's default tab, tab
                        // selection changes only when alignment is 0, and a page the user already
                        // picked wins over the default.
                        for (ColumnEditEntity col : pagerAdapter.getColumns()) {
                            if (col.getRed_point() == 1) {
                                tabLayout.showDot(pagerAdapter.getColumns().indexOf(col));
                            }

                            if (columnsEntity.getDefault_tab_id() == col.getCol_id()) {
                                int pos = pagerAdapter.getColumns().indexOf(col);
                                if (tabAlign == 0) {
                                    if (selectedPage >= 0) {
                                        tabLayout.setCurrentTab(selectedPage);
                                    } else {
                                        tabLayout.setCurrentTab(pos);
                                    }

                                    tabLayout.notifyDataSetChanged();
                                }
                            }
                        }

                        // Ellipsizing is turned off so each tab shows its whole title.
                        if (tabLayout != null && tabLayout.getTabCount() > 0) {
                            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                                tabLayout.getTitleView(i).setEllipsize(null);
                            }
                        }

                        viewpager.setVisibility(View.VISIBLE);
                    } else {
                        rlChannelTabs.setVisibility(View.GONE);
                        viewpager.setVisibility(View.GONE);
                    }
                } else {
                    rlChannelTabs.setVisibility(View.GONE);
                    viewpager.setVisibility(View.GONE);
                    LogUtils.e(TAG, "extBean为空");
                }

            } else {
                LogUtils.e(TAG, "response为空");
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Read from arguments; picks the main tab bar instead of the title bar as the top view in
     * initViews.
     */
    private boolean isFromModule = false;

    /**
     * Configures a PagerSlidingTabStrip for two to four columns and places it in the main tab bar,
     * the title bar, or neither, depending on where the page is shown. An existing tagged strip in
     * the main tab bar is reused, otherwise one is inflated.
     */
    private void setupCenterTabStrip(List<ColumnEditEntity> columns) {
        int count = columns.size();
        // Total title length decides tab padding: for instance names of 2, 3 and 3 characters give
        // 8, below 11, so each tab gets 12dp; 11 or more gives 8dp.
        int total = 0;
        for (ColumnEditEntity col : columns) {
            total += col.getCol_name().length();
        }
        if (mainTabBar.getCenterView() != null && mainTabBar.getCenterView().findViewWithTag(topBarTag) instanceof PagerSlidingTabStrip) {
            pagerTabStrip = mainTabBar.getCenterView().findViewWithTag(topBarTag);
        } else {
            pagerTabStrip = (PagerSlidingTabStrip) LayoutInflater.from(mContext).inflate(R.layout.layout_chat_tab, null, false);
        }
        pagerTabStrip.setTextSize(DisplayUtils.dp2px(mContext, 17));
        pagerTabStrip.setAllCaps(false);
        pagerTabStrip.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        if (total < 11) {
            pagerTabStrip.setTabPaddingLeftRight(DisplayUtils.dp2px(mContext, 12.f));
        } else {
            pagerTabStrip.setTabPaddingLeftRight(DisplayUtils.dp2px(mContext, 8.f));
        }
        pagerTabStrip.setShouldExpand(false);
        pagerTabStrip.setIndicatorPadding(DisplayUtils.dp2px(mContext, 12));
        if (count == 3) {
            pagerTabStrip.setTabTextMaxLength(4);
        }
        // Title limit by tab count: 5 for two tabs, 4 for three, 2 otherwise, which from
        // applyChannelData means four tabs.
        pagerTabStrip.setTabTextLimitLength(count == 2 ? 5 : count == 3 ? 4 : 2);
        pagerTabStrip.setSelectBold(true);
        pagerTabStrip.setUnselectedTextSize(DisplayUtils.dp2px(mContext, 15));
        pagerTabStrip.setTag(topBarTag);

        if (inMainTab) {
            // In the main tab the strip takes the center title color of the module, white when
            // none is set. Unselected text uses the same RGB with alpha 178, e.g. 0x336699 becomes
            // argb(178, 0x33, 0x66, 0x99). An unparsable color string makes parseColor throw.
            String themeColor = "#ffffff";
            if (module != null && module.getCenter() != null && !TextUtils.isEmpty(module.getCenter().getTitle_color())) {
                themeColor = module.getCenter().getTitle_color();
            }
            if (!TextUtils.isEmpty(themeColor)) {
                int color = Color.parseColor(themeColor);
                pagerTabStrip.setIndicatorColor(color);
                pagerTabStrip.setTextColor(color);
                pagerTabStrip.setUnselectTextColor(Color.argb(178, (color & 0xff0000) >> 16, (color & 0xff00) >> 8, (color & 0xff)));
            }
        } else {
            pagerTabStrip.setIndicatorColor(ConfigHelper.getColorMainInt(mContext));
            pagerTabStrip.setTextColor(mContext.getResources().getColor(R.color.black));
            pagerTabStrip.setUnselectTextColor(mContext.getResources().getColor(R.color.color_999999));
        }

        if (BaseSettings.THEME_STYLE == 3) {
            pagerTabStrip.setIndicatorColor(ConfigHelper.getColorMainInt(mContext));
            pagerTabStrip.setFashion(true);
        }

        // Binding resets the pager to its first page, so a previously selected page is not
        // restored on this path.
        pagerTabStrip.setViewPager(viewpager);
        viewpager.setCurrentItem(0);

        mainTabBar.getTvTitle().setVisibility(View.GONE);
        // Inside a parent channel both bars are hidden and the tab row is shown, so titleBarShown
        // stays false and the drag callback keeps measuring.
        if (isInChannel) {
            titlebar.setVisibility(View.GONE);
            rlChannelTabs.setVisibility(View.VISIBLE);
            mainTabBar.setVisibility(View.GONE);
            titleBarShown = false;
        } else if (inMainTab) {
            titlebar.setVisibility(View.GONE);
            rlChannelTabs.setVisibility(View.GONE);
            mainTabBar.setVisibility(View.VISIBLE);

            // The strip fills the main tab bar center, with 60dp kept free on each side.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            params.leftMargin = DisplayUtils.dp2px(mContext, 60);
            params.rightMargin = DisplayUtils.dp2px(mContext, 60);

            mainTabBar.addCenterView(pagerTabStrip, params);
            titleBarShown = true;
        } else {
            titlebar.setVisibility(View.VISIBLE);
            rlChannelTabs.setVisibility(View.GONE);
            mainTabBar.setVisibility(View.GONE);

            // Outside the main tab the strip goes into the title bar center container, whose side
            // margins drop to 10dp.
            titlebar.addCenterView(pagerTabStrip);
            RelativeLayout rlCenterContainer = titlebar.findViewById(R.id.rl_center_container);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlCenterContainer.getLayoutParams();
            layoutParams.leftMargin = DisplayUtils.dp2px(mContext, 10);
            layoutParams.rightMargin = DisplayUtils.dp2px(mContext, 10);

            rlCenterContainer.setLayoutParams(layoutParams);

            titleBarShown = true;
        }
    }

    /**
     * In the main tab, only module center options 1 and 2 allow the bar strip; elsewhere only
     * pages outside column mode allow it.
     */
    private boolean shouldUseCenterTabs() {
        if (inMainTab) {
            return module != null && module.getCenter() != null && (module.getCenter().getCenter_option() == 1 || module.getCenter().getCenter_option() == 2);
        } else {
            return !isChannelMode();
        }
    }

    /**
     * Asks the server for one column's red point and shows or hides the dot at the given tab
     * position; failures leave the dot as it is. The global query-dot flag is cleared after every
     * outcome.
     */
    private void loadDotStatus(int col_id, final int position) {
        RetrofitClient.getInstance().create(TabInfoService.class).getTabInfo(col_id, 0).enqueue(new RequestCallback<BaseEntity<TabInfoEntity>>() {
            @Override
            public void onAfter() {
                MyApplication.setIsNeedQueryDot(false);
            }

            @Override
            public void onSuc(BaseEntity<TabInfoEntity> data) {
                if (data.getData() != null) {
                    if (data.getData().getRed_point() == 0) {
                        tabLayout.hideDot(position);
                    } else {
                        tabLayout.showDot(position);
                    }
                }
            }

            @Override
            public void onFail(Call<BaseEntity<TabInfoEntity>> call, Throwable t, int errorCode) {

            }

            @Override
            public void onOtherRet(BaseEntity<TabInfoEntity> other, int errorCode) {

            }
        });
    }


    /**
     * Column-mode pages fetch column data by colId, others channel data by channelId; both pass
     * the stored select_name preference and the column edit parameters. Success goes to
     * applyChannelData, any error to showError, and the spinner stops in every case.
     */
    private void requestChannelData() {
        final RequestCallback<BaseEntity<ChannelModuleEntity>> callback = new RequestCallback<BaseEntity<ChannelModuleEntity>>() {
            @Override
            public void onSuc(BaseEntity<ChannelModuleEntity> data) {

                // Pages nested deeper than level 2 still make the request but show a limit message
                // instead of the data.
                if (nestLevel > 2) {
                    mLoadingView.showFailedWithMessage(false, "超过频道加载层级限制");
                    return;
                }

                applyChannelData(data);
            }

            @Override
            public void onFail(Call<BaseEntity<ChannelModuleEntity>> call, Throwable t, int errorCode) {

                showError(errorCode);
            }

            @Override
            public void onOtherRet(BaseEntity<ChannelModuleEntity> other, int errorCode) {

                showError(errorCode);
            }

            @Override
            public void onAfter() {
                hideRefreshing();
            }
        };

        String selectName = PrefsManager.getInstance().getString("select_name", "");

        (!isChannelMode() ? RetrofitClient.getInstance().create(ChannelService.class).getChannelData(channelId, selectName, ValueUtils.INSTANCE.getColumnEditParams()) :
                RetrofitClient.getInstance().create(ChannelService.class).getColumnData(colId, 0, 0, 0, selectName, ValueUtils.INSTANCE.getColumnEditParams())).enqueue(callback);

    }

    /**
     * scrollRequested is cleared only when a refresh was actually running, so it stays raised
     * until that refresh ends.
     */
    private void hideRefreshing() {
        if (srfRefresh != null && srfRefresh.isRefreshing()) {
            srfRefresh.setRefreshing(false);
            scrollRequested = false;
        }
    }

    private static final int MSG_REFRESH = 1000;

    /**
     * Dropping a pending message first means several reload requests before the handler runs give
     * one request, e.g. LoginOutEvent and AccountChangedEvent in quick succession.
     */
    private void scheduleRefresh() {
        if (handler.hasMessages(MSG_REFRESH)) {
            handler.removeMessages(MSG_REFRESH);
        }
        handler.sendEmptyMessage(MSG_REFRESH);
    }

    /**
     * Wires share, tab edit, pull-to-refresh, page change, app bar offset and drag handling. It
     * uses appBar and so must follow bindAppBarViews.
     */
    private void bindListeners() {

        //顶部右侧按钮的分享事件
        titlebar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareChannel(shareUrl);
            }
        });

        // The popup is created on first click with the current columns entity and reused by later
        // clicks. It is anchored to the visible bar, or the root view when neither bar shows, and
        // gets the list and pager heights added together.
        rlCrossButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (extBean == null) return;
                if (tabEditPopWindow == null) {
                    String modelTag = isChannelMode() ? (colId + "") : channelId;
                    tabEditPopWindow = new ChannelTabEditPopWindow(mContext, columnsEntity, modelTag, isChannelMode());
                    tabEditPopWindow.bindTabs(pagerAdapter, tabLayout);
                    tabEditPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                        }
                    });
                }

                View parentView;
                if (titlebar.getVisibility() == View.VISIBLE) {
                    parentView = titlebar;
                } else if (mainTabBar.getVisibility() == View.VISIBLE) {
                    parentView = mainTabBar;
                } else {
                    parentView = viewRoot;
                }
                int pos = viewpager.getCurrentItem();
                tabEditPopWindow.show(parentView, pos, rvContent.getMeasuredHeight() + viewpager.getMeasuredHeight());
            }
        });

        // 下拉刷新 监听
        srfRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // Pull-to-refresh calls the request directly, not through the handler.
            @Override
            public void onRefresh() {
                requestChannelData();
            }
        });

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Outside column mode the float entrance and share link follow the child page now
                // shown; this casts every pager item to BaseColumnFragment.
                pagerAdapter.setCurrentPosition(position);
                selectedPage = position;
                if (!isChannelMode()) {
                    FloatEntrance entrance = ((BaseColumnFragment) pagerAdapter.getItem(position)).getFloatEntrance();
                    shareLink = ((BaseColumnFragment) pagerAdapter.getItem(position)).getShareLink();
                    if (entrance != null) {
                        FloatEntranceHelper.show(entrance, () -> shareChannel(shareLink), floatContainer);
                    } else {
                        FloatEntranceHelper.hide(floatContainer);
                    }

                }
            }
        });

        // Runs after initViews, so it replaces the limit of 2 set there; ViewPager raises values
        // below 1 to 1.
        if (isInChannel) {
            viewpager.setOffscreenPageLimit(0);
        }

        // verticalOffset is 0 when the app bar is fully expanded and grows negative as it
        // collapses. Pull-to-refresh is on within 20 pixels of expanded, e.g. -10; further
        // collapsed, e.g. -50, only while a scroll-to-top refresh is running. A standalone page
        // with refreshDisabled keeps it off, and a nested page using the parent's refresh depends
        // on scrollRequested alone.
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (!isInChannel) {
                    if (refreshDisabled) {
                        srfRefresh.setEnabled(false);
                    } else {
                        if (verticalOffset > -20) {
                            srfRefresh.setEnabled(true);
                        } else {
                            srfRefresh.setEnabled(scrollRequested);
                        }
                    }
                } else {
                    if (!usesParentRefresh()) {
                        if (verticalOffset > -20) {
                            srfRefresh.setEnabled(true);
                        } else {
                            srfRefresh.setEnabled(scrollRequested);
                        }
                    } else {
                        srfRefresh.setEnabled(scrollRequested);
                    }
                }
            }
        });
        //动态设置behavior上的dragCallback
        appBar.post(() -> setupAppBarDrag());

    }


    /**
     * The module's float entrance is also stored in authEntity, which the pager adapter holds.
     */
    private void applyFloatEntrance() {
        if (module != null) {
            authEntity.setFloatEntrance(module.getFloat_entrance());
            FloatEntranceHelper.show(module.getFloat_entrance(), () -> shareOnFloatClick(), floatContainer);
        }
    }

    private void shareOnFloatClick() {
        shareContent(shareLink, shareTitle, shareModel);
    }

    private void shareOnFloatShow() {
        shareContent(shareLink, shareTitle, shareModel);
    }

    /**
     * Order matters: bindAppBarViews runs before anything uses appBar, and the layout manager made
     * here is reused by every later list adapter. Change animations are cut to zero so item
     * updates do not flash.
     */
    private void initViews() {
        resetMainTabBar();
        bindAppBarViews();

        srfRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        layoutManager = new VirtualLayoutManager(mContext);
        rvContent.setLayoutManager(layoutManager);
        if (rvContent.getItemAnimator() != null) {
            rvContent.getItemAnimator().setChangeDuration(0);
        }
        viewpager.setOffscreenPageLimit(2);
        if (!TextUtils.isEmpty(pageTitle)) {
            titlebar.setCenterTitle(pageTitle);
        }

        // Pages opened from a module use the main tab bar as top view; others use the title bar,
        // hidden again for column and nested pages.
        if (isFromModule) {
            mainTabBar.setVisibility(View.VISIBLE);
            titlebar.setVisibility(View.GONE);
            dividerTitle.setVisibility(View.VISIBLE);
            activeTopView = mainTabBar;
        } else {
            titlebar.setVisibility(View.VISIBLE);
            mainTabBar.setVisibility(View.GONE);
            dividerTitle.setVisibility(View.VISIBLE);
            activeTopView = titlebar;
            if (isColumn) {
                titlebar.setVisibility(View.GONE);
                dividerTitle.setVisibility(View.GONE);
            }
            if (isInChannel) {
                titlebar.setVisibility(View.GONE);
                dividerTitle.setVisibility(View.GONE);
                // A nested page that uses the parent's refresh turns its own off and lets the
                // nested app bar intercept.
                srfRefresh.setEnabled(!usesParentRefresh());
                nestedAppBar.shouldIntercept(usesParentRefresh());
            }
        }
    }

    /**
     * True for pages nested in a channel or shown as a column; it selects the column API and
     * changes tab, float and loading-view handling throughout.
     */
    private boolean isChannelMode() {
        return isInChannel || isColumn;
    }

    /**
     * Replaces the app bar drag callback. Dragging is allowed when a bar holds the tabs, the top
     * view is gone, the pager is empty or the tab row is hidden; otherwise it is refused while the
     * tab row sits right under the top view. Example: top view at y 0 and 150 high, tabs at y 155
     * give a difference of 5, below 10, so no drag; tabs at y 300 give 150, so drag.
     */
    private void setupAppBarDrag() {
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBar.getLayoutParams()).getBehavior();
        if (behavior == null) return;

        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                if (titleBarShown)
                    return true;

                int tabHeight = DisplayUtils.getLocationY(rlChannelTabs);
                if (activeTopView.getVisibility() == View.GONE) {
                    //不存在顶部导航栏
                    return true;

                }
                if (viewpager.getAdapter() != null && viewpager.getAdapter().getCount() == 0) {
                    return true;

                }
                if (rlChannelTabs.getVisibility() == View.GONE) {
                    //不存在tab栏
                    return true;

                } else {
                    //需要对比的是tab和顶部导航栏的距离
                    int titleHeight = DisplayUtils.getLocationY(activeTopView);
                    int diff = Math.abs(tabHeight - activeTopView.getMeasuredHeight() - titleHeight);
                    return !(diff < 10);
                }

            }
        });
    }


    /**
     * is_in_channel is read here so the choice between the nested and the plain layout is made
     * from the arguments themselves.
     */
    @Override
    public int getLayoutId() {
        if (getArguments() != null) {
            isInChannel = getArguments().getBoolean("is_in_channel", false);
        }
        if (isInChannel) {
            return R.layout.fragment_channel_inside;
        } else {
            return R.layout.fragment_channel;
        }
    }

    public boolean isModuleLoaded() {
        return moduleLoaded;
    }

    /**
     * authId is taken before anything else and is new for each call. Missing arguments keep the
     * field defaults, and a missing cid becomes "1001". A nested page with a parent entity
     * inherits the parent's tag at level plus one; otherwise the tag is TAG followed by authId. An
     * ACTION_VIEW intent's cid and pagettitle query values override the ids, and any exception is
     * only printed.
     */
    @Override
    public void readArguments() {
        authId = MyApplication.addchannelAuth();
        super.readArguments();
        try {
            if (null != getArguments()) {
                channelId = getArguments().getString("cid", "1001");
                colId = getArguments().getInt("col_id", 0);
                isFromModule = getArguments().getBoolean("isFromModule", false);
                isColumn = getArguments().getBoolean("isColumn", false);
                topTabName = getArguments().getString("top_tab_name", "");
                topTabType = getArguments().getString("top_tab_type", "channel");
                inMainTab = getArguments().getBoolean("isInMaintab", false);
            }

            if (isInChannel && parentAuthEntity != null) {
                nestLevel = parentAuthEntity.getLevel() + 1;
                authEntity = new ChannelAuthEntity(authId, parentAuthEntity.getTag(), nestLevel);
            } else {
                authEntity = new ChannelAuthEntity(authId, TAG + authId, 0);
            }
            if (Intent.ACTION_VIEW.equals(getActivity().getIntent().getAction())) {
                Uri uri = getActivity().getIntent().getData();
                if (uri != null) {

                    channelId = uri.getQueryParameter("cid");
                    pageTitle = uri.getQueryParameter("pagettitle");

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Registers on the bus only once, so later calls do not register twice. With neither a channel
     * id nor a column id the page shows the empty view and sets nothing up.
     */
    @Override
    public void init() {
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }

        if (StringUtils.isEmpty(channelId) && colId == 0) {
            mLoadingView.showEmpty(!isChannelMode());
        } else {
            mLoadingView.showLoading(!isChannelMode());
            //设置tab和首页一样
            initViews();
            bindListeners();
            requestChannelData();
        }
    }

    /**
     * The switch for main-tab pages takes no action for any tab type. Other pages make the main
     * tab bar's back view finish the activity. A non-null config switches to the main tab bar,
     * sets the title from centerTitle or else pageTitle, makes a center double tap scroll to top,
     * and shows the module's float entrance.
     */
    @Override
    public void updateModule(com.qianfanyun.skinlibrary.bean.config.Module config) {
        if (inMainTab) {
            switch (topTabType) {
                case "dynamic":
                    break;
                case "find":
                    break;
                case "quanzi":
                    break;
                case "community":
                    break;
                case "my":
                    break;
                case "channel":
                    break;
                default:
                    break;
            }
        } else {
            mainTabBar.getTvTitle().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mainTabBar.getBackView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null)
                        getActivity().finish();
                }
            });
        }


        if (config != null) {
            mainTabBar.setVisibility(View.VISIBLE);
            titlebar.setVisibility(View.GONE);
            mainTabBar.setConfig(config);
            if (StringUtils.isEmpty(centerTitle)) {
                setTitleText(mainTabBar.getTvTitle(), pageTitle);
            } else {
                mainTabBar.getTvTitle().setText(centerTitle);
            }

            mainTabBar.setOnCenterDoubleClickListener(new OnCenterDoubleClickListener() {
                @Override
                public void onDoubleClick() {
                    scrollToTop();
                }
            });
            applyFloatEntrance();
        }
    }

    /**
     * Only a URI with a cid replaces the ids; a channelId of "0" shows the empty view. Otherwise
     * views, listeners and the request are set up again as in init.
     */
    public void handleNewIntent(Intent intent) {

        if (intent.getData() != null && intent.getData().getQueryParameter("cid") != null) {
            channelId = intent.getData().getQueryParameter("cid");
            pageTitle = intent.getData().getQueryParameter("pagettitle");
        }
        if (channelId.equals("0")) {
            mLoadingView.showEmpty(false);
        } else {
            initViews();
            mLoadingView.showLoading(!isChannelMode());
            bindListeners();
            requestChannelData();
        }
    }


    /**
     * Does nothing before the view exists. A nested page links its inner coordinator and app bar
     * to the parent's app bar when one is set; a standalone page lets its app bar lift on scroll.
     */
    public void bindAppBarViews() {
        if (getView() != null) {
            if (isInChannel) {
                nestedCoordinator = getView().findViewById(R.id.nestedcoordinatorlayout);
                nestedAppBar = getView().findViewById(R.id.child_appbar);
                coordinator = nestedCoordinator;
                appBar = nestedAppBar;
                if (parentAppBar != null) {
                    nestedCoordinator.setParentView(parentAppBar);
                    nestedAppBar.setParentAppBarLayout(parentAppBar);
                }
            } else {
                coordinator = getView().findViewById(R.id.coordinatorlayout);
                appBar = getView().findViewById(R.id.parent_appbar);
                appBar.setLiftOnScroll(true);
            }
        }
    }

    /**
     * Zero until the refresh layout is bound.
     */
    @Override
    public int getHeaderHeight() {
        return srfRefresh == null ? 0 : srfRefresh.getMeasuredHeight();
    }

    @Override
    public void refreshView() {

    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public FloatEntrance getFloatEntrance() {
        return floatEntrance;
    }

    @Override
    public String getShareLink() {
        return shareLink;
    }

    /**
     * Raises scrollRequested before expanding so the offset listener keeps pull-to-refresh enabled
     * while the bar opens; a refresh already running is not restarted. scrollRequested stays up
     * until hideRefreshing clears it.
     */
    @Override
    public void scrollToTop() {
        try {
            rvContent.requestFocus();
            scrollRequested = true;
            appBar.setExpanded(true, true);

            if (rvContent != null) {
                rvContent.scrollToPosition(0);
                if (srfRefresh != null) {
                    if (!srfRefresh.isRefreshing()) {
                        srfRefresh.setRefreshing(true);
                        scheduleRefresh();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same as scrollToTop but the list scrolls with animation.
     */
    @Override
    public void smoothScrollToTop() {
        try {
            rvContent.requestFocus();
            scrollRequested = true;
            appBar.setExpanded(true,true);

            if (rvContent != null) {
                rvContent.smoothScrollToPosition(0);
                if (srfRefresh != null) {
                    if (!srfRefresh.isRefreshing()) {
                        srfRefresh.setRefreshing(true);
                        scheduleRefresh();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Code 1211 turns sharing off and shows a fixed message with no retry; any other code shows
     * the failure view whose click requests again.
     */
    private void showError(int errorCode) {
        try {
            if (errorCode == 1211) {
                shareEnabled = false;
                mLoadingView.showFailedWithMessage(false, getString(R.string.pai_topic_error));
            } else {
                mLoadingView.showFailed(!isChannelMode(), errorCode);
                mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestChannelData();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The pager adapter is released before leaving the bus.
     */
    @Override
    public void onDestroy() {
        if (pagerAdapter != null) {
            pagerAdapter.release();
        }
        MyApplication.getBus().unregister(this);
        super.onDestroy();
    }


    /**
     * Only standalone pages react, and only to events carrying their own authId, which nested
     * pages post with the parent's entity. The event's share url is used when set, else this
     * page's share url, else an empty string.
     */
    public void onEvent(ChannelShareEvent event) {
        if (!isChannelMode()) {
            if (event != null && event.getAuthEntity().getAuth() == authId) {
                if (event.getFloatEntrance() != null) {
                    if (!StringUtils.isEmpty(event.getShareUrl())) {
                        shareLink = event.getShareUrl();
                    } else {
                        shareLink = shareEntity != null ? shareEntity.getUrl() : "";
                    }
                    FloatEntranceHelper.show(event.getFloatEntrance(), () -> shareWithCurrentUrl(), floatContainer);
                } else {
                    FloatEntranceHelper.hide(floatContainer);
                }
            }
        }
    }

    private void shareWithCurrentUrl() {
        shareChannel(shareLink);
    }

    /**
     * Like the login-out, user-info and account events below, goes through reloadChannel, so
     * near-simultaneous events give one request.
     */
    public void onEventMainThread(RefreshChannelEvent event) {
        //刷新频道
        reloadChannel();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (mainTabBar != null) {
                mainTabBar.refresh();
            }
            // Only the page with channelId "4" refreshes its list on resume, passing the shared
            // layout manager.
            if (delegateAdapter != null && "4".equals(channelId)) {
                delegateAdapter.onResumeRefresh(layoutManager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onEventMainThread(LoginOutEvent event) {
        reloadChannel();
    }

    /**
     * Only TYPE_CHANNEL columns are handled. Type 1 asks the server for each such column's dot;
     * any other type hides the dot of the column whose id matches the event.
     */
    public void onEventMainThread(TabRedPointEvent event) {
        if (event != null) {
            if (pagerAdapter != null && pagerAdapter.getColumns() != null && pagerAdapter.getColumns().size() > 0) {
                List<ColumnEditEntity> columns = pagerAdapter.getColumns();
                for (ColumnEditEntity col : columns) {
                    if (col.getCol_type() == ChannelPagerAdapter.TYPE_CHANNEL) {
                        if (tabLayout == null) {
                            return;
                        }
                        int pos = columns.indexOf(col);
                        if (event.getType() == 1) {
                            loadDotStatus(col.getCol_id(), pos);
                            continue;
                        }
                        if (event.getColId() == col.getCol_id()) {
                            tabLayout.hideDot(pos);
                        }
                    }
                }
            }
        }
    }

    public void onEvent(UpdateUserInfoEvent event) {
        reloadChannel();
    }

    /**
     * Reaches nested pages whose parent tag equals the posted tag, expanding their app bar and
     * scrolling their list to top.
     */
    public void onEvent(ChannelTagEvent event) {
        if (isInChannel && parentAuthEntity != null && event.getTag().equals(parentAuthEntity.getTag())) {
            appBar.setExpanded(true, true);
            if (rvContent != null) {
                rvContent.scrollToPosition(0);
            }
        }
    }

    public void onEvent(ChannelTabPopDismissEvent event) {
        if (tabEditPopWindow != null) {
            tabEditPopWindow.dismissWindow();
        }
    }

    public void onEvent(AccountChangedEvent event) {
        reloadChannel();
    }

    public void onEvent(PaiNewLikeEvent event) {
        if (delegateAdapter != null) {
            delegateAdapter.updatePaiLike(event.getSideId(), event.isLike());
        }
    }

    public void onEvent(PaiNewReplyEvent event) {
        if (delegateAdapter != null) {
            delegateAdapter.addPaiReply(event.getSideId(), event.getReplyEntity());
        }
    }

    public void onEvent(PaiDeleteReplyEvent event) {
        if (delegateAdapter != null) {
            delegateAdapter.deletePaiReply(event.getSideId(), event.getReplyId());
        }
    }

    public void onEvent(PaiDeleteEvent event) {
        if (delegateAdapter != null) {
            delegateAdapter.deletePai(event.getId());
        }
    }

    /**
     * Applied on the UI thread, and only on the page with channelId "4".
     */
    public void onEvent(UpdateModuleEvent event) {
        if (event != null && event.getEntity() != null && getActivity() != null && "4".equals(channelId)) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    delegateAdapter.updateModule(event.getEntity());
                }
            });
        }
    }

    public void onEvent(RefreshMyEvent event) {
        if ("4".equals(channelId)) {
            requestChannelData();
        }
    }

    /**
     * Shows the user's sign, or a placeholder string when it is empty.
     */
    public void onEvent(UserSignEvent event) {
        if ("4".equals(channelId)) {
            String sign = UserDataManager.getInstance().getUserInfo().getSign();
            String signText = StringUtils.isEmpty(sign) ? getString(R.string.user_sign_empty) : sign;
            delegateAdapter.updateUserSign(signText);
        }
    }

    /**
     * Sends MSG_REFRESH without removing a pending one, unlike scheduleRefresh, so two quick
     * events can give two requests.
     */
    public void onEvent(UpdateMyFragmentEvent event) {
        if (getActivity() != null && "4".equals(channelId)) {
            handler.sendEmptyMessage(MSG_REFRESH);
        }
    }

    public static void triggerDataRequest(ChannelFragment fragment) {
        fragment.requestChannelData();
    }

    public static String getShareUrl(ChannelFragment fragment) {
        return fragment.shareUrl;
    }

    /**
     * Returns the value just stored; the next setupTabs or default-tab pass uses it.
     */
    public static int setSelectedPage(ChannelFragment fragment, int page) {
        return fragment.selectedPage = page;
    }

    public static boolean isRefreshDisabled(ChannelFragment fragment) {
        return fragment.refreshDisabled;
    }

    public static boolean isScrollRequested(ChannelFragment fragment) {
        return fragment.scrollRequested;
    }

    public static int getNestLevel(ChannelFragment fragment) {
        return fragment.nestLevel;
    }

    /**
     * Takes a raw BaseEntity and hands it to applyChannelData unchecked.
     */
    public static void applyChannelEntity(ChannelFragment fragment, BaseEntity entity) {
        fragment.applyChannelData(entity);
    }

    public static void showChannelError(ChannelFragment fragment, int code) {
        fragment.showError(code);
    }

    public static void endRefresh(ChannelFragment fragment) {
        fragment.hideRefreshing();
    }

    public static ChannelDelegateAdapter getDelegateAdapter(ChannelFragment fragment) {
        return fragment.delegateAdapter;
    }

    public static boolean isTitleBarShown(ChannelFragment fragment) {
        return fragment.titleBarShown;
    }

    public static View getActiveTopView(ChannelFragment fragment) {
        return fragment.activeTopView;
    }

    public static void shareWithUrl(ChannelFragment fragment, String url) {
        fragment.shareChannel(url);
    }

    public static ChannelModuleEntity.ExtBean getExtBean(ChannelFragment fragment) {
        return fragment.extBean;
    }

    public static ChannelTabEditPopWindow getTabEditPopWindow(ChannelFragment fragment) {
        return fragment.tabEditPopWindow;
    }

    public static ChannelTabEditPopWindow setTabEditPopWindow(ChannelFragment fragment, ChannelTabEditPopWindow window) {
        return fragment.tabEditPopWindow = window;
    }

    /**
     * Same as isChannelMode: true for nested and column pages.
     */
    public static boolean isPartialChannel(ChannelFragment fragment) {
        return fragment.isChannelMode();
    }

    public static int getColId(ChannelFragment fragment) {
        return fragment.colId;
    }

    public static String getChannelId(ChannelFragment fragment) {
        return fragment.channelId;
    }

    public static HomeColumnsEntity getColumnsEntity(ChannelFragment fragment) {
        return fragment.columnsEntity;
    }

    public static ChannelPagerAdapter getPagerAdapter(ChannelFragment fragment) {
        return fragment.pagerAdapter;
    }
}
