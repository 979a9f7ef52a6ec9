/*
 * Builds a vlayout DelegateAdapter from module items. setData clears and addData appends: each
 * item goes to addCommonAdapter when needCommonAdapter is true, then to the subclass's
 * addExtraSingleData, which add sub-adapters to one shared list. setQfAdapters then hands that
 * list plus one footer to setAdapters, so the footer always stays last. The footer shows nothing
 * until setFooterState gives it a non-zero state. getInfoFlowEntity is how subclasses turn an
 * item's raw data into a typed entity.
 */
package com.zenronia.forum.activity.infoflowmodule.delegateadapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity;
import com.qianfanyun.base.module.base.QfModuleAdapter;
import com.zenronia.forum.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A module list: each module item becomes sub-adapters (the common types first when
 * {@link #needCommonAdapter()}, then the subclass's own), and a load-more footer ends the list.
 */
public abstract class BaseQfDelegateAdapter extends DelegateAdapter {
    /**
     * The four footer states, in the order of the footer's text array; binding uses state minus
     * FOOTER_LOADING as the index, so only these values, or 0 for hidden, are valid.
     */
    public static final int FOOTER_LOADING = 1103;
    public static final int FOOTER_MORE = 1104;
    public static final int FOOTER_NO_MORE = 1105;
    public static final int FOOTER_FAILED = 1106;

    protected Context mContext;
    /**
     * Holds module sub-adapters only; getAdapters exposes this same list, and edits made through
     * it take effect once setQfAdapters is called.
     */
    private final List<QfModuleAdapter> adapters = new ArrayList<>();
    private final Footer footer = new Footer();

    public BaseQfDelegateAdapter(Context context, RecyclerView.RecycledViewPool pool, VirtualLayoutManager layoutManager) {
        super(layoutManager, true);
        mContext = context;
    }

    public abstract void addExtraSingleData(List<QfModuleAdapter> adapters, ModuleItemEntity item);

    public boolean needCommonAdapter() {
        return true;
    }

    /** The module types that several lists share; none yet, each list here builds its own. */
    protected void addCommonAdapter(List<QfModuleAdapter> adapters, ModuleItemEntity item) {
    }

    public void setData(List<ModuleItemEntity> items) {
        adapters.clear();
        addData(items);
    }

    public void addData(List<ModuleItemEntity> items) {
        // A null list adds nothing but still reaches setQfAdapters, so the footer is applied
        // again.
        for (ModuleItemEntity item : items == null ? new ArrayList<ModuleItemEntity>() : items) {
            if (needCommonAdapter()) {
                addCommonAdapter(adapters, item);
            }
            addExtraSingleData(adapters, item);
        }
        setQfAdapters(adapters);
    }

    /** The live list of module adapters, without the footer. */
    public List<QfModuleAdapter> getAdapters() {
        return adapters;
    }

    /**
     * Given the live list itself, it skips the copy, since clearing first would empty the source;
     * any other list replaces the contents. Each call passes a fresh combined list with the footer
     * last to setAdapters.
     */
    public void setQfAdapters(List<QfModuleAdapter> list) {
        if (list != adapters) {
            adapters.clear();
            adapters.addAll(list);
        }
        List<DelegateAdapter.Adapter> all = new ArrayList<>(adapters);
        all.add(footer);
        setAdapters(all);
    }

    /**
     * The position counts module adapters only, not the footer; an index outside the list throws
     * from the list.
     */
    public void removeQfAdapter(int position) {
        adapters.remove(position);
        setQfAdapters(adapters);
    }

    /** 1103 loading, 1104 more to load, 1105 no more, 1106 failed; no footer before the first call. */
    public void setFooterState(int state) {
        footer.state = state;
        footer.notifyDataSetChanged();
    }

    public void setFootViewBackGround(int colorRes) {
        footer.background = colorRes;
        footer.notifyDataSetChanged();
    }

    /** The item's data read as clazz, or null when it isn't a JSON object of that shape. */
    public static <T> T getInfoFlowEntity(Object data, Class<T> clazz) {
        // Anything other than a fastjson JSONObject, null included, gives null without parsing; a
        // conversion failing with one of the three caught exceptions also gives null.
        try {
            return data instanceof JSONObject ? ((JSONObject) data).toJavaObject(clazz) : null;
        } catch (JSONException | ClassCastException | NumberFormatException e) {
            return null;
        }
    }

    private static class Footer extends QfModuleAdapter<Integer, RecyclerView.ViewHolder> {
        int state;
        int background = R.color.white;

        @Override
        public Integer getItemData() {
            return state;
        }

        @Override
        public int getItemCount() {
            // State 0, the starting value, means zero items, so the footer takes no row until a
            // state is set.
            return state == 0 ? 0 : 1;
        }

        @Override
        public int getItemViewType(int position) {
            // One fixed view type for every state, so the single holder kind built below serves
            // all four.
            return -FOOTER_LOADING;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // ListFooter is applied as the default style resource, with no attribute set or style
            // attribute.
            TextView text = new TextView(parent.getContext(), null, 0, R.style.ListFooter);
            text.setId(R.id.tv_footer);
            text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(text) {
            };
        }

        @Override
        public void onBindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, int index) {
            int[] texts = {R.string.footer_loading, R.string.footer_scroll_more, R.string.footer_no_more, R.string.footer_failed};
            ((TextView) holder.itemView).setText(texts[state - FOOTER_LOADING]);
            // The background is a color resource id, white until setFootViewBackGround changes it.
            holder.itemView.setBackgroundResource(background);
        }
    }
}
