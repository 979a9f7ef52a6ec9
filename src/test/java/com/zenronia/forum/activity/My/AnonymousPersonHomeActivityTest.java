/*
 * Exercises AnonymousPersonHomeActivity in its blocked state under Robolectric, with a stub
 * ForumServer started before each test. Activities are created through start(), which records each
 * one so stopServer can unregister it from the application event bus. Otherwise, activities from
 * earlier tests would keep receiving events posted by later ones. Private fields such as share,
 * userId, hxId and inHerBlacklist are written by reflection to set up each case. The tests then
 * click and check the resulting dialogs, toasts, server data and chat SDK state, using
 * AppLauncher.settle to let server calls finish.
 */
package com.zenronia.forum.activity.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.qianfanyun.base.entity.my.CompanyActivityEntity;
import com.zenronia.forum.AppLauncher;
import com.zenronia.forum.MyApplication;
import com.zenronia.forum.R;
import com.zenronia.forum.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import butterknife.internal.DebouncingOnClickListener;

import common.tools.util.prefs.PrefsManager;
import lib.forum.app.event.UsernameChangeEvent;
import lib.forum.app.event.remark.RemarkNameEvent;
import server.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class AnonymousPersonHomeActivityTest {
    /**
     * Every activity created by start(), in creation order, so that each can be unregistered from
     * the bus afterwards.
     */
    private final List<AnonymousPersonHomeActivity> started = new ArrayList<>();
    private ForumServer server;

    @Before
    public void startServer() throws Exception {
        server = AppLauncher.startServer("stubs/data/forum.json");
        // Butterknife's debounce flag is static. A click in an earlier test can leave it false
        // until its posted reset runs, and the next bound click would then be ignored, so it is
        // forced back to true before each test.
        field(DebouncingOnClickListener.class, "enabled").setBoolean(null, true);
    }

    @After
    public void stopServer() {
        server.stop();
        started.forEach(MyApplication.getBus()::unregister);
    }

    private AnonymousPersonHomeActivity start() {
        // Passes only a username and an empty avatar. The username is what the header and title
        // assertions read back.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnonymousPersonHomeActivity.class)
                .putExtra("username", "小雨").putExtra("avatar", "");
        started.add(Robolectric.buildActivity(AnonymousPersonHomeActivity.class, intent).setup().get());
        // Returns the activity just added, which is the last element of started.
        return started.get(started.size() - 1);
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /**
     * Only fields declared on the target's own class are found. A field inherited from a
     * superclass makes getDeclaredField throw NoSuchFieldException.
     */
    private static void set(Object target, String name, Object value) throws Exception {
        field(target.getClass(), name).set(target, value);
    }

    private static String headerText(AnonymousPersonHomeActivity activity, int id) {
        // A layout pass at 1080x1920 makes rv_header create its first child, the header item, so
        // its TextViews can be read.
        activity.rv_header.measure(1080, 1920);
        activity.rv_header.layout(0, 0, 1080, 1920);
        return ((TextView) activity.rv_header.getChildAt(0).findViewById(id)).getText().toString();
    }

    /**
     * Searches the dialog's decor view for views whose text contains the string and clicks the
     * first match. An empty result makes found.get(0) throw IndexOutOfBoundsException.
     */
    private static void click(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void literalBuildsTheBlockedPersonalPage() throws Exception {
        AnonymousPersonHomeActivity activity = start();
        assertEquals("小雨", headerText(activity, R.id.tv_username));
        assertEquals(View.GONE, activity.mPagerSlidingTabStrip.getVisibility());
        assertEquals(View.VISIBLE, activity.ll_blacklist.getVisibility());
        assertTrue(activity.tv_black_msg.getText().toString().startsWith("对方设置了隐私保护"));
        assertEquals(View.GONE, activity.ll_userinfo_operation.getVisibility());
        assertEquals(View.GONE, activity.ll_userinfo_edit.getVisibility());
        // The private canScroll flag of scrollableLayout must be false, so the blocked page cannot
        // scroll.
        assertEquals(false, field(activity.scrollableLayout.getClass(), "canScroll").get(activity.scrollableLayout));
        // The light status-bar bit must be clear in the decor view's system UI visibility.
        assertEquals(0, activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // No share data has been set yet, so tapping share only shows the loading toast.
        activity.rl_share.performClick();
        assertEquals("数据加载中", ShadowToast.getTextOfLatestToast());
        AppLauncher.settle(0);
        activity.findViewById(R.id.rl_finish).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void giftNeedsSignInAndTheSettingHidesIt() {
        AnonymousPersonHomeActivity activity = start();
        activity.onClick(activity.llLike);
        // A signed-out tap on the gift row starts LoginActivity with PERSON_HOME set to 1.
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra("PERSON_HOME", 0));

        // A second activity started after hide_gift is set to "1" hides the gift row, which shows
        // the setting is read when the page is created.
        PrefsManager.getInstance().putString("hide_gift", "1");
        assertEquals(View.GONE, start().llLike.getVisibility());
    }

    @Test
    public void blacklistAddAsksThenBlacklists() throws Exception {
        // Signs in as user 1 before the page starts, so it acts for a signed-in viewer.
        AppLauncher.signIn(server, 1);
        AnonymousPersonHomeActivity activity = start();
        // Gives the page a share link, user id 4 and chat id hx4. The share tap then opens a menu
        // whose blacklist entry asks for confirmation before acting.
        CompanyActivityEntity.ExtItemEntity.ShareBean share = new CompanyActivityEntity.ExtItemEntity.ShareBean();
        share.setUrl("http://127.0.0.1/u/4");
        set(activity, "share", share);
        set(activity, "userId", 4);
        set(activity, "hxId", "hx4");
        activity.rl_share.performClick();
        click(ShadowDialog.getLatestDialog(), "拉黑");
        click(ShadowDialog.getLatestDialog(), "确定");
        AppLauncher.settle(800);
        // The confirmed action must reach both the server's blacklist (uid 4) and the chat SDK's
        // blacklist (hx4).
        assertTrue(server.data().getJSONArray("blacklist").contains(4));
        assertTrue(EMClient.getInstance().contactManager().getBlackListUsernames().contains("hx4"));
        assertEquals("拉进黑名单成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void followGoesToServerAndMovesFansUnlessBlocked() throws Exception {
        AppLauncher.signIn(server, 1);
        AnonymousPersonHomeActivity activity = start();
        set(activity, "userId", 4);
        activity.onClick(activity.ll_follow_operation);
        AppLauncher.settle(800);
        assertTrue(server.data().getJSONArray("following").contains(4));
        assertEquals(View.GONE, activity.ll_follow_operation.getVisibility());
        assertEquals(View.VISIBLE, activity.ll_unfollow_operation.getVisibility());
        // The header's counts line must now start with a fan count of 1 after the follow.
        assertTrue(headerText(activity, R.id.tv_counts).startsWith("粉丝 1 "));

        set(activity, "inHerBlacklist", 1);
        set(activity, "userId", 5);
        // With inHerBlacklist set to 1 and a new userId of 5, the follow is refused on the device:
        // the refusal toast shows and uid 5 never reaches the server's following list.
        activity.onClick(activity.ll_follow_operation);
        assertEquals("对方拒绝了你的关注", ShadowToast.getTextOfLatestToast());
        assertFalse(server.data().getJSONArray("following").contains(5));
    }

    @Test
    public void pickedGreetingIsSent() throws Exception {
        AppLauncher.signIn(server, 1);
        AnonymousPersonHomeActivity activity = start();
        set(activity, "userId", 4);
        // The greeting dialog is searched only after a settle, so the tap's pending work has run
        // and the dialog exists.
        activity.onClick(activity.ll_sayhi);
        AppLauncher.settle(800);
        click(ShadowDialog.getLatestDialog(), "嗨，一起聊聊吧");
        AppLauncher.settle(800);
        assertEquals("打招呼成功", ShadowToast.getTextOfLatestToast());
        // The first entry in greets_sent must carry uid 4, and the local chat conversation "4"
        // must hold exactly one message.
        assertEquals(4, server.data().getJSONArray("greets_sent").getJSONObject(0).getIntValue("uid"));
        assertEquals(1, EMClient.getInstance().chatManager().getConversation("4", EMConversation.EMConversationType.Chat, false).getAllMessages().size());
    }

    @Test
    public void renameAndRemark() {
        AnonymousPersonHomeActivity activity = start();
        // Events posted on the application bus update both the title bar and the header item.
        MyApplication.getBus().post(new UsernameChangeEvent("小雪"));
        assertEquals("小雪", activity.tv_title_username.getText().toString());
        assertEquals("小雪", headerText(activity, R.id.tv_username));

        MyApplication.getBus().post(new RemarkNameEvent("老同学"));
        assertEquals("（老同学）", activity.tv_title_bakname.getText().toString());
        assertEquals("（老同学）", headerText(activity, R.id.tv_remark_name));
        // An empty remark hides the title's remark view and clears its text, rather than showing
        // empty brackets.
        MyApplication.getBus().post(new RemarkNameEvent(""));
        assertEquals(View.GONE, activity.tv_title_bakname.getVisibility());
        assertEquals("", activity.tv_title_bakname.getText().toString());
    }
}
