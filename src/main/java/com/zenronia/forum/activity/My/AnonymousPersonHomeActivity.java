/*
 * Builds a user or company home page from a JSON literal that getData parses, then fills the
 * header list, tab pager, title bar and bottom action bar from it. init(Bundle) binds views and
 * creates the header adapter, dialogs and unfollow popup before getData runs, because getData
 * writes shared fields such as userId, isFollow, tabs, share and userType through applyUserInfo
 * and applyHeadModules. The follow, blacklist and greeting actions read those fields, send
 * requests through Retrofit services, and write the outcome back into the same fields, the header
 * adapter and the event bus. Bus events from other screens rebuild the pager, reload data or patch
 * the header. A scroll listener fades the title bar in as the layout collapses.
 */
package com.zenronia.forum.activity.My;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.NoDataEntity;
import com.qianfanyun.base.entity.PrivacyEntity;
import com.qianfanyun.base.entity.event.gift.GiftResultEvent;
import com.qianfanyun.base.entity.event.pai.PaiGreetEvent;
import com.qianfanyun.base.entity.gift.GiftSourceEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity;
import com.qianfanyun.base.entity.my.CompanyActivityEntity;
import com.qianfanyun.base.entity.my.PersonHeadItemEntity;
import com.qianfanyun.base.entity.pai.PaiChatEntity;
import com.qianfanyun.base.entity.webview.LocalShareEntity;
import com.qianfanyun.base.entity.webview.ShareEntity;
import com.qianfanyun.base.module.base.ModuleDivider;
import com.qianfanyun.base.wedgit.dialog.gift.GiftDialog;
import com.qianfanyun.skinlibrary.ConfigProvider;
import com.qianfanyun.skinlibrary.bean.config.Chat;
import com.qianfanyun.skinlibrary.bean.config.Global_icon;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;
import com.wangjing.dbhelper.model.im.QfMessage;
import com.zenronia.forum.MyApplication;
import com.zenronia.forum.activity.Chat.ChatActivity;
import com.zenronia.forum.activity.LoginActivity;
import com.zenronia.forum.activity.My.adapter.UserHeaderDelegateAdapter;
import com.zenronia.forum.activity.adapter.CompanyActivityPagerAdapter;
import com.zenronia.forum.base.BaseActivity;
import com.zenronia.forum.entity.pai.PaiHiEntity;
import com.zenronia.forum.fragment.person.AlbumFragment;
import com.zenronia.forum.fragment.person.BlendFragment;
import com.zenronia.forum.fragment.person.DataListFragment;
import com.zenronia.forum.myscrolllayout.ScrollableLayout;
import com.zenronia.forum.webviewlibrary.SystemWebViewFragment;
import com.zenronia.forum.wedgit.PagerSlidingTabStrip;

import lib.im.client.helper.MessageHelper;
import lib.base.core.AppConfig;
import lib.base.core.api.BlacklistApi;
import lib.base.core.api.UserService;
import lib.base.core.callback.RequestCallback;
import lib.base.core.chat.ChatConfig;
import lib.base.core.chat.ChatMessageSender;
import lib.base.core.util.StatisticsUtil;
import lib.base.core.util.config.AppSettingManager;
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;
import lib.base.core.widget.dialog.ProgressDialogUtil;
import lib.base.core.widget.share.ShareCallback;
import lib.ui.statusbar.StatusBarUtil;
import common.tools.data.user.UserDataManager;
import lib.core.http.RetrofitClient;
import lib.tools.util.ColorUtils;
import common.tools.util.DisplayUtils;
import common.tools.util.LogUtils;
import common.tools.util.StringUtils;
import lib.tools.util.drawable.DrawableUtils;
import lib.forum.app.apiservice.PaiService;
import lib.forum.app.chat.greet.GreetReplyHandler;
import lib.forum.app.event.ActiveUserFollowEvent;
import lib.forum.app.event.FollowListRefreshEvent;
import lib.forum.app.event.HeaderDataEvent;
import lib.forum.app.event.HeaderFollowEvent;
import lib.forum.app.event.HeaderRefreshEvent;
import lib.forum.app.event.PersonHomeRefreshEvent;
import lib.forum.app.event.UsernameChangeEvent;
import lib.forum.app.event.ZanUserFollowEvent;
import lib.forum.app.event.remark.RemarkNameEvent;
import lib.forum.app.im.ImBlacklistHelper;
import lib.forum.app.scroll.helper.ScrollableContainer;
import lib.forum.app.wedgit.dialog.SayHiDialog;
import lib.forum.app.wedgit.dialog.ShareDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * @Description 匿名-个人、企业主页
 */
public class AnonymousPersonHomeActivity extends BaseActivity {

    public static final String USER_ID = "uid";
    public final static int REQUEST_ALBUM_CODE = 1000;
    public final static int REQUEST_CODE_LIST = 291;
    /**
     * Holds PersonHomeActivity's simple name, not this class's. The same value is the log tag and
     * the tag given to SayHiDialog in sayHi, and onEvent(PaiGreetEvent) sends a greeting only for
     * events that carry it.
     */
    private static final String tag = PersonHomeActivity.class.getSimpleName();
    private static final String BLACK_LIST = "BLACK_LIST";

    private GiftDialog giftDialog;

    /**
     * 当前主页用户的ID
     */
    private int userId;
    /**
     * 当前主页用户的环信Id
     */
    private String hxId;
    private int myUid;
    /**
     * applyUserInfo replaces this list with ext.getTabs(), which may be null. setupViewPager
     * guards against null, and applyHeadModules shows the pager only when the list has entries.
     */
    private List<CompanyActivityEntity.ExtItemEntity.TabsBean> tabs = new ArrayList<>();
    private int gender;
    /**
     * A value of 0 means not followed, and refreshFollowButtons treats any other value as
     * followed. It is changed only when a follow request returns ret 0.
     */
    private int isFollow;
    private int isBeFollowed;
    private int isServiceAccount;
    /**
     * Holds 1 when the viewed user has blacklisted the current user. In that case followUser shows
     * a refusal toast and sends no request.
     */
    private int inHerBlacklist = 0;
    /**
     * Holds 1 when the current user has blacklisted the viewed user. changeBlacklistState flips it
     * on success, and shareProfile passes it to the share panel as a boolean.
     */
    private int inBlacklist;
    private String remarkName;
    private int isJoinMeet;
    private String username;
    private String userAvatar;
    private CompanyActivityEntity.DataEntity dataEntity;
    /**
     * Pager index of the data tab (type 3), recorded by setupViewPager. It stays -1 while there is
     * no such tab, and that blocks the jump to it.
     */
    private int dataListTabIndex = -1;
    private CompanyActivityPagerAdapter pagerAdapter;
    private String enterSource;
    @BindView(com.zenronia.forum.R.id.cl_root)
    public RelativeLayout cl_root;
    @BindView(com.zenronia.forum.R.id.rl_title)
    public RelativeLayout rl_title;
    @BindView(com.zenronia.forum.R.id.tv_distance)
    public TextView tv_distance;
    @BindView(com.zenronia.forum.R.id.rl_share)
    public RelativeLayout rl_share;
    @BindView(com.zenronia.forum.R.id.ll_userinfo_operation)
    public LinearLayout ll_userinfo_operation;
    @BindView(com.zenronia.forum.R.id.ll_unfollow_operation)
    public LinearLayout ll_unfollow_operation;
    @BindView(com.zenronia.forum.R.id.ll_follow_operation)
    public LinearLayout ll_follow_operation;
    @BindView(com.zenronia.forum.R.id.divider_bottom)
    public View divider_bottom;
    @BindView(com.zenronia.forum.R.id.scrollableLayout)
    public ScrollableLayout scrollableLayout;
    @BindView(com.zenronia.forum.R.id.tabs)
    public PagerSlidingTabStrip mPagerSlidingTabStrip;
    @BindView(com.zenronia.forum.R.id.viewpager)
    public ViewPager mViewPager;
    @BindView(com.zenronia.forum.R.id.ll_userinfo_edit)
    public LinearLayout ll_userinfo_edit;
    @BindView(com.zenronia.forum.R.id.iv_sayhi)
    public ImageView iv_sayhi;
    @BindView(com.zenronia.forum.R.id.ll_blacklist)
    public LinearLayout ll_blacklist;
    @BindView(com.zenronia.forum.R.id.iv_black_msg)
    public ImageView iv_black_msg;
    @BindView(com.zenronia.forum.R.id.tv_black_msg)
    public TextView tv_black_msg;
    @BindView(com.zenronia.forum.R.id.ll_like)
    public LinearLayout llLike;
    @BindView(com.zenronia.forum.R.id.ll_sayhi)
    public LinearLayout ll_sayhi;
    @BindView(com.zenronia.forum.R.id.icon_arrow_left)
    public ImageView icon_arrow_left;
    @BindView(com.zenronia.forum.R.id.icon_more)
    public ImageView icon_more;
    @BindView(com.zenronia.forum.R.id.rv_header)
    public RecyclerView rv_header;
    @BindView(com.zenronia.forum.R.id.tv_edit)
    public TextView tv_edit;
    @BindView(com.zenronia.forum.R.id.iv_edit)
    public ImageView iv_edit;
    @BindView(com.zenronia.forum.R.id.tv_title_bakname)
    public TextView tv_title_bakname;
    @BindView(com.zenronia.forum.R.id.tv_chat)
    public TextView tvChat;
    @BindView(com.zenronia.forum.R.id.tv_title_username)
    public TextView tv_title_username;
    @BindView(com.zenronia.forum.R.id.fl_shop_container)
    public FrameLayout flShopContainer;

    private UserHeaderDelegateAdapter headerAdapter;
    private ProgressDialog followDialog;

    // 拉黑相关
    private ProgressDialog blacklistDialog;
    private BlacklistApi blacklistApi;

    private PopupWindow popupWindow;
    private View popupContentView;

    // 分享助手
    private ShareDialog shareHelper;
    private Custom2btnDialog confirmDialog;
    private boolean isInitialized = false;
    private CompanyActivityEntity.ExtItemEntity.ShareBean share;
    /**
     * Set by onActivityResult after an album result. While it is true, applyHeadModules leaves the
     * pager and the blank-message views untouched during a reload.
     */
    private boolean needRefresh = false;

    private ProgressDialog sayHiDialog;
    private SayHiDialog greetDialog;

    /**
     * 是否从24小时活跃用户列表进入
     */
    private boolean enterFrom24Active;
    /**
     * 是否从总数活跃用户列表进入
     */
    private boolean enterFromTotalActive;
    /**
     * 是否从点赞活跃用户列表进入
     */
    private boolean enterFromZanActive;
    /**
     * active_position
     */
    private int activePosition = -1;
    /**
     * Privacy settings read from home_page_privacy. Both are -1 until applyUserInfo runs. They are
     * passed to AlbumFragment and copied into the follow events that changeFollowState posts.
     */
    private int privacyListWho = -1;
    private int privacyListHowLong = -1;
    private int userType;
    /**
     * Set before each blacklist request so that the result toast can name the action.
     */
    private String blacklistActionText = "";
    /**
     * Shared by the callbacks of one blacklist request. onSuc, onFail or onOtherRet writes it, and
     * onAfter shows it.
     */
    private String toastMessage = "";
    private String placeholder = "";
    private String intentAvatar = "";
    private VirtualLayoutManager layoutManager;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(com.zenronia.forum.R.layout.activity_company);
        setSlideBack();
        // init() touches bound views such as rv_header, tv_edit and ll_sayhi, so binding has to
        // happen before it.
        ButterKnife.bind(this);
        init();
        scrollableLayout.setCanScroll(true);
        // getData depends on headerAdapter, which init() creates. It also sets userType, which the
        // scroll listener reads on every scroll.
        getData();
        setupScrollListener();
        // Runs after getData has tinted this icon in updateIcons, so the icon ends up hidden.
        // Later scroll callbacks change only its drawable.
        icon_more.setVisibility(View.GONE);
    }

    private void init() {
        // The guard prevents a second registration of the same activity. The registration is
        // paired with the unregister call in onDestroy.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        Intent intent = getIntent();
        // 直接获取到用户的userName和头像
        username = intent.getStringExtra("username");
        // 进入个人主页时的初始头像，进入后可能会被更改
        intentAvatar = getIntent().getStringExtra("avatar");
        gender = getIntent().getIntExtra("genear", 0);

        enterFrom24Active = getIntent().getBooleanExtra("enter_from_24_active", false);
        enterFromTotalActive = getIntent().getBooleanExtra("enter_from_total_active", false);
        activePosition = getIntent().getIntExtra("active_position", -1);
        enterFromZanActive = getIntent().getBooleanExtra("enter_from_zan_active", false);
        // Compared with userId in shareProfile so that the blacklist option is not offered on your
        // own page.
        myUid = UserDataManager.getInstance().getUid();
        placeholder = StringUtils.isEmpty(null) ? "0" : null;

        layoutManager = new VirtualLayoutManager(this);
        // The delegate adapter shares the RecyclerView's recycled view pool and lays out through
        // the VirtualLayoutManager created just above.
        headerAdapter = new UserHeaderDelegateAdapter(this, rv_header.getRecycledViewPool(), layoutManager);
        if (rv_header.getItemAnimator() != null) {
            // Setting the change duration to zero stops header refreshes, such as the fans count
            // rewritten after a follow, from cross-fading their items.
            rv_header.getItemAnimator().setChangeDuration(0L);
        }
        rv_header.addItemDecoration(new ModuleDivider(mContext, headerAdapter.getAdapters()));
        rv_header.setLayoutManager(layoutManager);
        rv_header.setAdapter(headerAdapter);

        // The say-hi entry starts hidden. Later code in this class only hides it again.
        ll_sayhi.setVisibility(View.GONE);
        // 拉黑操作的加载框
        blacklistDialog = ProgressDialogUtil.create(mContext);
        blacklistDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        blacklistDialog.setCanceledOnTouchOutside(false);
        initPopupWindow();
        //主题色修改
        tv_edit.setTextColor(ConfigHelper.getColorMainInt(mContext));
        iv_edit.setImageDrawable(DrawableUtils.tint(ContextCompat.getDrawable(mContext, com.zenronia.forum.R.mipmap.edit_info), ConfigHelper.getColorMainInt(mContext)));
        setUniversalTitle(tv_title_username);
        // A hide-gift setting of 1 removes the gift entry. Any other value shows it.
        if (AppSettingManager.getInstance().getHideGift() == 1) {
            llLike.setVisibility(View.GONE);
        } else {
            llLike.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({com.zenronia.forum.R.id.ll_follow_operation, com.zenronia.forum.R.id.ll_unfollow_operation,
            com.zenronia.forum.R.id.tv_chat_operation, com.zenronia.forum.R.id.rl_share, com.zenronia.forum.R.id.rl_finish,
            com.zenronia.forum.R.id.ll_like, com.zenronia.forum.R.id.ll_sayhi, com.zenronia.forum.R.id.ll_userinfo_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.zenronia.forum.R.id.ll_follow_operation:
                followUser();
                break;
            case com.zenronia.forum.R.id.ll_unfollow_operation:
                showUnfollowPopup();
                break;
            case com.zenronia.forum.R.id.rl_finish:
                onBackPressed();
                break;
            case com.zenronia.forum.R.id.tv_chat_operation:
                // 点击私信
                openChat();
                break;
            case com.zenronia.forum.R.id.rl_share:
                shareProfile();
                break;
            case com.zenronia.forum.R.id.ll_like:
                //送礼物
                sendGift();
                break;
            case com.zenronia.forum.R.id.ll_sayhi:
                //打招呼
                sayHi();
                break;
            case com.zenronia.forum.R.id.ll_userinfo_edit:
                //编辑用户信息
                editUserInfo();
                break;
        }
    }

    private void sendGift() {
        if (UserDataManager.getInstance().isLogin()) {
            // The field is cleared right after each show, so every tap builds a new GiftDialog.
            // Type 4 marks the target as a user, with userId as both the receiver and the target.
            if (giftDialog == null) {
                giftDialog = new GiftDialog();
            }
            GiftSourceEntity giftSourceEntity = new GiftSourceEntity();
            giftSourceEntity.setType(4);//用户
            giftSourceEntity.setToUid(userId);
            giftSourceEntity.setTargetId(userId);
            giftDialog.showGift(getSupportFragmentManager(), giftSourceEntity);
            giftDialog = null;
        } else {
            startLoginActivity();
        }
    }

    private void sayHi() {
        if (sayHiDialog == null) {
            sayHiDialog = ProgressDialogUtil.create(this);
            sayHiDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            sayHiDialog.setMessage("正在加载中...");
        }
        if (sayHiDialog != null) {
            sayHiDialog.show();
        }

        // Loads the greeting options for the viewed user. A non-empty list opens SayHiDialog with
        // the shared tag, and an empty or null list shows the server's text. Failures show
        // nothing, and onAfter closes the loading dialog whichever callback ran.
        RetrofitClient.getInstance().create(PaiService.class).getHiList(userId).enqueue(new RequestCallback<BaseEntity<List<PaiHiEntity.PaiHiData>>>() {
            @Override
            public void onSuc(BaseEntity<List<PaiHiEntity.PaiHiData>> entity) {
                if (entity.getData() != null && entity.getData().size() > 0) {
                    if (greetDialog == null) {
                        greetDialog = new SayHiDialog(mContext, tag);
                    }
                    greetDialog.showGreetings(userId, entity.getData());
                } else {
                    Toast.makeText(mContext, "" + entity.getText(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Call<BaseEntity<List<PaiHiEntity.PaiHiData>>> call, Throwable error, int code) {

            }

            @Override
            public void onOtherRet(BaseEntity<List<PaiHiEntity.PaiHiData>> entity, int ret) {

            }

            @Override
            public void onAfter() {
                if (sayHiDialog != null && sayHiDialog.isShowing()) {
                    sayHiDialog.dismiss();
                }
            }
        });
    }

    private void shareProfile() {
        // 防止没能从服务器拿到 share 数据
        if (share == null) {
            Toast.makeText(mContext, "数据加载中", Toast.LENGTH_SHORT).show();
            return;
        }
        String shareTitle = share.getTitle();
        if (StringUtils.isEmpty(shareTitle)) {
            // When the server gives no title, userType 1 produces a personal-page title and any
            // other value produces a company-page title.
            if (userType == 1) {
                shareTitle = username + "的个人主页，快来关注吧";
            } else {
                shareTitle = username + "的企业主页，快来关注吧";
            }
        }
        String shareContent = share.getContent();
        if (StringUtils.isEmpty(shareContent)) {
            shareContent = getString(com.zenronia.forum.R.string.share_default_content);
        }
        String url = share.getUrl();
        String cover = share.getPic();

        boolean isSelf = UserDataManager.getInstance().getUid() == userId;
        // The dialog is built once, so the self and follow flags come from the first tap. Later
        // follow and blacklist results keep the follow flag current through setFollowed.
        if (shareHelper == null) {
            shareHelper = new ShareDialog.Builder(mContext, 2)
                    // 不是自己
                    .showOtherOptions(!isSelf)
                    // 不是自己 && 已关注
                    .setFollowed(!isSelf && isFollow == 1)
                    .showBlacklist(userId != myUid)
                    .build();
        }

        ShareEntity shareEntity = new ShareEntity(String.valueOf(userId), shareTitle, url, shareContent, cover, 2, 0, 0, 1, share.getDirect());
        shareEntity.setUserName(username);
        shareEntity.setUserAvatar(userAvatar);
        shareEntity.setIsUser(userType);
        // The report id and the blacklist flag refer to the viewed user. The flag is true only
        // when inBlacklist is 1.
        LocalShareEntity localShareEntity = new LocalShareEntity(url, 2, String.valueOf(userId), inBlacklist == 1, remarkName, username, null);
        localShareEntity.setReportBelongId(userId);
        // 是用户就举报用户，否则就是企业
        if (userType == 1) {
            localShareEntity.setReportType(1);
        } else {
            localShareEntity.setReportType(2);
        }
        localShareEntity.setReportUid(userId);

        shareHelper.showShare(shareEntity, localShareEntity, null);
        // 分享面板中拉黑相关操作的回调
        shareHelper.setShareCallback(new ShareCallback() {
            @Override
            public void onAddBlacklist() {
                super.onAddBlacklist();
                if (!UserDataManager.getInstance().isLogin()) {
                    startLoginActivity();
                    return;
                }
                // The confirm dialog is reused. setOnClickListener replaces the previous listeners
                // on each call, so one confirmation sends a single add request.
                if (confirmDialog == null) {
                    confirmDialog = new Custom2btnDialog(mContext, com.zenronia.forum.R.style.DialogTheme);
                }
                confirmDialog.showInfo(username, "确定", "取消");
                confirmDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // State 0 adds the user to the blacklist. The removal handler below sends
                        // state 1 without asking for confirmation.
                        changeBlacklistState(0, String.valueOf(userId));
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmDialog.dismiss();
                    }
                });
            }

            @Override
            public void onRemoveBlacklist() {
                super.onRemoveBlacklist();
                if (!UserDataManager.getInstance().isLogin()) {
                    startLoginActivity();
                    return;
                }
                changeBlacklistState(1, String.valueOf(userId));
            }
        });
    }

    /**
     * The userId parameter is a string and shadows the int field of the same name. The share
     * button is made unclickable while the request runs. On success, the IM blacklist is updated
     * with hxId and inBlacklist is flipped. An add also marks the share panel as not followed. An
     * exception in that step turns the toast into a failure message.
     */
    private void changeBlacklistState(int state, String userId) {
        if (blacklistApi == null) {
            blacklistApi = new BlacklistApi();
        }

        // 1 移出，0 拉入
        if (state == 1) {
            blacklistActionText = "移出黑名单";
            blacklistDialog.setMessage("正在移出黑名单...");
        } else if (state == 0) {
            blacklistActionText = "拉进黑名单";
            blacklistDialog.setMessage("正在加入黑名单...");
        }
        rl_share.setClickable(false);
        blacklistDialog.show();
        // The state travels as a string, for example "0" for an add.
        blacklistApi.setBlacklist("" + state, userId, new RequestCallback<BaseEntity<Void>>() {
            @Override
            public void onFail(Call<BaseEntity<Void>> call, Throwable error, int code) {
                toastMessage = mContext.getString(com.zenronia.forum.R.string.http_request_failed);
            }

            @Override
            public void onOtherRet(BaseEntity<Void> entity, int ret) {
                toastMessage = "" + entity.getText();
            }

            @Override
            public void onSuc(BaseEntity<Void> entity) {
                try {
                    if (state == 1) {
                        ImBlacklistHelper.removeFromBlacklist(hxId);
                        inBlacklist = 0;
                    } else if (state == 0) {
                        ImBlacklistHelper.addToBlacklist(hxId);
                        inBlacklist = 1;
                        if (shareHelper != null) {
                            shareHelper.setFollowed(false);
                        }
                    }

                    toastMessage = blacklistActionText + "成功";
                } catch (Exception e) {
                    toastMessage = blacklistActionText + "失败";
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
                if (blacklistDialog != null && blacklistDialog.isShowing()) {
                    blacklistDialog.dismiss();
                }

                if (rl_share != null) {
                    rl_share.setClickable(true);
                }
                // The toast shows whatever message the callback that ran before this one stored.
                Toast.makeText(mContext, toastMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Callers set the followDialog message first. The follow buttons and the popup content are
     * disabled until onAfter, which blocks duplicate requests. State 1 follows and state 0
     * unfollows.
     */
    private void changeFollowState(final int state) {
        ll_follow_operation.setEnabled(false);
        ll_unfollow_operation.setEnabled(false);
        popupContentView.setEnabled(false);
        if (followDialog != null) {
            // A dialog that is already showing is dismissed first, so the show call below starts
            // it again with the new message.
            if (followDialog.isShowing())
                followDialog.dismiss();
            followDialog.show();
        }
        RetrofitClient.getInstance().create(UserService.class).followUser("" + userId, state).enqueue(new RequestCallback<BaseEntity<String>>() {
            @Override
            public void onSuc(BaseEntity<String> entity) {
                // Only ret 0 changes local state. onOtherRet is empty, so other codes leave
                // isFollow, the buttons and the events unchanged.
                if (entity.getRet() == 0) {
                    if (shareHelper != null) {
                        shareHelper.setFollowed(state == 1);
                    }
                    isFollow = state;
                    //刷新列表
                    MyApplication.getBus().post(new FollowListRefreshEvent(String.valueOf(userId), state));
                    // Switches the visible follow or unfollow button to match the isFollow value
                    // just stored.
                    refreshFollowButtons();
                    // Entry from the like list takes priority. The 24-hour and total active-list
                    // event is posted only when the like flag is false. A page opened from
                    // anywhere else posts neither event.
                    if (enterFromZanActive) {
                        ZanUserFollowEvent zanEvent = new ZanUserFollowEvent();
                        zanEvent.setPosition(activePosition);
                        zanEvent.setFollowState(state);
                        zanEvent.setEnterFromZan(enterFromZanActive);
                        zanEvent.setBeFollowed(isBeFollowed);
                        zanEvent.setPrivacyHowLong(privacyListHowLong);
                        zanEvent.setPrivacyWho(privacyListWho);
                        MyApplication.getBus().post(zanEvent);
                    } else {
                        if (enterFrom24Active || enterFromTotalActive) {
                            ActiveUserFollowEvent activeEvent = new ActiveUserFollowEvent();
                            activeEvent.setPosition(activePosition);
                            activeEvent.setEnterFrom24Active(enterFrom24Active);
                            activeEvent.setEnterFromTotalActive(enterFromTotalActive);
                            activeEvent.setFollowState(state);
                            activeEvent.setBeFollowed(isBeFollowed);
                            activeEvent.setPrivacyHowLong(privacyListHowLong);
                            activeEvent.setPrivacyWho(privacyListWho);
                            MyApplication.getBus().post(activeEvent);
                        }
                    }

                    // The statistics report is sent only for a new follow, never for an unfollow.
                    if (state == 1)// 进行关注的统计回调
                        StatisticsUtil.INSTANCE.report(mContext, 2);
                    // 通知头部更新关注状态和粉丝数
                    MyApplication.getBus().post(new HeaderFollowEvent(userId, state));
                }
            }

            @Override
            public void onFail(Call<BaseEntity<String>> call, Throwable error, int code) {
                Toast.makeText(mContext, mContext.getString(com.zenronia.forum.R.string.http_request_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onOtherRet(BaseEntity<String> entity, int ret) {
            }

            @Override
            public void onAfter() {
                ll_follow_operation.setEnabled(true);
                ll_unfollow_operation.setEnabled(true);
                popupContentView.setEnabled(true);
                if (followDialog != null && followDialog.isShowing()) {
                    followDialog.dismiss();
                }

                try {
                    // 在取消 | 添加关注的时候 粉丝数字变化
                    // isFollow only takes state on success, so a failed request or a ret other
                    // than 0 leaves the count.
                    if (isFollow != state) {
                        return;
                    }

                    // Expects the first top module to hold a PersonHeadItemEntity. A missing
                    // module, a null entity or a non-numeric fans string throws, and the catch
                    // below leaves the header as it was.
                    List<ModuleItemEntity> top = dataEntity.getTop();
                    ModuleItemEntity moduleItemEntity = dataEntity.getTop().get(0);
                    PersonHeadItemEntity entity = getInfoFlowEntity(moduleItemEntity.getData(), PersonHeadItemEntity.class);
                    int fans = Integer.parseInt(entity.getFans());
                    // Fans move by one in the direction of state: 0 gives fans - 1, 1 gives fans +
                    // 1. For example "12" becomes "11" after an unfollow.
                    entity.setFans(state == 0 ? "" + (fans - 1) : "" + (fans + 1));
                    // The entity is stored back as parsed JSON rather than as the entity object,
                    // which keeps the JSONObject form that getInfoFlowEntity expects on the next
                    // read.
                    moduleItemEntity.setData(JSON.parse(JSON.toJSONString(entity)));
                    top.set(0, moduleItemEntity);
                    dataEntity.setTop(top);
                    headerAdapter.setData(dataEntity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Chat needs a logged-in user. The peer id goes under the uid key as a string, together with
     * the nickname and the avatar from applyUserInfo.
     */
    private void openChat() {
        if (UserDataManager.getInstance().isLogin()) {
            //呼出私信窗口
            Intent intent = new Intent(mContext, ChatActivity.class);
            intent.putExtra(USER_ID, "" + userId);
            intent.putExtra("nickname", username);
            intent.putExtra("headimagename", userAvatar);
            startActivity(intent);
        } else {
            startLoginActivity();
        }
    }

    private void editUserInfo() {
        if (UserDataManager.getInstance().isLogin()) {
            // When isJoinMeet is 1, the edit screen opens with type 3. Otherwise the person detail
            // screen opens.
            if (isJoinMeet == 1) {
                Intent intent = new Intent(mContext, EditPersonInfoActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
            } else {
                startActivity(new Intent(mContext, PersonDetailActivity.class));
            }
        } else {
            startLoginActivity();
        }
    }

    private void startLoginActivity() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        intent.putExtra("PERSON_HOME", 1);
        mContext.startActivity(intent);
    }

    private void followUser() {
        if (UserDataManager.getInstance().isLogin()) {
            // 被拉黑
            if (inHerBlacklist == 1) {
                Toast.makeText(mContext, "对方拒绝了你的关注", Toast.LENGTH_LONG).show();
            } else {
                // The message is set here because changeFollowState shows followDialog without
                // setting any text of its own.
                followDialog.setMessage("正在关注...");
                changeFollowState(1);
            }
        } else {
            startLoginActivity();
        }
    }

    private void showUnfollowPopup() {
        int[] location = new int[2];
        ll_unfollow_operation.getLocationInWindow(location);
        // The popup has not been laid out yet. Measuring with UNSPECIFIED and size 0 lets its
        // content report its natural width and height.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        popupContentView.measure(w, h);
        int popWindow_height = popupContentView.getMeasuredHeight();
        int popWindow_widht = popupContentView.getMeasuredWidth();

        int SCREENWIDTH = AppConfig.screenWidth;
        // Example: with a screen width of 1080, a popup width of 240 and the button at x 540, the
        // popup goes to (540 - 240) / 2 + 540 = 690.
        int popWindow_location_x = (SCREENWIDTH / 2 - popWindow_widht) / 2 + location[0];

        LogUtils.e("location", "location[0]===>" + location[0] + "\nlocation[1]===>"
                + location[1] + "\nSCREENWIDTH===>" + SCREENWIDTH
                + "\npopWindow_location_x===>" + popWindow_location_x
                + "\npopWindow_height===>" + popWindow_height
                + "\npopWindow_widht===>" + popWindow_widht);

        // The y value is the button's top minus the popup height, so the popup sits directly above
        // the unfollow button.
        popupWindow.showAtLocation(scrollableLayout, Gravity.NO_GRAVITY, popWindow_location_x, location[1] - popWindow_height);
        popupWindow.showAsDropDown(ll_unfollow_operation);
    }

    private void refreshFollowButtons() {
        // 设置关注按钮的状态
        if (isFollow == 0) {
            // 未关注
            ll_follow_operation.setVisibility(View.VISIBLE);
            ll_unfollow_operation.setVisibility(View.GONE);
        } else {
            // 已关注
            ll_follow_operation.setVisibility(View.GONE);
            ll_unfollow_operation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called both when the tabs are shown and when the blank message carries a no-data entity, so
     * neither state offers editing or the bottom actions.
     */
    private void hideUserInfoEdit() {
        // 隐藏底部的操作栏和头部个人信息编辑按钮
        ll_userinfo_operation.setVisibility(View.GONE);
        ll_userinfo_edit.setVisibility(View.GONE);
    }

    private void initPopupWindow() {
        if (followDialog == null) {
            followDialog = ProgressDialogUtil.create(mContext);
            followDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        popupContentView = LayoutInflater.from(mContext).inflate(com.zenronia.forum.R.layout.item_unfollow_user, null);
        // The true argument makes the popup focusable. Together with the background drawable
        // below, this lets a touch outside dismiss it.
        popupWindow = new PopupWindow(popupContentView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(popupContentView);
        popupWindow.setTouchable(true);
        ColorDrawable dw = new ColorDrawable(ContextCompat.getColor(mContext, com.zenronia.forum.R.color.transparent));
        popupWindow.setBackgroundDrawable(dw);
        // A tap on the popup content is the unfollow action. It closes the popup before sending
        // state 0.
        popupContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击取消关注
                if (UserDataManager.getInstance().isLogin()) {
                    followDialog.setMessage("正在取消关注...");
                    popupWindow.dismiss();
                    changeFollowState(0);
                } else {
                    startLoginActivity();
                }

            }
        });

    }

    private void setupViewPager() {
        if (tabs == null) {
            tabs = new ArrayList<>();
        }
        final List fragments = new ArrayList<>();
        for (int i = 0; i < tabs.size(); i++) {
            // Tab types map to fragments as follows: 1, 4 and 5 become BlendFragment with that
            // type, 2 becomes the album, 3 becomes the data list and 6 becomes a web page for the
            // tab's url.
            switch (tabs.get(i).getType()) {
                case 1:
                    fragments.add(BlendFragment.newInstance(userId, 1));
                    break;
                case 2:
                    //相册
                    fragments.add(AlbumFragment.newInstance(userId, privacyListWho, privacyListHowLong, isFollow, isBeFollowed));
                    break;
                case 3:
                    //数据
                    fragments.add(DataListFragment.newInstance(userId));
                    dataListTabIndex = i;
                    break;
                case 4:
                    fragments.add(BlendFragment.newInstance(userId, 4));
                    break;
                case 5:
                    fragments.add(BlendFragment.newInstance(userId, 5));
                    break;
                case 6:
                    //外链
                    fragments.add(SystemWebViewFragment.newInstance(tabs.get(i).getUrl(), "", false, true));
                    break;
                // An unknown type adds no fragment, so that tab has no page of its own in the
                // list.
                default:
                    break;
            }
        }

        pagerAdapter = new CompanyActivityPagerAdapter(getSupportFragmentManager(), tabs, fragments);
        mViewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current page alive.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setCurrentItem(0);
        if (fragments.size() > 0) {
            // Each fragment is cast to ScrollableContainer so that ScrollableLayout knows which
            // inner list to scroll. The first page is set here because no page-change event fires
            // for it.
            scrollableLayout.getHelper().setCurrentContainer((ScrollableContainer) fragments.get(0));
        }
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        mPagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Moves the scroll target to the newly selected page so that collapsing follows
                // whichever tab is visible.
                scrollableLayout.getHelper().setCurrentContainer((ScrollableContainer) fragments.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Putting the literal first keeps the comparison false instead of throwing while
        // enterSource is null.
        if ("enter_jiayou".equals(enterSource)) {
            // 切换到数据一栏
            if (dataListTabIndex != -1) {
                mViewPager.setCurrentItem(dataListTabIndex);
            }
        }

    }

    private void getData() {
        // The literal has is_user 1, a null ext.user, an empty tab list, a null share, and one
        // head module of type 140 that carries the privacy-blocked message.
        dataEntity = JSON.parseObject(
                "{\"data\":{\"top\":[{\"data\":{\"user\":{\"uid\":0,\"user_id\":0,\"avatar\":\"用户头像\",\"is_avatar_verify\":0,\"gender\":0,\"is_vip\":0,\"badges\":[],\"username\":\"用户名\",\"signature\":\"\",\"is_followed\":-1,\"direct\":\"\",\"tags\":{\"is_join_meet\":0,\"groups\":[]}},\"remark_name\":\"\",\"fans\":0,\"follows\":0,\"hot\":0,\"cover\":1,\"attach\":null,\"title\":\"\",\"sub_title\":\"\",\"show_title\":0,\"items\":[],\"desc_status\":0,\"desc_content\":\"\",\"desc_direct\":\"\"},\"type\":134,\"line\":3}],\"head\":[{\"data\":{\"type\":404,\"text\":\"对方设置了隐私保护，\\n您无法查看他的信息\"},\"type\":140,\"line\":0}],\"feed\":[],\"ext\":{\"share\":null,\"wxMiniProgram\":null,\"tabs\":[],\"in_her_blacklist\":0,\"in_blacklist\":0,\"login_uid\":0,\"is_service_account\":0,\"is_follow\":0,\"is_be_followed\":0,\"home_page_privacy\":{\"user_list_who\":0,\"user_list_how_long\":0},\"is_user\":1,\"is_join_meet\":0,\"user\":null,\"remark_name\":\"\",\"store_type\":\"\",\"is_logoff\":0},\"cursor\":0,\"cursors\":\"0\"},\"ret\":0,\"text\":\"\",\"hasaffair\":0,\"expire_at\":0,\"affair\":null}",
                CompanyActivityEntity.class).getData();
        CompanyActivityEntity.ExtItemEntity ext = dataEntity.getExt();
        try {
            // When ext.user is null, as in the literal, userId stays 0 and hxId keeps its previous
            // value.
            if (ext.getUser() != null) {
                CompanyActivityEntity.ExtItemEntity.UserInfo userInfo = ext.getUser();
                userId = userInfo.getUser_id();
                hxId = userInfo.getHx_id() == null ? "" : userInfo.getHx_id();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // is_user 1 builds the native header, fields, blank or tab area and title style. Any other
        // value loads the share url into a shop web page instead.
        if (dataEntity.getExt().getIs_user() == 1) {
            headerAdapter.setData(dataEntity);
            applyUserInfo(ext);
            applyHeadModules(dataEntity);
            applyPrivacyLayout(userType);
        } else {
            flShopContainer.setVisibility(View.VISIBLE);
            SystemWebViewFragment systemWebViewFragment = SystemWebViewFragment.newShopInstance(dataEntity.getExt().getShare().getUrl(), "", true);
            loadRootFragment(com.zenronia.forum.R.id.fl_shop_container, systemWebViewFragment);
        }
        try {
            // A logged-off account loses the bottom action bar and the say-hi entry.
            if (dataEntity.getExt().getIs_logoff() == 1) {
                //已注销用户隐藏操作按钮
                ll_userinfo_operation.setVisibility(View.GONE);
                ll_sayhi.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // username still holds the intent value unless ext.user supplied one. The avatar always
        // comes from the intent.
        headerAdapter.setUsername(username);
        headerAdapter.setAvatar(intentAvatar);
    }

    /**
     * Only a fastjson JSONObject can be converted, by re-serialising it and parsing it into clazz.
     * Any other data type makes the cast fail, and the method returns null.
     */
    private <T> T getInfoFlowEntity(Object data, Class<T> clazz) {
        try {
            String JsonString = ((JSONObject) data).toJSONString();
            return JSON.parseObject(JsonString, clazz);
        } catch (ClassCastException e) {
            return null;
        }
    }

    /**
     * 发送招呼回执
     *
     * @param hid
     */
    private void sendPaiGreet(int hid, int type) {
        // hid is the uid from the event and type is its notifytext id. Success shows the toast
        // whichever message channel handles the reply.
        RetrofitClient.getInstance().create(PaiService.class).sendGreet(hid, type).enqueue(new RequestCallback<BaseEntity<PaiChatEntity.PaiChatData>>() {
            @Override
            public void onSuc(BaseEntity<PaiChatEntity.PaiChatData> entity) {
                //回复招呼
                PaiChatEntity.PaiChatData paiChatData = entity.getData();
                //服务器消息通道
                if (ChatConfig.messageChannel == 1) {
                    GreetReplyHandler.onGreetReply(paiChatData);
                } else {
                    // Outside channel 1, the chat message is sent only when the reply carries
                    // non-empty text. Send results are ignored.
                    if (paiChatData != null && paiChatData.getMessage() != null && paiChatData.getMessage().length() > 0) {
                        //非服务器消息通道
                        ChatMessageSender.INSTANCE.sendPaiChat(paiChatData, new MessageHelper.SendCallback() {
                            @Override
                            public void onSuccess(@NonNull QfMessage message) {

                            }

                            @Override
                            public void onFailure(@NonNull QfMessage message, int code, @NonNull String error) {

                            }
                        });
                    }
                }
                Toast.makeText(AnonymousPersonHomeActivity.this, "打招呼成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(Call<BaseEntity<PaiChatEntity.PaiChatData>> call, Throwable error, int code) {

            }

            @Override
            public void onOtherRet(BaseEntity<PaiChatEntity.PaiChatData> entity, int ret) {

            }

            @Override
            public void onAfter() {

            }
        });
    }


    public void onEvent(PaiGreetEvent event) {
        // The greeting dialog is closed for every greeting event. The request goes out only when
        // the event tag matches this page's tag.
        if (greetDialog != null && greetDialog.isShowing()) {
            greetDialog.dismiss();
        }
        LogUtils.e(tag, "PaiGreetEvent");
        if (event.getTag().equals(tag)) {
            sendPaiGreet(event.getUid(), event.getNotifytext_id());
        }
    }

    @Override
    public void setAppTheme() {
    }

    public void onEvent(PersonHomeRefreshEvent event) {
        // Rebuilds the tab pager first and then reloads the data. The reload goes through
        // applyHeadModules, which can rebuild the pager again when tabs exist.
        setupViewPager();
        getData();
    }

    /**
     * 更新名称
     *
     * @param event
     */
    public void onEvent(UsernameChangeEvent event) {
        tv_title_username.setText(event.getUsername());
        headerAdapter.setUsername(event.getUsername());
    }

    /**
     * The remark is shown in full-width parentheses next to the title. An empty remark hides that
     * text and clears it in the header adapter too.
     */
    public void onEvent(RemarkNameEvent event) {
        remarkName = event.getRemarkName();
        if (!StringUtils.isEmpty(remarkName)) {
            tv_title_bakname.setText("（" + remarkName + "）");
            tv_title_bakname.setVisibility(View.VISIBLE);
        } else {
            tv_title_bakname.setVisibility(View.GONE);
            tv_title_bakname.setText("");
        }
        headerAdapter.setRemarkName(remarkName);
    }

    public void onEvent(HeaderRefreshEvent event) {
        headerAdapter.refreshHeader();
    }

    public void onEvent(GiftResultEvent event) {
        //礼物发送成功后刷新列表
        setupViewPager();
        if (event.getIsSuccess() == 1) {
            getData();
        }
    }

    public void onEvent(HeaderDataEvent event) {
        headerAdapter.updateHeader(event.getData());
    }

    /**
     * 初始化应用用户信息
     *
     * @param ext
     */
    private void applyUserInfo(CompanyActivityEntity.ExtItemEntity ext) {
        // A null ext changes nothing. username, userAvatar and remarkName are replaced only when
        // ext.user is present, so otherwise the values passed in from the intent remain.
        if (ext != null) {
            inHerBlacklist = ext.getIn_her_blacklist();// 是否在用户的黑名单内
            tabs = ext.getTabs();
            isFollow = ext.getIs_follow(); // 是否是已关注用户
            isBeFollowed = ext.getIs_be_followed();
            isServiceAccount = ext.getIs_service_account();
            userType = ext.getIs_user();// 1为普通用户，否则为企业|组织
            if (ext.getUser() != null) {
                username = ext.getUser().getUsername();
                userAvatar = ext.getUser().getAvatar();
                remarkName = ext.getRemark_name();
                tv_title_username.setText(username);
                // Alpha 0 makes the title text fully transparent until scrolling fades it in.
                updateTitleAlpha(0);
            }
            isJoinMeet = ext.getIs_join_meet();
            //设置读取用户内容隐私设置
            PrivacyEntity privacyEntity = ext.getHome_page_privacy();
            privacyListHowLong = privacyEntity.getUser_list_how_long();
            privacyListWho = privacyEntity.getUser_list_who();
            share = ext.getShare();
            inBlacklist = ext.getIn_blacklist(); // 是否在我的黑名单内
            // 根据用户类型设置背景和状态栏
            if (userType == 1) {
                // Personal pages get a black root and a dark status bar under the transparent
                // title bar. Company pages get white, matching their white title bar.
                cl_root.setBackgroundColor(getResources().getColor(com.zenronia.forum.R.color.black));
                StatusBarUtil.applyForDarkBackground(this);
            } else {
                cl_root.setBackgroundColor(getResources().getColor(com.zenronia.forum.R.color.white));
                StatusBarUtil.applyForLightBackground(this);
            }
        }
    }

    private void updateTitleAlpha(float alpha) {
        // Rebuilds the remark text and the username on every call, so scrolling also picks up
        // changes made by the events.
        if (!StringUtils.isEmpty(remarkName)) {
            tv_title_bakname.setText("（" + remarkName + "）");
            tv_title_bakname.setVisibility(View.VISIBLE);
        } else {
            tv_title_bakname.setText("");
            tv_title_bakname.setVisibility(View.GONE);
        }
        tv_title_username.setText(username);
        // alpha runs from 0 to 1. Both title parts use the same fade.
        tv_title_bakname.setTextColor(ColorUtils.INSTANCE.withAlpha(ContextCompat.getColor(mContext, com.zenronia.forum.R.color.color_333333), alpha));
        tv_title_username.setTextColor(ColorUtils.INSTANCE.withAlpha(ContextCompat.getColor(mContext, com.zenronia.forum.R.color.color_333333), alpha));
    }

    private void applyPrivacyLayout(int userType) {
        // The personal layout lets the content run under a transparent 50dp title bar and tells
        // ScrollableLayout about that toolbar height. The company layout pushes the scroll area
        // 50dp down below a white bar with a divider.
        if (userType == 1) {// 个人版式
            updateIcons(userType);
            rl_title.setBackgroundColor(Color.TRANSPARENT);
            divider_bottom.setVisibility(View.GONE);
            scrollableLayout.setToolbarHeight(DisplayUtils.dp2px(this, 50));
        } else {//企业版式
            divider_bottom.setVisibility(View.VISIBLE);
            rl_title.setBackgroundColor(Color.WHITE);
            updateIcons(userType);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scrollableLayout.getLayoutParams();
            layoutParams.topMargin = DisplayUtils.dp2px(this, 50);
        }
    }

    private void updateIcons(int userType) {
        // Type 1 tints the back and more icons white for a dark header. Any other value tints them
        // grey, which the scroll listener uses once the bar turns white.
        if (userType == 1) {
            icon_arrow_left.setImageDrawable(DrawableUtils.tint(ContextCompat.getDrawable(mContext, com.zenronia.forum.R.mipmap.icon_arrow_left_expand), ContextCompat.getColor(mContext, com.zenronia.forum.R.color.white)));
            icon_more.setImageDrawable(DrawableUtils.tint(ContextCompat.getDrawable(mContext, com.zenronia.forum.R.mipmap.icon_share_collapse_white), ContextCompat.getColor(mContext, com.zenronia.forum.R.color.white)));
        } else {
            icon_arrow_left.setImageDrawable(DrawableUtils.tint(ContextCompat.getDrawable(mContext, com.zenronia.forum.R.mipmap.icon_arrow_left_expand), ContextCompat.getColor(mContext, com.zenronia.forum.R.color.color_666666)));
            icon_more.setImageDrawable(DrawableUtils.tint(ContextCompat.getDrawable(mContext, com.zenronia.forum.R.mipmap.icon_share_collapse_white), ContextCompat.getColor(mContext, com.zenronia.forum.R.color.color_666666)));
        }
    }

    /**
     * 处理头部模块并按权限显示tab或黑名单页面
     *
     * @param dataEntity
     */
    private void applyHeadModules(CompanyActivityEntity.DataEntity dataEntity) {
        // Takes the first head module of type 140 as the blank-state content. When there is none,
        // noDataEntity stays null.
        NoDataEntity noDataEntity = null;
        List<ModuleItemEntity> head = dataEntity.getHead();
        if (head != null && head.size() > 0) {
            ModuleItemEntity moduleItemEntity = null;
            for (int i = 0; i < head.size(); i++) {
                moduleItemEntity = head.get(i);
                if (moduleItemEntity.getType() == 140) {
                    noDataEntity = getInfoFlowEntity(moduleItemEntity.getData(), NoDataEntity.class);
                    break;
                }
            }
        }

        // Skipped while needRefresh is true, so a reload after an album result keeps the existing
        // pager and visibility.
        if (!needRefresh) {
            // 有错误以及非相互可访问权限都屏蔽
            if (tabs != null && tabs.size() > 0) {
                mPagerSlidingTabStrip.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.VISIBLE);
                ll_blacklist.setVisibility(View.GONE);
                setupViewPager();
                hideUserInfoEdit();
            } else {
                mPagerSlidingTabStrip.setVisibility(View.GONE);
                mViewPager.setVisibility(View.GONE);
                ll_blacklist.setVisibility(View.VISIBLE);
                ll_userinfo_edit.setVisibility(View.GONE);

                // With a no-data entity, its image and text fill the blank area. Without one, the
                // bottom actions and the say-hi entry are hidden instead.
                if (noDataEntity != null) {
                    hideUserInfoEdit();
                    iv_black_msg.setImageResource(NoDataEntity.getImg(noDataEntity.getType()));
                    tv_black_msg.setText(noDataEntity.getText());
                } else {
                    // 隐藏所有操作
                    ll_userinfo_operation.setVisibility(View.GONE);
                    ll_sayhi.setVisibility(View.GONE);
                }
                // Collapsing is turned off because there is no tab content to scroll.
                scrollableLayout.setCanScroll(false);
            }
        }
    }

    private void setupScrollListener() {
        scrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                if (userType == 1) {
                    // Example: currentY 150 with maxY 300 gives 0.5, which means a half-opaque
                    // white bar and a half-faded title.
                    float radio = (float) currentY / maxY;
                    rl_title.setBackgroundColor(ColorUtils.INSTANCE.withAlpha(ContextCompat.getColor(mContext, com.zenronia.forum.R.color.white), radio));
                    updateTitleAlpha(radio);
                    // Only a fully collapsed header, at a ratio of exactly 1.0, shows the divider
                    // and switches to grey icons.
                    if (radio == 1.0f) {
                        divider_bottom.setVisibility(View.VISIBLE);
                        updateIcons(0);
                    } else {
                        divider_bottom.setVisibility(View.GONE);
                        updateIcons(1);
                    }
                } else {
                    // Company pages fade the title over the first 200 pixels. For example,
                    // currentY 50 gives 0.25, and anything past 200 stays fully opaque.
                    if (currentY <= 200) {
                        updateTitleAlpha((float) currentY / 200);
                    } else {
                        updateTitleAlpha(1f);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, and of the successful ones only album results trigger the
        // reload.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_ALBUM_CODE) {
            try {
                // Set before getData so that applyHeadModules keeps the current tabs while the
                // header data is read again.
                needRefresh = true;
                getData();
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * 读取全局配置中的打招呼设置
     *
     * @return 读取失败时返回 0
     */
    public int getSayHi(Context context) {
        // A null global_icon or chat also leaves the result at 0.
        int ret = 0;
        try {
            Global_icon global_icon = ConfigProvider.getInstance(context).getConfig().getOther_setting().getGlobal_icon();
            if (global_icon != null) {
                Chat chat = global_icon.getChat();
                if (chat != null) {
                    ret = chat.getSay_hi();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
