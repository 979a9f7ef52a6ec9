/*
 * The one-argument constructor looks views up from the window's decor view, while the two-argument
 * one takes any root. The required lookups fail at once when an id is missing. After unbind, the
 * binding cannot be reused.
 */
package com.zenronia.forum.activity.Chat;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronia.forum.R;

/**
 * Binds the activity's view fields and its back control's click, and clears them again in unbind.
 */
public class ServiceAccountListActivity_ViewBinding implements Unbinder {
	private ServiceAccountListActivity target;
	private View viewFinish;

	@UiThread
	public ServiceAccountListActivity_ViewBinding(ServiceAccountListActivity target) {
		// Uses the whole window as the search root, so views anywhere in the activity's layout are
		// found.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ServiceAccountListActivity_ViewBinding(final ServiceAccountListActivity target, View source) {
		this.target = target;

		// Throws when the id is absent or the view is not of the requested type, so a layout
		// mismatch shows up at bind time.
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
		target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
		viewFinish = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
		// The debouncing listener drops a second click that arrives before the first has been
		// handled, so a double tap does not finish the page twice.
		viewFinish.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		ServiceAccountListActivity target = this.target;
		// A second unbind call throws, because target was already cleared by the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.recyclerView = null;
		target.swipeRefreshLayout = null;
		// Removing the listener stops a later click from reaching an activity whose bindings are
		// gone.
		viewFinish.setOnClickListener(null);
		viewFinish = null;
	}
}
