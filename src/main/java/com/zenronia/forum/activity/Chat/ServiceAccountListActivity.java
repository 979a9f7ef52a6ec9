/*
 * Shows the service account list. init binds the views, sets up the list with a divider
 * decoration, shows the full-screen loading view and requests the accounts. On success the adapter
 * receives the returned data. On failure the failed view appears, and tapping it shows loading
 * again and repeats the request. Pull-to-refresh repeats the request and clears the adapter at
 * once, so the list stays empty until the response arrives. Back and the rl_finish button both
 * finish the activity.
 */
package com.zenronia.forum.activity.Chat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qianfanyun.base.entity.BaseEntity;
import com.zenronia.forum.R;
import com.zenronia.forum.activity.Chat.adapter.ServiceAccountListAdapter;
import com.zenronia.forum.base.BaseActivity;
import com.zenronia.forum.entity.chat.EnterServiceListEntity;

import lib.base.core.callback.RequestCallback;
import common.tools.util.DisplayUtils;
import lib.forum.module.api.ChatApi;

import java.util.List;

import retrofit2.Call;

public class ServiceAccountListActivity extends BaseActivity implements View.OnClickListener {
    public ServiceAccountListAdapter adapter;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;

    private LinearLayoutManager layoutManager;

    @Override
    public void setAppTheme() {

    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_service_account_list);
        ButterKnife.bind(this);
        setSlideBack();
        // The toolbar is not a bound field, so it is looked up directly after setContentView.
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        initRecyclerView();
        initListener();
        // The loading view is shown before the request, so onSuc's dismissLoadingView hides it and
        // the failure callbacks replace it.
        mLoadingView.showLoading();
        requestServiceAccounts();
    }

    private void initListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The request is only enqueued here, so the clear on the next line runs before any
                // response arrives.
                requestServiceAccounts();
                adapter.clear();
            }
        });
    }

    private void requestServiceAccounts() {
        lib.core.http.RetrofitClient.getInstance().create(ChatApi.class).getServiceAccountList().enqueue(new RequestCallback<BaseEntity<List<EnterServiceListEntity.DataEntity>>>() {
            @Override
            public void onAfter() {
                // Stops the refresh spinner as soon as the request ends, whether it succeeded or
                // failed.
                swipeRefreshLayout.setRefreshing(false);
                try {
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Call<BaseEntity<List<EnterServiceListEntity.DataEntity>>> call, Throwable t, int code) {
                try {
                    // The failed view replaces the loading view, so its click listener shows
                    // loading again before it repeats the request.
                    mLoadingView.showFailed(code);
                    mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mLoadingView.showLoading();
                            requestServiceAccounts();
                        }
                    });

                } catch (Exception e) {

                    e.printStackTrace();
                }

            }

            @Override
            public void onOtherRet(BaseEntity<List<EnterServiceListEntity.DataEntity>> baseEntity, int ret) {
                try {
                    // Uses the ret argument, not a transport code, as the code for the failed
                    // view.
                    mLoadingView.showFailed(ret);
                    mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mLoadingView.showLoading();
                            requestServiceAccounts();
                        }
                    });

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }

            @Override
            public void onSuc(BaseEntity<List<EnterServiceListEntity.DataEntity>> baseEntity) {
                mLoadingView.dismissLoadingView();
                // Hides the loading view before the adapter receives the returned accounts.
                adapter.setData(baseEntity.getData(), true);

            }


        });

    }

    private void initRecyclerView() {
        // mContext comes from BaseActivity and is used to build the layout manager, the adapter
        // and the divider.
        layoutManager = new LinearLayoutManager(mContext);
        adapter = new ServiceAccountListAdapter(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new LineDividerDecoration(mContext));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Butter Knife routes rl_finish clicks here; the switch handles only that id and ignores any
     * other view.
     */
    @OnClick(R.id.rl_finish)
    @Override
    public void onClick(View v) {
switch (v.getId()){
    case R.id.rl_finish:
    finish();
    break;
    default:
}

    }




    /**
     * Adds space below each row and draws a light grey line in that space, starting leftMargin
     * from the list's left edge and running to its right edge.
     */
    public class LineDividerDecoration extends RecyclerView.ItemDecoration {
        private int dividerHeight;
        private Paint paint =new Paint(Paint.ANTI_ALIAS_FLAG);
        private int leftMargin;
        public LineDividerDecoration(Context context) {
            paint.setColor(Color.parseColor("#E5E5E5"));
            // Measured in raw pixels, not dp, so the line is one physical pixel on every screen
            // density.
            dividerHeight=1;
            // 15dp turned into pixels for this screen; for example, 45 px on a screen with density
            // 3.
            leftMargin = DisplayUtils.dp2px(context, 15.0F);

        }



        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Leaves a dividerHeight gap under every item, including the last, so the line drawn
            // in onDraw does not cover the next row.
            outRect.bottom=dividerHeight;
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.onDraw(c, parent, state);
            // Goes only through the children that are attached now, so lines are drawn only for
            // rows on screen.
            for (int i = 0; i < parent.getChildCount(); i++) {
               // The line fills the gap left by getItemOffsets. Example: a child whose bottom is
               // at 120 gets a rect from y 120 to 121, from x = leftMargin to the parent's width.
               int top =parent.getChildAt(i).getBottom();
               int bottom =top+dividerHeight;
                c.drawRect(leftMargin,top,parent.getWidth(),bottom,paint);

            }
        }

        @Override
        public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.onDrawOver(c, parent, state);

        }
    }
}
