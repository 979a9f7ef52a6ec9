/*
 * Reserves and paints a bottom gap under the last row of each module in a module list. gapAfter
 * maps an adapter position to the module that owns it, getItemOffsets makes room for the gap, and
 * onDraw fills that room with the paint's colour.
 */
package com.qianfanyun.base.module.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenronia.forum.R;

import java.util.List;

import common.tools.util.DisplayUtils;

/** Draws each module's line setting as a gap of that many dp under the module's last row. */
public class ModuleDivider extends RecyclerView.ItemDecoration {
    private final Context context;
    private final List<QfModuleAdapter> adapters;
    private final Paint paint = new Paint();

    public ModuleDivider(Context context, List<QfModuleAdapter> adapters) {
        this.context = context;
        this.adapters = adapters;
        paint.setColor(ContextCompat.getColor(context, R.color.color_f2f2f2));
    }

    /**
     * Walks the modules in order, adding up their row counts to find the one that holds position.
     * For example, with counts 1 and 3, positions 0 and 3 end a module and get that module's gap,
     * while 1 and 2 get 0. Negative positions, such as the -1 RecyclerView reports for an unbound
     * view, give 0, as do positions past the last module.
     */
    private int gapAfter(int position) {
        if (adapters == null || position < 0) {
            return 0;
        }
        int end = 0;
        for (QfModuleAdapter adapter : adapters) {
            end += adapter.getItemCount();
            if (position < end) {
                return position == end - 1 ? DisplayUtils.dp2px(context, adapter.getLine()) : 0;
            }
        }
        return 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, gapAfter(parent.getChildAdapterPosition(view)));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Uses the same lookup as getItemOffsets, so the bar exactly fills the space reserved
            // below the child.
            int gap = gapAfter(parent.getChildAdapterPosition(child));
            if (gap > 0) {
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + gap, paint);
            }
        }
    }
}
