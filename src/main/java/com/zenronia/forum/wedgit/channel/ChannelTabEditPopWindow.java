/*
 * A drop-down popup lists a channel's columns, each with controls to move it up or toggle it
 * hidden. show records the current tab, sets the height, rebuilds the rows with fill and opens
 * under the anchor. Every click edits columnsEntity.columns in place, then apply saves the list,
 * pushes the columns to the bound adapter and tab layout, and rebuilds the rows. bindTabs must run
 * before show for the current tab to be marked and for edits to reach the tabs.
 */
package com.zenronia.forum.wedgit.channel;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qianfanyun.base.entity.home.HomeColumnsEntity;
import com.qianfanyun.qfui.tablelayout.QFSlidingTabLayout;
import com.wangjing.dbhelper.model.ColumnEditEntity;
import com.zenronia.forum.R;
import com.zenronia.forum.fragment.channel.ChannelPagerAdapter;
import com.zenronia.forum.util.ValueUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab editor under the channel's top bar: every column with "上移" (one place up) and
 * "隐藏"/"显示"; each change goes to the tabs at once and is kept for the next load.
 */
public class ChannelTabEditPopWindow extends PopupWindow {
    private final Context context;
    private final HomeColumnsEntity columnsEntity;
    private final String modelTag;
    private final boolean isChannelMode;
    private final LinearLayout list;
    private ChannelPagerAdapter adapter;
    private QFSlidingTabLayout tabs;
    private int currentPos;

    public ChannelTabEditPopWindow(Context context, HomeColumnsEntity columnsEntity, String modelTag, boolean isChannelMode) {
        super(context);
        this.context = context;
        this.columnsEntity = columnsEntity;
        this.modelTag = modelTag;
        this.isChannelMode = isChannelMode;
        // Replaces the entity's list with a copy, so the reorders below don't touch a list other
        // code may still hold, while the entity itself sees every change.
        columnsEntity.columns = new ArrayList<>(columnsEntity.columns);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        setContentView(scroll);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white)));
        // Focusable plus outside-touchable lets back or a tap outside the popup close it.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void bindTabs(ChannelPagerAdapter adapter, QFSlidingTabLayout tabs) {
        this.adapter = adapter;
        this.tabs = tabs;
    }

    public void show(View anchor, int currentPos, int height) {
        this.currentPos = currentPos;
        setHeight(height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
        fill();
        showAsDropDown(anchor);
    }

    public void dismissWindow() {
        if (isShowing()) {
            dismiss();
        }
    }

    private void fill() {
        list.removeAllViews();
        List<ColumnEditEntity> columns = columnsEntity.columns;
        for (int i = 0; i < columns.size(); i++) {
            ColumnEditEntity col = columns.get(i);
            View row = LayoutInflater.from(context).inflate(R.layout.item_channel_tab_edit, list, false);
            TextView name = row.findViewById(R.id.tv_name);
            name.setText(col.getCol_name());
            // The current tab is matched by the index the adapter's list gives this same column
            // object, not by the row index here.
            name.setSelected(adapter != null && adapter.getColumns().indexOf(col) == currentPos);
            View up = row.findViewById(R.id.tv_up);
            // INVISIBLE, not GONE, keeps the empty space on the first row so its controls line up
            // with the others.
            up.setVisibility(i == 0 ? View.INVISIBLE : View.VISIBLE);
            final int position = i;
            up.setOnClickListener(v -> {
                // Example: up on row 2 of [A, B, C] removes C and inserts it at 1, giving [A, C,
                // B].
                columns.add(position - 1, columns.remove(position));
                apply();
            });
            TextView hide = row.findViewById(R.id.tv_hide);
            hide.setText(col.hidden ? R.string.tab_show : R.string.tab_hide);
            hide.setOnClickListener(v -> {
                // A hidden column can always be shown again, but a column is hidden only while
                // columnCount() reports more than one; otherwise the click does nothing and shows
                // no message.
                if (col.hidden || columnsEntity.columnCount() > 1) {
                    col.hidden = !col.hidden;
                    apply();
                }
            });
            list.addView(row);
        }
    }

    private void apply() {
        // Saving comes first and fill runs last, so the rebuilt rows show the new order and labels
        // from columnsEntity.columns.
        ValueUtils.INSTANCE.saveColumnEdit(modelTag, isChannelMode, columnsEntity.columns);
        if (adapter != null) {
            adapter.setColumns(columnsEntity.getAllColumns());
            tabs.notifyDataSetChanged();
        }
        fill();
    }
}
