/*
 * Butter Knife view binding for MessageCommentNoticeActivity. Each constructor finds the five
 * views by id under a root view and assigns them to the activity's public fields, throwing if a
 * view is missing or has the wrong type. unbind sets those fields to null and throws if it is
 * called a second time.
 */
package com.zenronia.forum.activity.Chat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.zenronia.forum.R;

import butterknife.internal.Utils;

public class MessageCommentNoticeActivity_ViewBinding implements Unbinder {
	private MessageCommentNoticeActivity target;

	@UiThread
	public MessageCommentNoticeActivity_ViewBinding(MessageCommentNoticeActivity target) {
		// Uses the window's decor view as the root, so the layout must already be set with
		// setContentView.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public MessageCommentNoticeActivity_ViewBinding(MessageCommentNoticeActivity target, View source) {
		this.target = target;

		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", LinearLayout.class);
		target.rl_clean = Utils.findRequiredViewAsType(source, R.id.rl_clean, "field 'rl_clean'", RelativeLayout.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
		target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MessageCommentNoticeActivity target = this.target;
		// target is set to null first, so a second unbind call reaches this check and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.toolbar = null;
		target.rl_finish = null;
		target.rl_clean = null;
		target.recyclerView = null;
		target.swiperefreshlayout = null;
	}
}
