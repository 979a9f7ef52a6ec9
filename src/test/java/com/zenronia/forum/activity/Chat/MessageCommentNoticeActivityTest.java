/*
 * Robolectric tests of the comment-notice screen against a local ForumServer started for each test
 * from the same data file. Tests edit server.data() to add, remove or fail notices. They hold its
 * lock to keep a reply pending while the in-between state is checked, and call AppLauncher.settle
 * so replies reach the main thread.
 */
package com.zenronia.forum.activity.Chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;
import com.zenronia.forum.AppLauncher;
import com.zenronia.forum.MainActivity;
import com.zenronia.forum.R;
import com.zenronia.forum.activity.Chat.adapter.NewMessageCommentAdapter;
import com.zenronia.forum.entity.chat.ChatCommentMessageEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import common.tools.util.prefs.PrefsManager;
import lib.core.http.RetrofitClient;
import lib.forum.module.manager.UnreadManager;
import server.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class MessageCommentNoticeActivityTest {
    private ForumServer server;
    private MessageCommentNoticeActivity activity;

    @Before
    public void setUp() throws Exception {
        // Also points the app's API base URL at this server.
        server = AppLauncher.startServer("stubs/data/forum.json");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void open() throws Exception {
        activity = Robolectric.buildActivity(MessageCommentNoticeActivity.class).setup().get();
        // Long enough for the first page to arrive and bind.
        AppLauncher.settle(500);
    }

    private List<ChatCommentMessageEntity.ChatCommentMessageData> rows() {
        // Data rows only, so the footer sits at position size().
        return ((NewMessageCommentAdapter) activity.recyclerView.getAdapter()).getDataList();
    }

    private JSONArray notices() {
        // The live list the server answers from; tests edit it between requests.
        return server.data().getJSONArray("comment_notices");
    }

    private View footer() throws Exception {
        RecyclerView list = activity.recyclerView;
        // Scrolling first binds the footer, whose holder would otherwise be null while off screen.
        list.scrollToPosition(rows().size());
        AppLauncher.settle(100);
        return list.findViewHolderForAdapterPosition(rows().size()).itemView;
    }

    /** The loading view lies over the layout in the content root. */
    private View loading() {
        return ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
    }

    private String message() {
        // The overlay's second child carries its status text, such as the empty or failure
        // message.
        return text(((ViewGroup) loading()).getChildAt(1));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void opensFirstPageThenPagesOnByScrollAndFooter() throws Exception {
        // One unread message in the comment conversation and one elsewhere, to see that opening
        // clears only the former.
        EMConversation comment = EMClient.getInstance().chatManager().getConversation("comment", EMConversation.EMConversationType.Chat, true);
        comment.receiveMessage();
        EMClient.getInstance().chatManager().getConversation("9001", EMConversation.EMConversationType.Chat, true).receiveMessage();
        synchronized (server.data()) { // holds the server's answer back
            // setup() runs with the first request still unanswered, so the overlay must be
            // showing.
            activity = Robolectric.buildActivity(MessageCommentNoticeActivity.class).setup().get();
            assertTrue(loading().isShown());
        }
        // Opening marks the comment conversation read and refreshes the counter, which keeps the
        // other conversation's one message.
        assertEquals(0, comment.getUnreadMsgCount());
        assertEquals(1, UnreadManager.getInstance().getMessageCounter().getCount());
        AppLauncher.settle(500);
        assertFalse(loading().isShown());
        // The first page holds 10 rows.
        assertEquals(10, rows().size());
        View row = activity.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("小林", text(row.findViewById(R.id.tv_name)));
        assertEquals("12-11 21:05", text(row.findViewById(R.id.tv_time)));

        // Reaching the footer loads the next page without a tap; idleFor runs the scroll's frames.
        activity.recyclerView.smoothScrollToPosition(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppLauncher.settle(500);
        // The data has 12 notices, so this short page brings 2, the last being id 87.
        assertEquals(12, rows().size());
        assertEquals(87, rows().get(11).getId());
        // A short page still leaves the footer offering a manual load.
        assertEquals("点击加载更多", text(footer()));

        synchronized (server.data()) {
            footer().performClick();
            // Checked while the reply is held back.
            assertEquals("正在加载…", text(footer()));
        }
        AppLauncher.settle(500);
        // An empty page adds nothing and switches the footer to its end text.
        assertEquals(12, rows().size());
        assertEquals("没有更多了", text(footer()));
    }

    @Test
    public void pullDownStartsAgainFromTheTop() throws Exception {
        open();
        // Loads page two first, so the refresh can be seen to drop it.
        footer().performClick();
        AppLauncher.settle(500);
        assertEquals(12, rows().size());
        // A newer notice at the head: after the pull it comes first, and only one page of 10
        // remains.
        notices().add(0, JSON.parseObject("{id:150,nickname:'新人',content:'刚刚评论',time:'12-12 08:00'}"));
        pull();
        assertEquals(10, rows().size());
        assertEquals(150, rows().get(0).getId());
        // The spinner stops once the refresh reply is in.
        assertFalse(activity.swiperefreshlayout.isRefreshing());
    }

    private void pull() throws Exception {
        SwipeRefreshLayout refresh = activity.swiperefreshlayout;
        // No gesture is simulated; the library's private listener field is read and called
        // directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true); // as a pull does, then its listener
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        AppLauncher.settle(500);
    }

    @Test
    public void noNoticesShowsTheEmptyView() throws Exception {
        notices().clear();
        open();
        assertEquals("暂无内容", message());
        // With nothing to clear, the clear button is hidden but keeps its space.
        assertEquals(View.INVISIBLE, activity.rl_clean.getVisibility());
        notices().add(JSON.parseObject("{id:150,nickname:'新人',content:'刚刚评论',time:'12-12 08:00'}"));
        pull();
        assertFalse(loading().isShown());
        // A refresh from the empty view removes the overlay and shows the new row.
        assertEquals(1, rows().size());
    }

    @Test
    public void clearAsksFirstThenClearsOnTheServer() throws Exception {
        open();
        activity.rl_clean.performClick();
        Custom2btnDialog dialog = (Custom2btnDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定清空？", text(dialog.findViewById(R.id.tv_content)));
        // Cancel closes the dialog and leaves the list alone.
        dialog.getCancelButton().performClick();
        assertFalse(dialog.isShowing());
        assertEquals(10, rows().size());

        // The server now fails chat/clear-messages with ret 1, so the screen toasts a failure and
        // the server keeps all 12.
        server.data().put("errors", JSON.parseObject("{'chat/clear-messages':{ret:1,text:'busy'}}"));
        activity.rl_clean.performClick();
        // The same dialog object comes back on every tap, so the earlier reference still works.
        dialog.getOkButton().performClick();
        AppLauncher.settle(500);
        assertEquals("删除失败,服务器未响应", ShadowToast.getTextOfLatestToast());
        assertEquals(12, notices().size());

        server.data().remove("errors");
        activity.rl_clean.performClick();
        dialog.getOkButton().performClick();
        // OK closes the dialog before the reply arrives.
        assertFalse(dialog.isShowing());
        AppLauncher.settle(500);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("暂无内容", message());
        assertEquals(0, notices().size());

        activity.rl_clean.performClick();
        dialog.getOkButton().performClick();
        // An empty list is refused with a toast straight away, with no settle needed.
        assertEquals("列表为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failureBeforeFirstPageShowsRetryThenOnlyTheFooter() throws Exception {
        // ret 2 on the list call: the overlay shows the code and offers a retry by tap.
        server.data().put("errors", JSON.parseObject("{'chat/comment-messages':{ret:2,text:'busy'}}"));
        open();
        assertEquals("加载失败(2)，点击重试", message());
        server.data().remove("errors");
        loading().performClick();
        AppLauncher.settle(500);
        assertEquals(10, rows().size());

        // Repoints the base URL so the footer's request cannot reach the server.
        PrefsManager.getInstance().putString(RetrofitClient.KEY_API_BASE_URL, "http://127.0.0.1:1/");
        footer().performClick();
        AppLauncher.settle(500);
        assertEquals("加载失败，点击重试", text(footer()));
        // With rows already shown, a failure only changes the footer; the overlay stays hidden and
        // no row is lost.
        assertFalse(loading().isShown());
        assertEquals(10, rows().size());
    }

    @Test
    public void backAtTaskRootGoesToMain() throws Exception {
        open(); // Robolectric starts it as the task root
        activity.rl_finish.performClick();
        assertTrue(activity.isFinishing());
        // As task root, closing starts MainActivity instead of just leaving.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
