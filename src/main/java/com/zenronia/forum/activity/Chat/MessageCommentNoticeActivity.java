/*
 * Shows a paged list of comment notifications. init binds the views, marks the "comment" chat
 * conversation as read, refreshes the unread counter and loads the first page. getData asks for
 * the page after lastId, replaces the list when lastId is 0 and appends otherwise, then keeps the
 * last item's id as the next cursor. Pull-to-refresh resets lastId and reloads, while an idle
 * scroll that reaches the footer, or a message the adapter posts to handler, loads the next page.
 * showLoading sends the first load's progress and errors to the full-screen loading view and later
 * ones to the adapter footer.
 */
package com.zenronia.forum.activity.Chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;
import com.zenronia.forum.R;
import com.zenronia.forum.activity.Chat.adapter.NewMessageCommentAdapter;
import com.zenronia.forum.activity.infoflowmodule.delegateadapter.BaseQfDelegateAdapter;
import com.zenronia.forum.base.BaseActivity;
import com.zenronia.forum.entity.chat.ChatCommentMessageEntity;

import lib.base.core.callback.RequestCallback;
import lib.forum.module.api.ChatApi;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class MessageCommentNoticeActivity extends BaseActivity {
    /**
     * Both codes reach the same case in handler and start getData; this one is also set as the
     * footer state just before a scroll-triggered load.
     */
    public static final int FOOTVIEW_GET_DATA_AGAIN = 1103; //当RecyclerView滚动到最后一个ITEM时，显示FootView的加载状态
    /**
     * Set as the footer state after every non-empty page.
     */
    public static final int FOOTVIEW_GET_MORE = 1104; //GET_MORE
    /**
     * Parsed to an int on each clear request, so "1" is sent as 1.
     */
    private static final String commentType = "1";
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.rl_finish)
    public LinearLayout rl_finish;
    @BindView(R.id.rl_clean)
    public RelativeLayout rl_clean;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayout swiperefreshlayout;

    /**
     * Stays true until the first successful response, so a failed first load and its retry still
     * use the full-screen loading view; after that, failures only switch the footer to its failed
     * state.
     */
    private boolean showLoading = true;
    /**
     * Paging cursor: 0 asks for the first page and makes a non-empty result replace the list.
     * Example: a page whose last item has id 87 makes the next request getCommentMessages(87).
     */
    private int lastId = 0;
    /**
     * Cleared when getData starts and set again in onAfter; only the scroll listener checks it, so
     * it stops a second scroll-triggered request while one is pending.
     */
    private boolean canLoadMore = true;
    /**
     * Created in init before initView because the adapter receives this list in its constructor.
     */
    private List<ChatCommentMessageEntity.ChatCommentMessageData> commentList;
    private NewMessageCommentAdapter adapter;
    private LinearLayoutManager layoutManager;
    private Custom2btnDialog dialog;
    /**
     * Recorded in init from isTaskRoot; onBackPressed uses it to choose finishAndGoToMain over
     * finish.
     */
    private boolean finishToMain = false;


    /**
     * Handed to the adapter in initView, which can post the two footer codes to this handler to
     * request more data.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FOOTVIEW_GET_DATA_AGAIN://上拉获取更多,原理一样
                case FOOTVIEW_GET_MORE:
                    getData();
                    break;
            }
        }

    };


    /**
     * Every outcome lands in one of the callbacks below; the request carries no page size, so
     * paging rests only on lastId and on the server returning an empty page at the end.
     */
    private void getData() {
        canLoadMore = false;
        if (showLoading) {
            mLoadingView.showLoading();
        }
        lib.core.http.RetrofitClient.getInstance().create(ChatApi.class).getCommentMessages(lastId).enqueue(new RequestCallback<BaseEntity<List<ChatCommentMessageEntity.ChatCommentMessageData>>>() {
            @Override
            public void onAfter() {
                try {
                    canLoadMore = true;
                    if (swiperefreshlayout.isRefreshing()) {
                        swiperefreshlayout.setRefreshing(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Call<BaseEntity<List<ChatCommentMessageEntity.ChatCommentMessageData>>> call, Throwable t, int code) {

                try {
                    if (showLoading) {
                        mLoadingView.showFailed(code);
                        mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData();
                            }
                        });
                    } else {
                        adapter.setFooterState(BaseQfDelegateAdapter.FOOTER_FAILED);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<List<ChatCommentMessageEntity.ChatCommentMessageData>> baseEntity, int ret) {

                try {
                    if (showLoading) {
                        mLoadingView.showFailed(baseEntity.getRet());
                        mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData();
                            }
                        });
                    } else {
                        adapter.setFooterState(BaseQfDelegateAdapter.FOOTER_FAILED);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuc(BaseEntity<List<ChatCommentMessageEntity.ChatCommentMessageData>> baseEntity) {

                try {
                    // After the first success the full-screen view is hidden and showLoading turns
                    // false for the rest of the activity, including later refreshes.
                    if (showLoading) {
                        mLoadingView.dismissLoadingView();

                        showLoading = false;
                    }

                    if (baseEntity.getData().size() != 0) {
                        // The clear button stays hidden until some page returns items.
                        rl_clean.setVisibility(View.VISIBLE);
                        // lastId is 0 on the first load, after pull-to-refresh and after a clear,
                        // so the adapter is emptied before the new page goes in.
                        if (lastId == 0) {
                            // The empty view of an earlier first page may still cover the list.
                            mLoadingView.dismissLoadingView();
                            adapter.clear();
                            adapter.addData(baseEntity.getData());
                            lastId = baseEntity.getData().get(baseEntity.getData().size() - 1).getId();
                        } else {
                            adapter.addData(baseEntity.getData());
                            lastId = baseEntity.getData().get(baseEntity.getData().size() - 1).getId();
                        }
                        adapter.setFooterState(FOOTVIEW_GET_MORE);
                    } else {
                        adapter.setFooterState(BaseQfDelegateAdapter.FOOTER_NO_MORE);
                        if (lastId == 0) {
                            mLoadingView.showEmpty("");
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The dialog must exist before initListener runs, because initListener attaches handlers to
     * its OK and Cancel buttons.
     */
    private void initView() {
        toolbar.setContentInsetsAbsolute(0, 0);
        // INVISIBLE still takes up layout space, so the toolbar layout stays the same until a
        // non-empty page shows the button.
        rl_clean.setVisibility(View.INVISIBLE);
        dialog = new Custom2btnDialog(this, R.style.DialogTheme);
        adapter = new NewMessageCommentAdapter(this, commentList, handler);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        initListener();
    }

    /**
     * Asks the server to clear messages of commentType. On success the empty view is shown, the
     * adapter emptied and lastId reset, so the next refresh starts from the first page; failures
     * only show a toast and leave the list unchanged.
     */
    private void deleteComments() {
        lib.core.http.RetrofitClient.getInstance().create(ChatApi.class).clearMessages(Integer.parseInt(commentType)).enqueue(new RequestCallback<BaseEntity<Void>>() {
            @Override
            public void onAfter() {

            }

            @Override
            public void onFail(Call<BaseEntity<Void>> call, Throwable t, int code) {
                Toast.makeText(MessageCommentNoticeActivity.this, "删除失败,服务器未响应", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onOtherRet(BaseEntity<Void> baseEntity, int ret) {
                Toast.makeText(MessageCommentNoticeActivity.this, "删除失败,服务器未响应", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuc(BaseEntity<Void> baseEntity) {
                try {
                    Toast.makeText(MessageCommentNoticeActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    mLoadingView.showEmpty("");
                    // Resetting the cursor keeps a later refresh from asking for items after an id
                    // that no longer exists in the list.
                    lastId = 0;
                    adapter.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    private void resetLastId() {
        lastId = 0;
    }

    @Override
    public void setAppTheme() {

    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message_comment);
        // A task root has no activity below it, so back goes through finishAndGoToMain.
        if (isTaskRoot()) {
            finishToMain = true;
        } else {
            finishToMain = false;
        }
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        setSlideBack();
        commentList = new ArrayList<>();
        initView();
        // The third argument asks the chat SDK to create the conversation if it does not exist
        // yet, so marking messages as read still works on first use.
        EMClient.getInstance().chatManager().getConversation("comment", EMConversation.EMConversationType.Chat, true).markAllMessagesAsRead();
        // Runs after the messages are marked read, so the counter reflects the cleared comments.
        lib.forum.module.manager.UnreadManager.getInstance().getMessageCounter().refresh();
        getData();
    }

    public void initListener() {
        rl_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.showInfo("确定清空？", "确定", "取消");
            }
        });

        dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The server is called only when the adapter holds items; the dialog is dismissed
                // in both cases.
                if (adapter.getDataList().size() > 0) {
                    deleteComments();
                } else {
                    Toast.makeText(MessageCommentNoticeActivity.this, "列表为空", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();

            }
        });
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageCommentNoticeActivity.this.onBackPressed();
            }
        });

        //下拉刷新
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The cursor must be reset before getData so the response replaces the list
                // instead of appending to it.
                resetLastId();
                getData();
            }
        });

        //上拉加载更多
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                try {
                    //检测当前最后一个完全可见Item的位置，此时+1就可以判断出最后一个FootView
                    if (layoutManager.findLastCompletelyVisibleItemPosition() + 1 == adapter.getItemCount() && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Example: with 10 items plus the footer, getItemCount is 11; once
                        // position 10 is fully visible and scrolling stops, 10 + 1 == 11 starts a
                        // load unless one is already pending.
                        if (canLoadMore) {
                            adapter.setFooterState(FOOTVIEW_GET_DATA_AGAIN);
                            getData();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (finishToMain) {
            finishAndGoToMain();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only FOOTVIEW_GET_DATA_AGAIN is removed. A pending FOOTVIEW_GET_MORE could still arrive
        // after the fields below are nulled.
        handler.removeMessages(FOOTVIEW_GET_DATA_AGAIN);
        commentList = null;
        adapter = null;
        layoutManager = null;
    }

}
