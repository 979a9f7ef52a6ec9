/*
 * Tests CommonChannelChildFragment, FollowInfoFlowFragment and TopNovelOrVideoFragment by adding
 * each to a plain AppCompatActivity host under Robolectric. A stub ForumServer serves the data,
 * and the tests edit that data to shape responses. show() stores the fragment in page, commits it
 * at once and settles. The helpers that read the loading view, adapters and visible texts all use
 * page, so show must run first. Repeated tall layouts of the module list, with settles in between,
 * drive paging. The @After hook unregisters page from the application bus and then stops the
 * server.
 */
package com.zenronia.forum.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import com.zenronia.forum.fragment.channel.ChannelAuthEntity;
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
    /**
     * The controller is kept so tests can move the host through lifecycle states, such as pause
     * and stop.
     */
    private ActivityController<AppCompatActivity> host;
    private Fragment page;

    @Before
    public void start() throws Exception {
        server = AppLauncher.startServer("stubs/data/forum.json");
        host = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is applied before setup, so the fragments inflate against AppTheme.
        host.get().setTheme(R.style.AppTheme);
        host.setup();
    }

    @After
    public void stop() {
        MyApplication.getBus().unregister(page);
        server.stop();
    }

    private <F extends Fragment> F show(F fragment) throws Exception {
        page = fragment;
        // commitNow attaches the fragment under android.R.id.content straight away, so its view
        // exists before settle starts.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        AppLauncher.settle(600);
        return fragment;
    }

    private LoadingView loading() {
        // The loading view is the second child of the fragment's root view.
        return (LoadingView) ((ViewGroup) page.getView()).getChildAt(1);
    }

    private String message() {
        // Returns null while the loading view is hidden, so assertNull(message()) means neither an
        // empty state nor an error state is showing.
        return loading().isShowing() ? ((TextView) loading().getChildAt(1)).getText().toString() : null;
    }

    private <A> A adapter(int list) {
        // This is an unchecked cast to the type the caller names, so a wrong type fails only where
        // the caller uses the result.
        return (A) ((RecyclerView) page.getView().findViewById(list)).getAdapter();
    }

    private static String texts(View view) {
        // Collects each TextView's text followed by a newline, depth first in child order. For
        // example, a group holding TextViews "a" and "b" gives "a\nb\n".
        StringBuilder out = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    private RecyclerView moduleList(int height) {
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        // Exact measure specs force the list to the given height, so a height of 4000 lays out far
        // more items than one screen would.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
        return list;
    }

    private List<Integer> moduleIds() {
        List<Integer> ids = new ArrayList<>();
        for (QfModuleAdapter module : this.<ChannelChildDelegateAdapter>adapter(R.id.recyclerView).getAdapters()) {
            // Each sub-adapter is cast to InfoFlowPaiHotAdapter3 and identified by the id of its
            // first item, so a module of another type makes this cast throw.
            ids.add(((InfoFlowPaiHotAdapter3) module).getItemData().get(0).getId());
        }
        return ids;
    }

    @Test
    public void moduleListPagesWithTheServersCursorsUntilNoMore() throws Exception {
        show(CommonChannelChildFragment.newInstance(16, 1001, false, null));
        // Three rounds of settle and layout. The expected ids 501 to 507 and the trailing
        // end-of-list text show that every page in the fixture was fetched.
        for (int i = 0; i < 3; i++) {
            AppLauncher.settle(300);
            moduleList(4000);
        }
        assertEquals(List.of(501, 502, 503, 504, 505, 506, 507), moduleIds());
        assertTrue(texts(moduleList(4000)).endsWith("没有更多了\n"));
        assertNull(message());
    }

    @Test
    public void laterPageFailureKeepsTheListAndAReloadStartsOver() throws Exception {
        JSONArray feed = server.data().getJSONObject("columns").getJSONObject("16").getJSONArray("feed");
        for (int i = 0; i < 10; i++) {
            // Adds ten type-119 items with ids 600 to 609 to column 16's feed before the fragment
            // loads.
            feed.add(JSON.parseObject("{type:119,line:1,data:{id:" + (600 + i) + "}}"));
        }
        show(CommonChannelChildFragment.newInstance(16, 1001, false, null));
        // The error is set only after the first page is shown, so it hits a later page request.
        // message() staying null shows that such a failure keeps the list rather than showing the
        // failed view.
        server.data().put("errors", JSON.parseObject("{\"channel/tab-data\": {\"ret\": 7, \"text\": \"维护中\"}}"));
        moduleList(4000);
        AppLauncher.settle(300);
        assertNull(message());
        server.data().remove("errors");
        moduleList(4000);
        ((CommonChannelChildFragment) page).reloadData();
        AppLauncher.settle(600);
        assertEquals(501, (int) moduleIds().get(0));
    }

    @Test
    public void emptyFirstPageShowsEmptyViewWhoseTapReloads() throws Exception {
        JSONObject column = server.data().getJSONObject("columns").getJSONObject("16");
        // Removing column 16's feed makes the first load empty. The feed is put back before the
        // empty view is tapped, so the reload gets 7 modules.
        Object feed = column.remove("feed");
        show(CommonChannelChildFragment.newInstance(16, 1001, false, null));
        assertEquals("暂无内容", message());
        column.put("feed", feed);
        loading().performClick();
        AppLauncher.settle(600);
        assertNull(message());
        assertEquals(7, this.<ChannelChildDelegateAdapter>adapter(R.id.recyclerView).getAdapters().size());
    }

    @Test
    public void otherRetShowsFailedViewWhoseTapReloads() throws Exception {
        // Sets ret 7 on channel/tab-data for the first load, and the failed view's message must
        // contain that number.
        server.data().put("errors", JSON.parseObject("{\"channel/tab-data\": {\"ret\": 7, \"text\": \"维护中\"}}"));
        show(CommonChannelChildFragment.newInstance(16, 1001, false, null));
        assertTrue(message().contains("7"));
        server.data().remove("errors");
        loading().performClick();
        AppLauncher.settle(600);
        assertNull(message());
    }

    private InfoFollowDelegateAdapter followFeed(String following, int signedIn) throws Exception {
        // Replaces the following list and, when signedIn is positive, signs in as that uid before
        // show, so the first load sees that user.
        server.data().put("following", JSON.parseArray(following));
        if (signedIn > 0) {
            AppLauncher.signIn(server, signedIn);
        }
        show(FollowInfoFlowFragment.newInstance(17, 1001, false, null));
        return adapter(R.id.rv_follow);
    }

    @Test
    public void followFeedWithoutPostsRecommendsUsersWhenSignedIn() throws Exception {
        InfoFollowDelegateAdapter adapter = followFeed("[4]", 1);
        // With a following list but no posts, a signed-in user gets 6 recommended users in a
        // single sub-adapter, and no empty view appears.
        assertEquals(6, adapter.getRecommendAdapter().getItemData().size());
        assertEquals(1, adapter.getAdapters().size());
        assertNull(message());
    }

    @Test
    public void followFeedWithoutPostsShowsEmptyViewWhenSignedOut() throws Exception {
        // When signed out, no recommend adapter is built and the empty view shows instead.
        assertNull(followFeed("[4]", 0).getRecommendAdapter());
        assertEquals("暂无内容", message());
    }

    @Test
    public void nestedFollowFeedDropsItsSpinnerAndReloadsOnSignIn() throws Exception {
        server.data().put("following", JSON.parseArray("[4]"));
        // is_nested is written into the arguments before show, while they can still be edited.
        FollowInfoFlowFragment feed = FollowInfoFlowFragment.newInstance(17, 1001, true, new ChannelAuthEntity(1, "root", 2));
        feed.requireArguments().putBoolean("is_nested", true);
        show(feed);
        // The nested feed never shows its loading view, even after the sign-in reload fills the
        // recommend list.
        assertFalse(loading().isShowing());
        AppLauncher.signIn(server, 1);
        AppLauncher.settle(600);
        assertFalse(loading().isShowing());
        assertEquals(6, this.<InfoFollowDelegateAdapter>adapter(R.id.rv_follow).getRecommendAdapter().getItemData().size());
    }

    @Test
    public void noFeedSwitchesToRecommendedUsers() throws Exception {
        // An empty following list yields 7 recommended users, against the 6 seen with one followed
        // user.
        assertEquals(7, followFeed("[]", 1).getRecommendAdapter().getItemData().size());
    }

    /** Gives tab 18 this target, content type and link, (re)loads it and says what it shows. */
    private String showTarget(int target, int contentType, String link) throws Exception {
        // Edits module 18's ext in place. The first call shows the fragment, and later calls post
        // ReloadColumnEvent so the same page reloads with the new values.
        JSONObject ext = server.data().getJSONObject("modules").getJSONObject("18").getJSONObject("ext");
        ext.put("target_id", target);
        ext.put("content_type", contentType);
        ext.put("link", link);
        if (page == null) {
            show(TopNovelOrVideoFragment.newInstance(18, 1001, false, null));
        } else {
            MyApplication.getBus().post(new ReloadColumnEvent());
            AppLauncher.settle(600);
        }
        // Returns the first visible container of the three, as its resource entry name, a colon
        // and its texts. If none is visible it falls back to message(), which can be null.
        for (int id : new int[]{R.id.fragment_container, R.id.fl_container, R.id.grid_frame}) {
            View container = page.getView().findViewById(id);
            if (container.getVisibility() == View.VISIBLE) {
                return page.getResources().getResourceEntryName(id) + ":" + texts(container);
            }
        }
        return message();
    }

    @Test
    public void targetAndContentTypePickTheContent() throws Exception {
        // Target 1 fills fragment_container with two items and also raises a dialog. Target 2 uses
        // fl_container for content type 1 and grid_frame for type 5. Target 3 shows a single item
        // whose second line depends on the content type.
        assertEquals("fragment_container:\n山海行记\n少年走出小城，去看山海\n长夜灯火\n一座城里的几个普通人\n", showTarget(1, 1, null));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(showTarget(2, 1, null).startsWith("fl_container:已暂停\n城市延时摄影"));
        assertTrue(showTarget(2, 5, null).startsWith("grid_frame:\n城市延时摄影"));
        assertEquals("fragment_container:\n山海行记\n少年走出小城，去看山海\n", showTarget(3, 1, null));
        assertEquals("fragment_container:\n山海行记\n第一章 出城。天刚亮，他背起行囊……\n", showTarget(3, 2, null));
    }

    @Test
    public void webTabNeedsSignInThenShowsItsLinkOrAnError() throws Exception {
        // While signed out, target 4 with content type 3 shows the not-loading message. Tapping it
        // opens LoginActivity, and after sign-in the reload puts a SystemWebViewFragment in
        // fragment_container.
        assertEquals(host.get().getString(R.string.pai_friend_dynamic_not_loading), showTarget(4, 3, "https://zenronia.example/games"));
        loading().performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());
        AppLauncher.signIn(server, 1);
        showTarget(4, 3, "https://zenronia.example/games");
        assertTrue(page.getChildFragmentManager().findFragmentById(R.id.fragment_container) instanceof SystemWebViewFragment);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Target 5 with an empty link ends on the error message.
        assertEquals("出错啦~", showTarget(5, 1, ""));
    }

    @Test
    public void videoFeedHearsTheTabsLifecycle() throws Exception {
        assertTrue(showTarget(2, 1, null).startsWith("fl_container:已暂停"));
        // Becoming visible starts playback of the first video, and hiding the page pauses it
        // again, as the status texts show.
        page.setUserVisibleHint(true);
        assertTrue(texts(page.getView()).contains("正在播放：城市延时摄影"));
        page.onHiddenChanged(true);
        assertTrue(texts(page.getView()).contains("已暂停"));
    }

    @Test
    public void videoFeedThatArrivesWhileStoppedIsShown() throws Exception {
        showTarget(1, 1, null);
        // Even with the host paused and stopped before the video feed arrives, fl_container must
        // become visible with the paused status.
        host.pause().stop();
        assertTrue(showTarget(2, 1, null).startsWith("fl_container:已暂停"));
    }
}
