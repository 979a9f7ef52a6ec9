/*
 * Drives ChannelFragment inside a Robolectric-built MainActivity against a local ForumServer
 * seeded from stubs/data/forum.json, checking tabs, title bars, loading messages, tab edits, the
 * nesting limit and bus events. Every test gets its activities through open(), which records each
 * controller so tearDown can pause, stop and destroy it before the server stops. Several tests
 * edit the server's data in place to change what the next request returns, so the order of edits,
 * bus posts and AppLauncher.settle waits matters. The helpers read state straight from the
 * fragment's fields and view tree.
 */
package com.zenronia.forum.fragment.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.qianfan.module.adapter.paihot.InfoFlowPaiHotAdapter3;
import com.qianfanyun.base.entity.event.pai.PaiNewLikeEvent;
import com.qianfanyun.base.entity.infoflowmodule.InfoFlowPaiEntity;
import com.qianfanyun.base.wedgit.LoadingView;
import com.zenronia.forum.AppLauncher;
import com.zenronia.forum.MainActivity;
import com.zenronia.forum.MyApplication;
import com.zenronia.forum.R;
import com.zenronia.forum.wedgit.PagerSlidingTabStrip;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import common.app.module.event.RefreshChannelEvent;
import common.app.module.event.TabRedPointEvent;
import common.tools.util.prefs.PrefsManager;
import server.ForumServer;

/**
 * Pins the device configuration so every test lays out on the same screen size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ChannelFragmentTest {
    /**
     * Started fresh in setUp and stopped last in tearDown, after the activities are closed.
     */
    private ForumServer server;
    /**
     * Every activity opened by open(), in order; tests reach the first or newest one by index, and
     * tearDown winds each one down.
     */
    private final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = AppLauncher.startServer("stubs/data/forum.json");
    }

    @After
    public void tearDown() {
        for (ActivityController<MainActivity> controller : opened) {
            // Runs before server.stop() below, so the activities close while their server is still
            // up.
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    private ChannelFragment open(String channelId) throws Exception {
        // A null channelId leaves KEY_HOME_CHANNEL as it is, so the activity opens whatever home
        // channel is already stored.
        if (channelId != null) {
            // Stored before the activity is built so that the new activity's fragment picks up
            // this channel.
            PrefsManager.getInstance().putString(MainActivity.KEY_HOME_CHANNEL, channelId);
        }
        opened.add(Robolectric.buildActivity(MainActivity.class).setup());
        // Lets queued work and server replies finish before any view is read.
        AppLauncher.settle(1500);
        // Takes the newest controller, so a second open() in the same test returns the second
        // activity's fragment.
        return (ChannelFragment) opened.get(opened.size() - 1).get().getSupportFragmentManager().findFragmentById(R.id.fl_main);
    }

    private static LoadingView loading(ChannelFragment fragment) {
        // Relies on the LoadingView being the second child of the fragment's root view; reordering
        // that root breaks every message check.
        return (LoadingView) ((ViewGroup) fragment.getView()).getChildAt(1);
    }

    private static String message(ChannelFragment fragment) {
        // Returns null while the loading view is hidden, so assertNull(message(..)) means content
        // loaded; otherwise it reads the TextView at child index 1 of the loading view.
        return loading(fragment).isShowing() ? ((TextView) loading(fragment).getChildAt(1)).getText().toString() : null;
    }

    private static boolean dot(ChannelFragment fragment, int tab) {
        // The red dot sits beside the tab title under the title's parent, hence the step up one
        // level before findViewById.
        return ((View) fragment.tabLayout.getTitleView(tab).getParent()).findViewById(R.id.v_tab_dot).getVisibility() == View.VISIBLE;
    }

    private static List<String> tabs(ChannelFragment fragment) {
        // Keeps titles in tab order, so assertions check order as well as content.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < fragment.tabLayout.getTabCount(); i++) {
            names.add(fragment.tabLayout.getTitleView(i).getText().toString());
        }
        return names;
    }

    @Test
    public void homeChannelShowsItsModulesAndColumns() throws Exception {
        ChannelFragment home = open(null);
        assertNull(message(home));
        assertEquals("社区", home.mainTabBar.getTvTitle().getText().toString());
        assertEquals(2, ChannelFragment.getDelegateAdapter(home).getAdapters().size());
        // Two clicks in a row on the tab bar's center view; the test then expects a refresh in
        // progress.
        home.mainTabBar.getCenterView().performClick();
        home.mainTabBar.getCenterView().performClick();
        assertTrue(home.srfRefresh.isRefreshing());
        assertEquals(1, home.rvContent.getItemDecorationCount());
        assertEquals(List.of("推荐", "同城", "活动", "摄影", "美食", "资讯", "关注", "小说", "短视频", "小游戏"), tabs(home));
        // The home channel opens on the second tab (同城), not the first.
        assertEquals(1, home.viewpager.getCurrentItem());
        assertTrue(dot(home, 2));
        assertEquals(View.VISIBLE, home.rlCrossButton.getVisibility());
        assertEquals(View.VISIBLE, home.titlebar.getIvRightImage().getVisibility());
        // getItem(1) yields the column fragment of the second tab; its cid argument 1001 ties it
        // to that channel's server data.
        ChannelFragment column = (ChannelFragment) ChannelFragment.getPagerAdapter(home).getItem(1);
        assertEquals(View.GONE, column.titlebar.getVisibility());
        assertEquals("1001", column.requireArguments().getString("cid"));
        assertEquals(3, ChannelFragment.getDelegateAdapter(column).getAdapters().size());
    }

    @Test
    public void recreatedHomeKeepsItsTabBarAndPages() throws Exception {
        open(null);
        // Recreation builds a new fragment instance, so the fragment is looked up again instead of
        // reusing the one open() returned.
        opened.get(0).recreate();
        AppLauncher.settle(1500);
        ChannelFragment home = (ChannelFragment) opened.get(0).get().getSupportFragmentManager().findFragmentById(R.id.fl_main);
        assertEquals(View.VISIBLE, home.mainTabBar.getVisibility());
        assertEquals(View.GONE, home.titlebar.getVisibility());
        // Moving to page 2 and back to page 1 makes the checks below follow a page change rather
        // than read the first layout.
        home.viewpager.setCurrentItem(2);
        AppLauncher.settle(1000);
        home.viewpager.setCurrentItem(1);
        AppLauncher.settle(1000);
        assertEquals("分享", ((TextView) home.getView().findViewById(R.id.float_entrance)).getText().toString());
        assertEquals("https://zenronia.example/c/12", home.getShareLink());
    }

    @Test
    public void titleBarTabsForTwoToFourColumns() throws Exception {
        // The test name gives this channel two to four columns; with that count the tabs sit in
        // the title bar as a PagerSlidingTabStrip and the separate rlChannelTabs row is gone.
        ChannelFragment channel = open("1002");
        View strip = channel.mainTabBar.getCenterView().findViewWithTag("top_bar_layout");
        assertTrue(strip instanceof PagerSlidingTabStrip);
        assertEquals(View.GONE, channel.rlChannelTabs.getVisibility());
        assertEquals(View.INVISIBLE, channel.titlebar.getIvRightImage().getVisibility());
    }

    @Test
    public void reloadAndNewIntentShowTheNewColumns() throws Exception {
        ChannelFragment channel = open("1002");
        // Appends two columns to channel 1002 in the server data, so its next load returns five.
        server.data().getJSONObject("channels").getJSONObject("1002").getJSONObject("ext").getJSONObject("channel_tabs")
                .getJSONArray("columns").addAll(JSON.parseArray("[{col_id:21,col_name:'精选',col_type:14},{col_id:22,col_name:'新鲜',col_type:14}]"));
        // RefreshChannelEvent makes the open fragment reload; the tabs become the three original
        // ones plus the two added.
        MyApplication.getBus().post(new RefreshChannelEvent());
        AppLauncher.settle(1500);
        assertEquals(List.of("关注", "热门", "附近", "精选", "新鲜"), tabs(channel));
        // A view intent carrying cid=1004 switches the same fragment to channel 1004, which has a
        // single column.
        channel.handleNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("zenronia://channel?cid=1004")));
        AppLauncher.settle(1500);
        assertEquals(List.of("推荐"), tabs(channel));
    }

    @Test
    public void emptyMissingAndFailedChannels() throws Exception {
        // Channel 1003 answers with empty content, while 999 has no entry and yields
        // pai_topic_error.
        assertEquals("一定是我打开的方式不对，内容不存在或已被删除", message(open("1003")));
        ChannelFragment missing = open("999");
        assertEquals(missing.getString(R.string.pai_topic_error), message(missing));

        // The "errors" entry makes the server answer channel/data with ret 500, and the shown
        // message carries that code.
        server.data().put("errors", JSON.parseObject("{\"channel/data\": {\"ret\": 500, \"text\": \"busy\"}}"));
        ChannelFragment failed = open("1001");
        assertTrue(message(failed).contains("500"));
        // Cleared before the tap on the loading view, so the retry that tap starts succeeds and
        // loads all ten tabs.
        server.data().remove("errors");
        loading(failed).performClick();
        AppLauncher.settle(1500);
        assertNull(message(failed));
        assertEquals(10, failed.tabLayout.getTabCount());
    }

    @Test
    public void tabEditsChangeTheTabsAndAreKept() throws Exception {
        ChannelFragment home = open(null);
        // The cross button opens the tab edit popup; its rows are the children of the content
        // view's first child.
        home.rlCrossButton.performClick();
        ViewGroup rows = (ViewGroup) ((ViewGroup) ChannelFragment.getTabEditPopWindow(home).getContentView()).getChildAt(0);
        // tv_up on row 1 moves 同城 ahead of 推荐; row 4 is 美食 whether or not the rows reorder after
        // the move, and hiding it drops it from both the tabs and the pager (9 pages).
        rows.getChildAt(1).findViewById(R.id.tv_up).performClick();
        rows.getChildAt(4).findViewById(R.id.tv_hide).performClick();
        assertEquals(List.of("同城", "推荐", "活动", "摄影", "资讯", "关注", "小说", "短视频", "小游戏"), tabs(home));
        assertEquals(9, ChannelFragment.getPagerAdapter(home).getCount());

        // A second activity shows the same order, so the edits outlive the fragment that made
        // them.
        assertEquals(List.of("同城", "推荐", "活动", "摄影", "资讯", "关注", "小说", "短视频", "小游戏"), tabs(open(null)));
    }

    @Test
    public void nestedChannelStopsPastTheNestLimit() throws Exception {
        open(null);
        Bundle args = new Bundle();
        args.putBoolean("is_in_channel", true);
        args.putInt("col_id", 31);
        // With these auth values the fragment counts as past the nest limit, so it shows the limit
        // message instead of content.
        args.putSerializable("channel_auth", new ChannelAuthEntity(1, "root", 2));
        ChannelFragment nested = ChannelFragment.newInstance(args, false);
        // commitNow puts the fragment's view in place before the settle and the lookups that
        // follow.
        opened.get(0).get().getSupportFragmentManager().beginTransaction().replace(R.id.fl_main, nested).commitNow();
        AppLauncher.settle(1500);
        assertTrue(nested.getView().findViewById(R.id.child_appbar) != null);
        assertEquals(View.GONE, nested.titlebar.getVisibility());
        assertEquals("超过频道加载层级限制", message(nested));
    }

    @Test
    public void busEventsUpdateThePostsAndTheDots() throws Exception {
        ChannelFragment home = open(null);
        // Liking post 301 updates the first item of the second sub-adapter right away, without a
        // settle: like_num becomes 13 and is_liked 1.
        MyApplication.getBus().post(new PaiNewLikeEvent(301, true));
        InfoFlowPaiEntity post = ((InfoFlowPaiHotAdapter3) ChannelFragment.getDelegateAdapter(home).getAdapters().get(1)).getItemData().get(0);
        assertEquals(13, post.getLike_num());
        assertEquals(1, post.getIs_liked());

        // After the server marks "12", TabRedPointEvent(1, 0) and a settle light the dot on tab 1.
        server.data().getJSONObject("tab_dots").put("12", 1);
        MyApplication.getBus().post(new TabRedPointEvent(1, 0));
        AppLauncher.settle(1000);
        assertTrue(dot(home, 1));
        // TabRedPointEvent(0, 13) clears the dot on tab 2 with no settle in between, so that
        // update takes effect synchronously.
        MyApplication.getBus().post(new TabRedPointEvent(0, 13));
        assertTrue(!dot(home, 2));
    }
}
