/*
 * Tests the video comment rows that VideoCommentAdapter builds and the reply rows that
 * VideoReplyAdapter builds, all hosted in ListsExample against a local ForumServer. setUp opens
 * the activity, waits for the comment data, then resets the private static ClickUtils.last through
 * reflection before any test taps. row() lays the list out at a tall height before every lookup so
 * each comment row has a bound holder. Menu, reply and sign-in checks go through Robolectric
 * shadows for popups, started activities, toasts and the clipboard. tearDown unregisters the test
 * from the event bus, which only replyAsksSignedInUserOnly registers it on.
 */
package com.zenronia.forum.wedgit.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qianfanyun.base.entity.event.pai.ReplyInfoEvent;
import com.qianfanyun.base.entity.pai.newpai.PaiReplyEntity;
import com.zenronia.forum.AppLauncher;
import com.zenronia.forum.MyApplication;
import com.zenronia.forum.R;
import com.zenronia.forum.example.ListsExample;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import server.ForumServer;
import shared.common.util.ClickUtils;

/** The video comment block as ListsExample hosts it: one VideoCommentAdapter per comment of tab 701. */
@RunWith(RobolectricTestRunner.class)
public class VideoCommentAdapterTest {
    /**
     * Used to build the intent and to reach the clipboard and the latest popup window.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ForumServer server;
    private ListsExample activity;
    /**
     * Set only by onEvent while the test is registered on the bus; null means no reply event
     * arrived.
     */
    private ReplyInfoEvent event;

    @Before
    public void setUp() throws Exception {
        server = AppLauncher.startServer("stubs/data/forum.json");
        activity = Robolectric.buildActivity(ListsExample.class,
                new Intent(app, ListsExample.class).putExtra("adapter", "VideoCommentAdapter")).setup().get();
        AppLauncher.settle(800);
        Field last = ClickUtils.class.getDeclaredField("last"); // the taps of earlier tests
        last.setAccessible(true);
        last.setLong(null, -1000);
    }

    @After
    public void tearDown() {
        MyApplication.getBus().unregister(this);
        server.stop();
    }

    /**
     * Bus subscriber; records the latest ReplyInfoEvent for assertions.
     */
    public void onEvent(ReplyInfoEvent e) {
        event = e;
    }

    private View row(int position) {
        layout(activity.list);
        return activity.list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void layout(View list) {
        // AT_MOST 20000 lets the list grow to hold every comment row; a screen-sized height could
        // leave later rows without a holder.
        int spec = View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST);
        list.measure(spec, spec);
        list.layout(0, 0, 1080, 20000);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private String started() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
    }

    private void menu(View row, String item) {
        // A long click on the comment body opens the menu popup; the entry whose text equals item
        // is clicked, and a missing entry does nothing.
        row.findViewById(R.id.rl_info_item_video_comment).performLongClick();
        ViewGroup bar = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (((TextView) bar.getChildAt(i)).getText().equals(item)) {
                bar.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void eachTypeShowsItsMarker() {
        View[] rows = {row(0), row(1), row(2), row(3)};
        assertEquals("林间小鹿 3分钟前 这段航拍太美了，求拍摄地点！@阿木 你去过吗", text(rows[0], R.id.tv_name_item_video_comment) + " "
                + text(rows[0], R.id.tv_time_item_video_comment) + " " + text(rows[0], R.id.extv_content_item_video_comment));
        String seen = "";
        for (View row : rows) {
            // Visibilities read as View constants, 0 for VISIBLE and 8 for GONE, as
            // level/reward/gift per row.
            seen += row.findViewById(R.id.level_item_video_comment).getVisibility() + "/" + row.findViewById(R.id.iv_reward_item_video_comment).getVisibility()
                    + "/" + row.findViewById(R.id.iv_gift_item_video_comment).getVisibility() + " ";
        }
        // Row 0 shows only the level, row 1 level and reward, row 2 only reward, row 3 only the
        // gift icon.
        assertEquals("0/8/8 0/0/8 8/0/8 8/8/0 ", seen);
        View gift = rows[3].findViewById(R.id.iv_gift_item_video_comment);
        // The gift image URL is kept as a tag under R.id.image_url.
        assertEquals(server.url() + "img/purple.png", gift.getTag(R.id.image_url));
        assertEquals(0xFFFF7A7A, ((TextView) rows[3].findViewById(R.id.extv_content_item_video_comment)).getCurrentTextColor());
    }

    @Test
    public void repliesShowThreeThenViewAll() throws Exception {
        ViewGroup many = row(0).findViewById(R.id.rv_reply_item_video_comment);
        ViewGroup two = row(1).findViewById(R.id.rv_reply_item_video_comment);
        // The first comment has five replies: three reply rows plus a "查看全部5条回复>" row make four
        // children; the second comment's two replies add no extra row.
        assertEquals(4, many.getChildCount());
        assertEquals("查看全部5条回复>", text(many.getChildAt(3), R.id.tv_video_reply));
        assertEquals(2, two.getChildCount());
        assertEquals("老周: 同期待", text(two.getChildAt(1), R.id.tv_video_reply));

        View reply = many.getChildAt(1).findViewById(R.id.tv_video_reply);
        // Tapping the same reply twice still leaves a single fragment.
        reply.performClick();
        reply.performClick();
        AppLauncher.settle(800);
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        ViewGroup sheet = (ViewGroup) ((ViewGroup) activity.getSupportFragmentManager().findFragmentByTag("all_replies").getView()).getChildAt(0);
        assertEquals("全部5条回复", ((TextView) sheet.getChildAt(0)).getText().toString());
        // The sheet's third child carries the 0xFFFFF3D6 background.
        assertEquals(0xFFFFF3D6, ((ColorDrawable) sheet.getChildAt(2).getBackground()).getColor());
    }

    @Test
    public void replyRowsFollowTheLatestList() throws Exception {
        // A copy of the first comment's replies, so appending below leaves the adapter's own data
        // untouched.
        List<PaiReplyEntity> items = new ArrayList<>(((PaiReplyEntity) activity.adapter.getAdapters().get(0).getItemData()).items);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        VideoReplyAdapter replies = new VideoReplyAdapter(activity, activity.getSupportFragmentManager(), 5, "林间小鹿", 501, 801);
        list.setAdapter(replies);
        // One reply first, laid out, then the full list with the first reply added again; the row
        // at index 1 must come back visible with real height.
        replies.setReplies(items.subList(0, 1), true);
        layout(list);
        items.add(items.get(0));
        replies.setReplies(items, true);
        layout(list);
        assertEquals(View.VISIBLE, list.getChildAt(1).getVisibility());
        assertTrue(list.getChildAt(1).getHeight() > 0);
        // Index 3 is the view-all row, since at most three reply rows show before it.
        list.getChildAt(3).findViewById(R.id.tv_video_reply).performClick();
        AppLauncher.settle(100);
        // Tapping view-all opens the sheet with focus_id 0.
        assertEquals(0, activity.getSupportFragmentManager().findFragmentByTag("all_replies").requireArguments().getInt("focus_id"));
    }

    @Test
    public void menuCopiesReportsAndDeletes() throws Exception {
        // Row 1's copy entry puts its content on the clipboard and shows "复制成功"; its report entry,
        // signed out, leads to LoginActivity.
        menu(row(1), "复制");
        assertEquals("打赏了作者，期待下一期", app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        menu(row(1), "举报");
        assertEquals(".activity.LoginActivity", started());

        AppLauncher.signIn(server, 1);
        // Deleting row 0 while signed in removes comment 801 on the server, so 802 heads the feed
        // and row 0 now shows 阿木.
        menu(row(0), "删除");
        AppLauncher.settle(800);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(802, server.data().getJSONObject("modules").getJSONObject("701").getJSONArray("feed").getJSONObject(0).getJSONObject("data").getIntValue("id"));
        assertEquals("阿木", text(row(0), R.id.tv_name_item_video_comment));
    }

    @Test
    public void replyAsksSignedInUserOnly() throws Exception {
        MyApplication.getBus().register(this);
        View reply = row(0).findViewById(R.id.tv_reply_item_video_comment);
        // Signed out, the reply button leads to LoginActivity and posts no event.
        reply.performClick();
        assertEquals(".activity.LoginActivity", started());
        assertNull(event);

        // A second adapter built with an empty entity and 502 leaves the existing row alone: the
        // event below still carries 501.
        new VideoCommentAdapter(activity, activity.getSupportFragmentManager(), new PaiReplyEntity(), 502);
        AppLauncher.signIn(server, 1);
        reply.performClick();
        // The event names type "comment", reply id 801 and side id 501, and the username gains the
        // suffix (楼主).
        assertEquals("comment 801 501 林间小鹿(楼主)", event.getType() + " " + event.getReplyId() + " " + event.getSideId() + " " + event.getReplyUsername());
    }
}
