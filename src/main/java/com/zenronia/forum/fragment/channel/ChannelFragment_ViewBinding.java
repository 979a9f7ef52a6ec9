/*
 * Binds the channel fragment's eleven view fields to views found by id in the source view, and
 * unbind sets them all back to null. Each lookup is required, so a layout missing one of the ids
 * fails at binding with the field named in the error. A binding can be undone once.
 */
package com.zenronia.forum.fragment.channel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qfui.titlebar.TitleBar;
import com.qianfanyun.base.wedgit.CustomRecyclerView;
import com.qianfanyun.qfui.tablelayout.QFSlidingTabLayout;
import com.zenronia.forum.R;
import com.zenronia.forum.wedgit.MainTabBar.MainTabBar;
import com.zenronia.forum.wedgit.NoHScrollFixedViewPager;
import com.zenronia.forum.wedgit.QFSwipeRefreshLayout;

public class ChannelFragment_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can clear the fields, and null after the first unbind.
   */
  private ChannelFragment target;

  /**
   * Runs on the UI thread, after the layout holding all eleven ids is in source.
   */
  @UiThread
  public ChannelFragment_ViewBinding(ChannelFragment target, View source) {
    this.target = target;

    target.mainTabBar = Utils.findRequiredViewAsType(source, R.id.mainTabBar, "field 'mainTabBar'", MainTabBar.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", QFSlidingTabLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", CustomRecyclerView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.vp_channel, "field 'viewpager'", NoHScrollFixedViewPager.class);
    target.ivPop = Utils.findRequiredViewAsType(source, R.id.iv_pop, "field 'ivPop'", ImageView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.srfRefresh = Utils.findRequiredViewAsType(source, R.id.srf_refresh, "field 'srfRefresh'", QFSwipeRefreshLayout.class);
    // Taken as a plain View with no cast, so any view type under that id fits.
    target.dividerTitle = Utils.findRequiredView(source, R.id.divider_title, "field 'dividerTitle'");
    target.rlCrossButton = Utils.findRequiredViewAsType(source, R.id.rl_cross_button, "field 'rlCrossButton'", RelativeLayout.class);
    target.rlChannelTabs = Utils.findRequiredViewAsType(source, R.id.rl_channel_tabs, "field 'rlChannelTabs'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelFragment target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainTabBar = null;
    target.titlebar = null;
    target.tabLayout = null;
    target.rvContent = null;
    target.viewpager = null;
    target.ivPop = null;
    target.llContent = null;
    target.srfRefresh = null;
    target.dividerTitle = null;
    target.rlCrossButton = null;
    target.rlChannelTabs = null;
  }
}
