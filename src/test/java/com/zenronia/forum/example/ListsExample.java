/*
 * Builds a RecyclerView with a VirtualLayoutManager and picks an adapter by the "adapter" extra.
 * PaiCustomFragment_New_Adapter is set on its own, with no divider and no request. Any other name
 * is mapped to a tab id and a BaseQfDelegateAdapter subclass, and one call to the module endpoint
 * fills it. Only the video-comment path registers the activity on the application bus, so that
 * onEvent can remove a deleted comment's sub-adapter, and onDestroy unregisters it only if it is
 * registered. A name not listed falls back to PaiActiveDeletgateAdapter.
 */
package com.zenronia.forum.example;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;
import com.qianfanyun.base.module.base.ModuleDivider;
import com.qianfanyun.base.entity.event.pai.PaiDeleteReplyEvent;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity;
import com.qianfanyun.base.entity.pai.newpai.PaiReplyEntity;
import com.qianfanyun.base.module.base.ModuleType;
import com.qianfanyun.base.module.base.QfModuleAdapter;
import com.zenronia.forum.MyApplication;
import com.zenronia.forum.R;
import com.zenronia.forum.activity.infoflowmodule.delegateadapter.BaseQfDelegateAdapter;
import com.zenronia.forum.fragment.pai.adapter.PaiActiveDeletgateAdapter;
import com.zenronia.forum.fragment.pai.adapter.PaiCustomFragment_New_Adapter;
import com.zenronia.forum.fragment.pai.adapter.PaiTopicDelegateAdapter;
import com.zenronia.forum.fragment.pai.adapter.Pai_Hot_DelegateAdapter;
import com.zenronia.forum.wedgit.video.VideoCommentAdapter;

import java.util.List;

import common.base.core.api.ColumnService;
import lib.base.core.callback.RequestCallback;
import lib.core.http.RetrofitClient;
import retrofit2.Call;

/**
 * Hosts the list adapter named by the extra "adapter" in a RecyclerView, fed with a tab's module
 * items from the server's module endpoint (extras "tab_id", default that adapter's tab in the data,
 * and "style" for the topic list). AppLauncher starts it for -Dscreen=example:AdapterName.
 */
public class ListsExample extends AppCompatActivity {
    /**
     * adapter stays null when the PaiCustomFragment_New_Adapter path returns early.
     */
    public RecyclerView list;
    public BaseQfDelegateAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate, so views inflated by the adapters resolve
        // AppTheme attributes.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        list = new RecyclerView(this);
        setContentView(list);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        list.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool pool = list.getRecycledViewPool();
        // Without the extra, getStringExtra returns null and name.equals throws a
        // NullPointerException, so the extra must be supplied.
        String name = getIntent().getStringExtra("adapter");
        if (name.equals("PaiCustomFragment_New_Adapter")) {
            list.setAdapter(new PaiCustomFragment_New_Adapter(this));
            return;
        }
        // Maps the name to a default tab id. For example, "VideoCommentAdapter" gives 701, and a
        // name not listed here gives 603.
        int tab = name.equals("PaiTopicDelegateAdapter") ? 601 : name.equals("Pai_Hot_DelegateAdapter") ? 602 : name.equals("VideoCommentAdapter") ? 701 : 603;
        // The tab id then selects the adapter class. "style" is read only for the topic adapter
        // and defaults to 0.
        adapter = tab == 701 ? videoComments(pool, layoutManager) : tab == 601 ? new PaiTopicDelegateAdapter(this, pool, layoutManager, getIntent().getIntExtra("style", 0))
                : tab == 602 ? new Pai_Hot_DelegateAdapter(this, pool, layoutManager) : new PaiActiveDeletgateAdapter(this, pool, layoutManager);
        list.setAdapter(adapter);
        // The divider is built from the delegate adapter's current list of sub-adapters.
        list.addItemDecoration(new ModuleDivider(this, adapter.getAdapters()));
        // A "tab_id" extra overrides the mapped id. Without it, for example,
        // Pai_Hot_DelegateAdapter requests tab 602.
        RetrofitClient.getInstance().create(ColumnService.class).getModuleData(getIntent().getIntExtra("tab_id", tab), 0, 1, "0", "", "")
                .enqueue(new RequestCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
                    @Override
                    public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> entity) {
                        // The hot adapter receives the feed through loadData with 1 as its second
                        // argument, and every other adapter receives it through setData.
                        if (adapter instanceof Pai_Hot_DelegateAdapter) {
                            ((Pai_Hot_DelegateAdapter) adapter).loadData(entity.getData().getFeed(), 1);
                        } else {
                            adapter.setData(entity.getData().getFeed());
                        }
                    }

                    // Other ret values and failures leave the list as it is.
                    @Override
                    public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> entity, int ret) {
                    }

                    @Override
                    public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int code) {
                    }
                });
    }

    /** Each video-comment item is a comment on the post "side_id" (default 501); a deleted one leaves the list. */
    private BaseQfDelegateAdapter videoComments(RecyclerView.RecycledViewPool pool, VirtualLayoutManager layoutManager) {
        // This is the only place the activity registers on the bus, which is why onDestroy checks
        // isRegistered before unregistering.
        MyApplication.getBus().register(this);
        int sideId = getIntent().getIntExtra("side_id", 501);
        return new BaseQfDelegateAdapter(this, pool, layoutManager) {
            @Override
            public void addExtraSingleData(List<QfModuleAdapter> adapters, ModuleItemEntity item) {
                // An item of another type, or one whose data converts to null, adds no
                // sub-adapter.
                PaiReplyEntity comment = getInfoFlowEntity(item.getData(), PaiReplyEntity.class);
                if (item.getType() == ModuleType.VIDEO_COMMENT && comment != null) {
                    adapters.add(new VideoCommentAdapter(ListsExample.this, getSupportFragmentManager(), comment, sideId));
                }
            }
        };
    }

    public void onEvent(PaiDeleteReplyEvent event) {
        // indexOf returns -1 when the event's adapter is not in this list, and nothing is removed.
        int i = adapter.getAdapters().indexOf(event.getAdapter());
        if (i >= 0) {
            adapter.removeQfAdapter(i);
        }
    }

    @Override
    protected void onDestroy() {
        // Only the video-comment path registered, so the unregister call is guarded.
        if (MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().unregister(this);
        }
        super.onDestroy();
    }
}
