/*
 * Hosts the Pai list adapters in ListsExample, which picks the adapter by the "adapter" and
 * "style" intent extras, against a local ForumServer, and checks rows, paging, likes, follow flows
 * and the intents and Statistics logs that clicks produce. open() builds a fresh activity each
 * time and stores it in example, so a second open() in one test replaces the first. view() settles
 * briefly before every lookup so adapter changes have reached layout. tearDown resets the static
 * AppConfig.INFO_FLOW_STYLE, which one test changes and which would otherwise carry into later
 * tests.
 */
package com.zenronia.forum.fragment.pai.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity;
import com.zenronia.forum.AppLauncher;
import com.zenronia.forum.R;
import com.zenronia.forum.activity.infoflowmodule.delegateadapter.BaseQfDelegateAdapter;
import com.zenronia.forum.entity.pai.PaiActiveEntity;
import com.zenronia.forum.example.ListsExample;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import lib.base.core.AppConfig;
import server.ForumServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class PaiListAdaptersTest {
    private ForumServer server;
    private ListsExample example;

    @Before
    public void setUp() throws Exception {
        server = AppLauncher.startServer("stubs/data/forum.json");
    }

    @After
    public void tearDown() {
        server.stop();
        // Static global state; restored after every test, whether or not the test changed it.
        AppConfig.INFO_FLOW_STYLE = 0;
    }

    private void open(String adapter, int style) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListsExample.class).putExtra("adapter", adapter);
        // The style extra picks the adapter's display style, such as STYLE_DEFAULT or STYLE_LIST.
        example = Robolectric.buildActivity(ListsExample.class, intent.putExtra("style", style)).setup().get();
        AppLauncher.settle(800);
    }

    private View view(int position, int id) throws Exception {
        // A short settle lets pending notify calls reach layout; without it the holder can still
        // show old data or be missing.
        AppLauncher.settle(30);
        return example.list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private String text(int position, int id) throws Exception {
        return ((TextView) view(position, id)).getText().toString();
    }

    private String started() {
        // Takes the next started activity off Robolectric's queue, so each call must follow the
        // click it checks.
        return shadowOf(example).getNextStartedActivity().getComponent().getShortClassName();
    }

    @Test
    public void topicItemsBecomeRowsByType() throws Exception {
        open("PaiTopicDelegateAdapter", PaiTopicDelegateAdapter.STYLE_DEFAULT);
        PaiTopicDelegateAdapter adapter = (PaiTopicDelegateAdapter) example.adapter;
        assertEquals(5, adapter.getAdapters().size());
        assertEquals(10, adapter.getAdapters().get(1).getLine());
        assertEquals("话题榜", text(1, R.id.tv_title));
        assertEquals(View.VISIBLE, view(2, R.id.tv_desc).getVisibility());
        adapter.updateFollowState(2, 1);
        assertEquals("已关注", text(2, R.id.tv_follow));
        // Removing sub-adapter 3 moves the next row up: position 3 now shows #城市夜景# and the count
        // falls to 4.
        adapter.removeAdapter(3);
        assertEquals("#城市夜景#", text(3, R.id.tv_name));
        assertEquals(4, example.list.getAdapter().getItemCount());

        AppConfig.INFO_FLOW_STYLE = 3;
        open("PaiTopicDelegateAdapter", PaiTopicDelegateAdapter.STYLE_LIST);
        assertEquals(0, example.adapter.getAdapters().get(1).getLine());
        assertEquals(View.GONE, view(2, R.id.tv_desc).getVisibility());
    }

    @Test
    public void hotPostsPageAndCountLikes() throws Exception {
        open("Pai_Hot_DelegateAdapter", 0);
        Pai_Hot_DelegateAdapter adapter = (Pai_Hot_DelegateAdapter) example.adapter;
        // The footer sits at position 3, after three posts at positions 0 to 2.
        assertEquals("上拉加载更多", text(3, R.id.tv_footer));
        List<ModuleItemEntity> more = JSON.parseArray("[{data:{id:301,content:'晚霞',like_num:2}}]", ModuleItemEntity.class);
        // Page 2 appends the post at position 3; an empty page 3 moves the footer to position 4
        // and switches it to "没有更多了".
        adapter.loadData(more, 2);
        adapter.loadData(new ArrayList<>(), 3);
        assertEquals("晚霞", text(3, R.id.tv_content));
        assertEquals("没有更多了", text(4, R.id.tv_footer));
        // updateLikeCount works by post id and setLikeStatus by position: 201 liked shows "已赞 13",
        // 202 unliked "赞 29", and row 3 marked liked keeps its count of 2, giving "已赞 2".
        adapter.updateLikeCount(201, true);
        adapter.updateLikeCount(202, false);
        adapter.setLikeStatus(3, 1);
        assertEquals("已赞 13|赞 29|已赞 2", text(0, R.id.tv_like) + "|" + text(1, R.id.tv_like) + "|" + text(3, R.id.tv_like));
        // Loading page 1 again replaces the list, leaving the one post and the footer: 2 items.
        adapter.loadData(more, 1);
        assertEquals(2, example.list.getAdapter().getItemCount());
        // Data that is not an object and a post id with no row are passed with no assertion; the
        // test only requires these calls not to throw.
        adapter.loadData(JSON.parseArray("[{data:'坏'}]", ModuleItemEntity.class), 2);
        adapter.updateLikeCount(302, true);
    }

    @Test
    public void activeUsersShowAsRankedRows() throws Exception {
        // Signs in user 4 before open(), so rows bind with a signed-in user.
        AppLauncher.signIn(server, 4);
        open("PaiActiveDeletgateAdapter", 0);
        assertEquals(5, example.adapter.getAdapters().size());
        assertEquals(View.VISIBLE, view(2, R.id.rank_participate).getVisibility());
        assertEquals(View.INVISIBLE, view(3, R.id.rank_participate).getVisibility());
        assertEquals(View.INVISIBLE, view(1, R.id.icon_vip_participate).getVisibility());
        assertEquals("新人", ((TextView) ((android.view.ViewGroup) view(1, R.id.level_view)).getChildAt(0)).getText());
        // Row 1 shows the "新人" level label and the weekly count "本周参与 21 次".
        assertEquals("本周参与 21 次", text(1, R.id.number_participate));
        assertEquals(View.VISIBLE, view(0, R.id.participate_list_pic_04).getVisibility());
        assertEquals(View.GONE, view(2, R.id.participate_pic_container).getVisibility());

        // Tapping row 1 starts an activity with uid 3, active_position 1 and
        // enter_from_total_active true, and writes the first Statistics log line.
        view(1, R.id.participate_List_item_container).performClick();
        Intent home = shadowOf(example).getNextStartedActivity();
        assertEquals("3 1 true", home.getStringExtra("uid") + " " + home.getIntExtra("active_position", 0) + " " + home.getBooleanExtra("enter_from_total_active", false));
        assertTrue(ShadowLog.getLogsForTag("Statistics").get(0).msg.contains("event 1007 type 0 position 1"));
        // With user 4 signed in, the follow button on row 1 opens a chat carrying the row's uid,
        // nickname and avatar URL.
        view(1, R.id.follow_participate).performClick();
        Intent chat = shadowOf(example).getNextStartedActivity();
        assertEquals("3 晴天 " + server.url() + "img/orange.png", chat.getStringExtra("uid") + " " + chat.getStringExtra("nickname") + " " + chat.getStringExtra("headimagename"));
    }

    @Test
    public void followButtonBranches() throws Exception {
        open("PaiActiveDeletgateAdapter", 0);
        // While signed out, the follow button leads to LoginActivity.
        view(0, R.id.follow_participate).performClick();
        assertEquals(".activity.LoginActivity", started());

        AppLauncher.signIn(server, 1);
        // Rebinding after sign-in makes rows reflect the signed-in user; row 3 then hides its
        // follow button.
        example.adapter.notifyDataSetChanged();
        assertEquals(View.GONE, view(3, R.id.follow_participate).getVisibility());
        // The follow click shows a dialog while the request runs; after the settle the dialog is
        // closed, 2 is in the server's following list, a toast shows and a Statistics "action 2"
        // line is logged.
        view(0, R.id.follow_participate).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        AppLauncher.settle(800);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(server.data().getJSONArray("following").contains(2));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("Statistics").get(0).msg.startsWith("action 2"));
        // The same button clicked again now opens ChatActivity.
        view(0, R.id.follow_participate).performClick();
        assertEquals(".activity.Chat.ChatActivity", started());
    }

    @Test
    public void dataThatIsNoJsonObjectReadsAsNull() {
        // A data value that is a plain string, not a JSON object, yields null instead of throwing.
        assertNull(BaseQfDelegateAdapter.getInfoFlowEntity("这一条不是用户", PaiActiveEntity.class));
    }
}
