package com.zenronia.forum.example;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;
import com.qianfanyun.base.module.base.ModuleDivider;
import com.zenronia.forum.R;
import com.zenronia.forum.activity.infoflowmodule.delegateadapter.BaseQfDelegateAdapter;
import com.zenronia.forum.fragment.pai.adapter.PaiActiveDeletgateAdapter;
import com.zenronia.forum.fragment.pai.adapter.PaiCustomFragment_New_Adapter;
import com.zenronia.forum.fragment.pai.adapter.PaiTopicDelegateAdapter;
import com.zenronia.forum.fragment.pai.adapter.Pai_Hot_DelegateAdapter;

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
    public RecyclerView list;
    public BaseQfDelegateAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        list = new RecyclerView(this);
        setContentView(list);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        list.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool pool = list.getRecycledViewPool();
        String name = getIntent().getStringExtra("adapter");
        if (name.equals("PaiCustomFragment_New_Adapter")) {
            list.setAdapter(new PaiCustomFragment_New_Adapter(this));
            return;
        }
        int tab = name.equals("PaiTopicDelegateAdapter") ? 601 : name.equals("Pai_Hot_DelegateAdapter") ? 602 : 603;
        adapter = tab == 601 ? new PaiTopicDelegateAdapter(this, pool, layoutManager, getIntent().getIntExtra("style", 0))
                : tab == 602 ? new Pai_Hot_DelegateAdapter(this, pool, layoutManager) : new PaiActiveDeletgateAdapter(this, pool, layoutManager);
        list.setAdapter(adapter);
        list.addItemDecoration(new ModuleDivider(this, adapter.getAdapters()));
        RetrofitClient.getInstance().create(ColumnService.class).getModuleData(getIntent().getIntExtra("tab_id", tab), 0, 1, "0", "", "")
                .enqueue(new RequestCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
                    @Override
                    public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> entity) {
                        if (adapter instanceof Pai_Hot_DelegateAdapter) {
                            ((Pai_Hot_DelegateAdapter) adapter).loadData(entity.getData().getFeed(), 1);
                        } else {
                            adapter.setData(entity.getData().getFeed());
                        }
                    }

                    @Override
                    public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> entity, int ret) {
                    }

                    @Override
                    public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int code) {
                    }
                });
    }
}
