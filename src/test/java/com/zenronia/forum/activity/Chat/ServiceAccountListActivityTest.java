/*
 * Drives ServiceAccountListActivity under Robolectric against a stub ForumServer loaded from the
 * forum.json fixture, and checks its loading view, adapter count and item names. Each test starts
 * its own server, and the @After hook stops whichever instance is in the field, so a test that
 * restarts the server must store the new one there. Tests edit server.data() in place to change
 * what the next request returns, either by adding an account or by putting an "errors" entry keyed
 * by endpoint path. They then wait with AppLauncher.settle before asserting.
 */
package com.zenronia.forum.activity.Chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.qianfanyun.base.wedgit.LoadingView;
import com.zenronia.forum.AppLauncher;
import com.zenronia.forum.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import server.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class ServiceAccountListActivityTest {
    /**
     * Holds the running test's server. The retry test reassigns it so that stopServer stops the
     * restarted instance, not the one already stopped.
     */
    private ForumServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Finds the LoadingView by position: it is the second child of the first view under
     * android.R.id.content. Reordering the activity's root layout breaks this lookup.
     */
    private static LoadingView loadingView(ServiceAccountListActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (LoadingView) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
    }

    private static String name(RecyclerView list, int position) {
        // Measures and lays the list out at 1080x1920 so it binds view holders. Without a layout
        // pass, findViewHolderForAdapterPosition returns null for a position that was never laid
        // out.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void showsAccountsAndPullReloadsThem() throws Exception {
        server = AppLauncher.startServer("stubs/data/forum.json");
        ServiceAccountListActivity activity = Robolectric.buildActivity(ServiceAccountListActivity.class).setup().get();
        // Gives the enqueued request and its main-thread callbacks 800 ms before the list is read.
        AppLauncher.settle(800);
        assertFalse(loadingView(activity).isShowing());
        assertEquals(3, activity.adapter.getItemCount());
        assertEquals("社区小助手", name(activity.recyclerView, 0));

        // Appends a fourth account with uid 9004 to the fixture's service_accounts array, so the
        // next fetch returns 4 items instead of 3.
        JSONObject added = new JSONObject();
        added.put("uid", 9004);
        added.put("username", "新服务号");
        server.data().getJSONArray("service_accounts").add(added);
        // Reads SwipeRefreshLayout's private listener field by reflection and calls onRefresh on
        // it directly. This starts the same reload that a pull gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.swipeRefreshLayout)).onRefresh();
        AppLauncher.settle(800);
        assertEquals(4, activity.adapter.getItemCount());
        assertEquals("新服务号", name(activity.recyclerView, 3));

        activity.findViewById(R.id.rl_finish).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unreachableServerShowsFailedViewAndRetryLoads() throws Exception {
        server = AppLauncher.startServer("stubs/data/forum.json");
        // The server is stopped before the activity is built, so the activity's first request
        // fails. The loading view stays up and the adapter stays empty.
        server.stop();
        ServiceAccountListActivity activity = Robolectric.buildActivity(ServiceAccountListActivity.class).setup().get();
        AppLauncher.settle(800);
        LoadingView loading = loadingView(activity);
        assertTrue(loading.isShowing());
        assertEquals(0, activity.adapter.getItemCount());

        // A new server from the same fixture goes into the field before the loading view is
        // tapped, and that tap retries the load.
        server = AppLauncher.startServer("stubs/data/forum.json");
        loading.performClick();
        // Straight after the click, the loading view's first child turns visible, before settle
        // lets the retried request complete.
        assertEquals(android.view.View.VISIBLE, loading.getChildAt(0).getVisibility());
        AppLauncher.settle(800);
        assertFalse(loading.isShowing());
        assertEquals(3, activity.adapter.getItemCount());
    }

    @Test
    public void otherRetShowsFailedView() throws Exception {
        server = AppLauncher.startServer("stubs/data/forum.json");
        JSONObject error = new JSONObject();
        // Sets ret 7 for the chat/service-accounts endpoint. The failed message, which is the
        // loading view's second child, must then contain 7, and the list must stay empty.
        error.put("ret", 7);
        error.put("text", "维护中");
        JSONObject errors = new JSONObject();
        errors.put("chat/service-accounts", error);
        server.data().put("errors", errors);
        ServiceAccountListActivity activity = Robolectric.buildActivity(ServiceAccountListActivity.class).setup().get();
        AppLauncher.settle(800);
        assertTrue(loadingView(activity).isShowing());
        assertTrue(((TextView) loadingView(activity).getChildAt(1)).getText().toString().contains("7"));
        assertEquals(0, activity.adapter.getItemCount());
    }
}
