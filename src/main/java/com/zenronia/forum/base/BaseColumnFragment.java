/*
 * Gives every page a fixed lifecycle: mContext on attach, arguments on create, the view built
 * inside a FrameLayout with the loading view on top, init then updateModule once views exist, and
 * lazyLoad once per instance on first resume. Values such as module, the main-tab flag and the
 * parent app bar arrive through setters, so they must be set before the view is created to reach
 * init and updateModule. Most hooks are empty defaults; refreshData and smoothScrollToTop forward
 * to reloadData and scrollToTop, so overriding those two covers both.
 */
package com.zenronia.forum.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.qianfanyun.base.entity.webview.LocalShareEntity;
import com.qianfanyun.base.entity.webview.ShareEntity;
import com.qianfanyun.base.wedgit.LoadingView;
import com.qianfanyun.skinlibrary.bean.config.FloatEntrance;
import com.qianfanyun.skinlibrary.bean.config.Module;
import com.zenronia.forum.fragment.channel.ChannelAuthEntity;

import butterknife.ButterKnife;
import lib.forum.app.wedgit.dialog.ShareDialog;

/**
 * A page shown as a main tab, a channel or a channel's column. It reads the common arguments
 * once (readArguments), inflates getLayoutId() under a loading view and binds it, then calls init() and
 * updateModule(module); lazyLoad() runs the first time the page is resumed. The page's root
 * (floatContainer) also hosts its float button.
 */
public abstract class BaseColumnFragment extends Fragment {
    /**
     * Set in onAttach, so it is null before the fragment is attached.
     */
    protected Context mContext;
    protected LoadingView mLoadingView;
    protected View viewRoot;
    /**
     * The same FrameLayout that onCreateView returns, holding viewRoot and mLoadingView.
     */
    protected ViewGroup floatContainer;
    protected int tabId;
    protected int channelId;
    protected boolean isInChannel;
    protected boolean isColumn;
    /** The page hands pull-to-refresh to the channel around it. */
    protected boolean isNested;
    protected boolean isMainTab;
    protected boolean isSelectedTab;
    protected ChannelAuthEntity parentAuthEntity;
    protected AppBarLayout parentAppBar;
    /**
     * Null unless setModule was called; onViewCreated passes it to updateModule as it stands.
     */
    protected Module module;
    protected FloatEntrance floatEntrance;
    /**
     * Share values start as empty strings, not null.
     */
    protected String shareLink = "";
    protected String shareTitle = "";
    protected int shareModel;
    /**
     * A plain field, not kept in saved state, so a re-created fragment runs lazyLoad again.
     */
    private boolean loaded;
    private ShareDialog shareDialog;

    public abstract int getLayoutId();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(mContext);
        // Passing root with attachToRoot false lets the layout's own XML layout params apply while
        // the view is added by hand below.
        viewRoot = inflater.inflate(getLayoutId(), root, false);
        root.addView(viewRoot);
        mLoadingView = new LoadingView(mContext);
        // Added after the layout so it draws on top and covers the whole page.
        root.addView(mLoadingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        floatContainer = root;
        // Binding against the whole root lets ButterKnife find views of the inflated layout.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        updateModule(module);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            loaded = true;
            lazyLoad();
        }
    }

    public void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            // Missing keys read as 0, false or null, the Bundle defaults; with no arguments at all
            // the fields keep their initial values.
            tabId = args.getInt("tab_id");
            channelId = args.getInt("channel_id");
            isInChannel = args.getBoolean("is_in_channel");
            isNested = args.getBoolean("is_nested");
            parentAuthEntity = (ChannelAuthEntity) args.getSerializable("channel_auth");
        }
    }

    public void init() {
    }

    public void lazyLoad() {
    }

    public void updateModule(Module module) {
    }

    public void setModule(Module module) {
        this.module = module;
    }

    public void setMainTab(boolean isMainTab) {
        this.isMainTab = isMainTab;
    }

    public void setSelectedTab(boolean selected) {
        isSelectedTab = selected;
    }

    public void setParentAppBar(AppBarLayout parentAppBar) {
        this.parentAppBar = parentAppBar;
    }

    public boolean usesParentRefresh() {
        return isNested;
    }

    public View getHeaderView() {
        return null;
    }

    public int getHeaderHeight() {
        return 0;
    }

    public FloatEntrance getFloatEntrance() {
        return floatEntrance;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setTitleText(TextView textView, String title) {
        // A null or empty title leaves the view's current text unchanged.
        if (!TextUtils.isEmpty(title)) {
            textView.setText(title);
        }
    }

    public void reloadData() {
    }

    public void refreshData() {
        reloadData();
    }

    public void refreshView() {
    }

    public void scrollToTop() {
    }

    public void smoothScrollToTop() {
        scrollToTop();
    }

    /** Opens the share panel for this page's link. */
    public void shareContent(String url, String title, int model) {
        // The dialog is built once with the first call's model; later calls reuse it and pass
        // their model only inside the ShareEntity.
        if (shareDialog == null) {
            shareDialog = new ShareDialog.Builder(mContext, model).build();
        }
        // The channel id, as a string, is the entity's first value; url feeds both the ShareEntity
        // and the LocalShareEntity, and title is given twice.
        shareDialog.showShare(new ShareEntity("" + channelId, title, url, title, "", model, 0, 0, 1, ""), new LocalShareEntity(url, null), null);
    }

    public void onPageSelected() {
    }

    public void releaseAdapter(RecyclerView.Adapter<?> adapter) {
    }

    /** The page's view binding is about to go with its view. */
    public void onDestroyingBinding(ViewBinding destroyingBinding) {
    }

    public int getStyleType() {
        return 0;
    }
}
