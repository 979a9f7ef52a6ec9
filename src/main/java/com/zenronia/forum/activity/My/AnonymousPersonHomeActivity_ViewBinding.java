/*
 * The page's view fields are filled with plain findViewById, so a missing id leaves that field
 * null instead of failing. The eight click controls are looked up as required and fail at bind
 * time when absent. One debouncing listener is shared by all eight controls and forwards to
 * onClick. unbind nulls the fields and detaches the listener, and it can run only once.
 */
package com.zenronia.forum.activity.My;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronia.forum.R;

/** Binds the page's view fields and sends the clicks of its eight controls to onClick; unbind clears them. */
public class AnonymousPersonHomeActivity_ViewBinding implements Unbinder {
	/**
	 * Ids of the views whose clicks reach onClick. Each index matches the same slot in clickViews.
	 */
	private static final int[] CLICK_IDS = {R.id.ll_follow_operation, R.id.ll_unfollow_operation, R.id.tv_chat_operation, R.id.rl_share, R.id.rl_finish, R.id.ll_like, R.id.ll_sayhi, R.id.ll_userinfo_edit};
	private AnonymousPersonHomeActivity target;
	/**
	 * Holds the found click views so that unbind can detach their listeners later.
	 */
	private final View[] clickViews = new View[CLICK_IDS.length];

	@UiThread
	public AnonymousPersonHomeActivity_ViewBinding(AnonymousPersonHomeActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public AnonymousPersonHomeActivity_ViewBinding(final AnonymousPersonHomeActivity target, View source) {
		this.target = target;

		// These lookups are optional. Any id not in the layout leaves its field null without an
		// error.
		target.cl_root = source.findViewById(R.id.cl_root);
		target.rl_title = source.findViewById(R.id.rl_title);
		target.tv_distance = source.findViewById(R.id.tv_distance);
		target.rl_share = source.findViewById(R.id.rl_share);
		target.ll_userinfo_operation = source.findViewById(R.id.ll_userinfo_operation);
		target.ll_unfollow_operation = source.findViewById(R.id.ll_unfollow_operation);
		target.ll_follow_operation = source.findViewById(R.id.ll_follow_operation);
		target.divider_bottom = source.findViewById(R.id.divider_bottom);
		target.scrollableLayout = source.findViewById(R.id.scrollableLayout);
		// The tabs id is bound to mPagerSlidingTabStrip and the viewpager id to mViewPager.
		target.mPagerSlidingTabStrip = source.findViewById(R.id.tabs);
		target.mViewPager = source.findViewById(R.id.viewpager);
		target.ll_userinfo_edit = source.findViewById(R.id.ll_userinfo_edit);
		target.iv_sayhi = source.findViewById(R.id.iv_sayhi);
		target.ll_blacklist = source.findViewById(R.id.ll_blacklist);
		target.iv_black_msg = source.findViewById(R.id.iv_black_msg);
		target.tv_black_msg = source.findViewById(R.id.tv_black_msg);
		target.llLike = source.findViewById(R.id.ll_like);
		target.ll_sayhi = source.findViewById(R.id.ll_sayhi);
		target.icon_arrow_left = source.findViewById(R.id.icon_arrow_left);
		target.icon_more = source.findViewById(R.id.icon_more);
		target.rv_header = source.findViewById(R.id.rv_header);
		target.tv_edit = source.findViewById(R.id.tv_edit);
		target.iv_edit = source.findViewById(R.id.iv_edit);
		target.tv_title_bakname = source.findViewById(R.id.tv_title_bakname);
		target.tvChat = source.findViewById(R.id.tv_chat);
		target.tv_title_username = source.findViewById(R.id.tv_title_username);
		target.flShopContainer = source.findViewById(R.id.fl_shop_container);
		// A single listener serves all eight controls, so onClick has to tell them apart by the
		// view it receives.
		DebouncingOnClickListener listener = new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		};
		for (int i = 0; i < CLICK_IDS.length; i++) {
			// Unlike the field lookups above, this one throws when a click id is missing from the
			// layout.
			clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onClick'");
			clickViews[i].setOnClickListener(listener);
		}
	}

	@Override
	@CallSuper
	public void unbind() {
		AnonymousPersonHomeActivity target = this.target;
		// A second unbind call throws, because target was cleared the first time.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.cl_root = null;
		target.rl_title = null;
		target.tv_distance = null;
		target.rl_share = null;
		target.ll_userinfo_operation = null;
		target.ll_unfollow_operation = null;
		target.ll_follow_operation = null;
		target.divider_bottom = null;
		target.scrollableLayout = null;
		target.mPagerSlidingTabStrip = null;
		target.mViewPager = null;
		target.ll_userinfo_edit = null;
		target.iv_sayhi = null;
		target.ll_blacklist = null;
		target.iv_black_msg = null;
		target.tv_black_msg = null;
		target.llLike = null;
		target.ll_sayhi = null;
		target.icon_arrow_left = null;
		target.icon_more = null;
		target.rv_header = null;
		target.tv_edit = null;
		target.iv_edit = null;
		target.tv_title_bakname = null;
		target.tvChat = null;
		target.tv_title_username = null;
		target.flShopContainer = null;
		// Detaching the listeners stops clicks from reaching the activity after its fields have
		// been cleared.
		for (View view : clickViews) {
			view.setOnClickListener(null);
		}
	}
}
