package com.zenronia.forum.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qianfan.module.adapter.paihot.InfoFlowPaiHotAdapter3;
import com.qianfanyun.base.module.base.QfModuleAdapter;
import com.qianfanyun.base.wedgit.LoadingView;
import com.zenronia.forum.AppLauncher;
import com.zenronia.forum.MyApplication;
import com.zenronia.forum.R;
import com.zenronia.forum.activity.LoginActivity;
import com.zenronia.forum.activity.infoflowmodule.delegateadapter.InfoFollowDelegateAdapter;
import com.zenronia.forum.fragment.adapter.column.ChannelChildDelegateAdapter;
import com.zenronia.forum.fragment.home.CommonChannelChildFragment;
import com.zenronia.forum.fragment.home.FollowInfoFlowFragment;
import com.zenronia.forum.fragment.pangolin.TopNovelOrVideoFragment;
import com.zenronia.forum.webviewlibrary.SystemWebViewFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import common.app.forum.event.ReloadColumnEvent;
import server.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class ChannelChildPagesTest {
    private ForumServer server;
    private ActivityController<AppCompatActivity> host;

    @Before
    public void start() throws Exception {
        server = AppLauncher.startServer("stubs/data/forum.json");
        host = Robolectric.buildActivity(AppCompatActivity.class);
        host.get().setTheme(R.style.AppTheme);
        host.setup();
    }

    @After
    public void stop() {
        server.stop();
    }

    private <F extends Fragment> F show(F page) throws Exception {
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        AppLauncher.settle(600);
        return page;
    }

    private static LoadingView loading(Fragment page) {
        return (LoadingView) ((ViewGroup) page.getView()).getChildAt(1);
    }

    private static String message(Fragment page) {
        return ((TextView) loading(page).getChildAt(1)).getText().toString();
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** The post ids the list shows, in order. */
    private static List<Integer> postIds(List<QfModuleAdapter> adapters) {
        List<Integer> ids = new ArrayList<>();
        for (QfModuleAdapter adapter : adapters) {
            ids.add(((InfoFlowPaiHotAdapter3) adapter).getItemData().get(0).getId());
        }
        return ids;
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    @Test
    public void moduleListPagesWithTheServersCursorsUntilNoMore() throws Exception {
        CommonChannelChildFragment page = show(CommonChannelChildFragment.newInstance(16, 1001, false, null));
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        ChannelChildDelegateAdapter adapter = (ChannelChildDelegateAdapter) list.getAdapter();
        assertFalse(loading(page).isShowing());
        assertEquals(List.of(501, 502, 503, 504, 505), postIds(adapter.getAdapters()));
        layout(list);
        AppLauncher.settle(600);
        layout(list);
        AppLauncher.settle(600);
        layout(list);
        assertEquals(List.of(501, 502, 503, 504, 505, 506, 507), postIds(adapter.getAdapters()));
        assertEquals(host.get().getString(R.string.footer_no_more), ((TextView) list.findViewById(R.id.tv_footer)).getText().toString());
    }

    @Test
    public void emptyFirstPageShowsEmptyViewWhoseTapReloads() throws Exception {
        JSONObject column = server.data().getJSONObject("columns").getJSONObject("16");
        JSONArray feed = (JSONArray) column.remove("feed");
        CommonChannelChildFragment page = show(CommonChannelChildFragment.newInstance(16, 1001, false, null));
        assertTrue(loading(page).isShowing());
        assertEquals("暂无内容", message(page));
        column.put("feed", feed);
        loading(page).performClick();
        AppLauncher.settle(600);
        assertFalse(loading(page).isShowing());
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        assertEquals(5, ((ChannelChildDelegateAdapter) list.getAdapter()).getAdapters().size());
    }

    @Test
    public void otherRetShowsFailedViewWhoseTapReloads() throws Exception {
        server.data().put("errors", JSON.parseObject("{\"channel/tab-data\": {\"ret\": 7, \"text\": \"维护中\"}}"));
        CommonChannelChildFragment page = show(CommonChannelChildFragment.newInstance(16, 1001, false, null));
        assertTrue(message(page).contains("7"));
        server.data().remove("errors");
        loading(page).performClick();
        AppLauncher.settle(600);
        assertFalse(loading(page).isShowing());
    }

    private InfoFollowDelegateAdapter followFeed(String following, Integer signedIn) throws Exception {
        server.data().put("following", JSON.parseArray(following));
        if (signedIn != null) {
            AppLauncher.signIn(server, signedIn);
        }
        FollowInfoFlowFragment page = show(FollowInfoFlowFragment.newInstance(17, 1001, false, null));
        RecyclerView list = page.getView().findViewById(R.id.rv_follow);
        return (InfoFollowDelegateAdapter) list.getAdapter();
    }

    @Test
    public void followFeedWithoutPostsRecommendsUsersWhenSignedIn() throws Exception {
        InfoFollowDelegateAdapter adapter = followFeed("[4]", 1);
        assertEquals(4, adapter.getRecommendAdapter().getItemData().size());
        assertEquals(1, adapter.getAdapters().size());
    }

    @Test
    public void followFeedWithoutPostsShowsEmptyViewWhenSignedOut() throws Exception {
        InfoFollowDelegateAdapter adapter = followFeed("[4]", null);
        assertEquals(null, adapter.getRecommendAdapter());
        // TODO
    }

    @Test
    public void noFeedSwitchesToRecommendedUsers() throws Exception {
        InfoFollowDelegateAdapter adapter = followFeed("[]", 1);
        assertEquals(5, adapter.getRecommendAdapter().getItemData().size());
    }

    private TopNovelOrVideoFragment tab;

    /** Gives tab 18 this target and content type, loads it again and says what its visible container shows. */
    private String showTarget(int target, int contentType, String link) throws Exception {
        JSONObject ext = server.data().getJSONObject("modules").getJSONObject("18").getJSONObject("ext");
        ext.put("target_id", target);
        ext.put("content_type", contentType);
        ext.put("link", link);
        if (tab == null) {
            tab = show(TopNovelOrVideoFragment.newInstance(18, 1001, false, null));
        } else {
            MyApplication.getBus().post(new ReloadColumnEvent());
            AppLauncher.settle(600);
        }
        for (int id : new int[]{R.id.fragment_container, R.id.fl_container, R.id.grid_frame}) {
            View container = tab.getView().findViewById(id);
            if (container.getVisibility() == View.VISIBLE) {
                return getResourceName(id) + ":" + texts(container);
            }
        }
        return "none";
    }
}
