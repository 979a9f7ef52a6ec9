/*
 * with() makes a helper holding a Builder, which the caller configures. show() builds one TextView
 * per item in a horizontal LinearLayout, measures it and opens a focusable PopupWindow. An item
 * tap dismisses the window and then reports anchor, row and index; the dismiss listener hears
 * every dismissal.
 */
package shared.core.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import common.tools.util.DisplayUtils;
import shared.common.util.ViewStyleUtil;

/** A floating row of menu items (icon and text each) on a dark rounded bubble. */
public class PopupMenuHelper {
    private final Builder builder;

    private PopupMenuHelper(Context context) {
        builder = new Builder(context);
    }

    public static PopupMenuHelper with(Context context) {
        return new PopupMenuHelper(context);
    }

    public Builder getBuilder() {
        return builder;
    }

    public interface OnItemClickListener {
        /**
         * anchorView and row come back as given to anchor(); which is the index into items.
         */
        void onItemClick(View anchorView, int row, int which);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public static class Builder {
        private final Context context;
        private View anchor;
        /**
         * All but textSize start at 0: gravity 0 puts icons above the text, and radius 0 gives
         * square corners.
         */
        private int row, x, y, iconWidth, iconHeight, radius, gravity, textSize = 14;
        /**
         * Empty by default, so without items() the bubble has nothing in it.
         */
        private String[] items = {};
        private Integer[] icons = {};
        private boolean divider;
        /**
         * Left, top, right, bottom in pixels.
         */
        private int[] padding = new int[4];
        private OnItemClickListener itemClickListener;
        private OnDismissListener dismissListener;

        Builder(Context context) {
            this.context = context;
        }

        /**
         * show() uses the anchor to place the window, so it must be set first.
         */
        public Builder anchor(View anchor, int row) {
            this.anchor = anchor;
            this.row = row;
            return this;
        }

        /** Where the bubble goes on screen: x is its horizontal centre, y its top. */
        public Builder offset(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        /** In dp. */
        public Builder iconSize(int width, int height) {
            // Converted to pixels only when show() runs.
            iconWidth = width;
            iconHeight = height;
            return this;
        }

        public Builder items(String[] items) {
            this.items = items;
            return this;
        }

        public Builder icons(Integer[] icons) {
            this.icons = icons;
            return this;
        }

        public Builder cornerRadius(int px) {
            radius = px;
            return this;
        }

        public Builder showDivider(boolean divider) {
            this.divider = divider;
            return this;
        }

        /** 0: icon above the text; otherwise before it. */
        public Builder itemGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /** In sp. */
        public Builder textSize(int sp) {
            textSize = sp;
            return this;
        }

        public Builder itemPadding(int left, int top, int right, int bottom) {
            padding = new int[]{left, top, right, bottom};
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            itemClickListener = listener;
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        /**
         * Builds a new window from the current settings on every call.
         */
        public PopupWindow show() {
            LinearLayout bar = new LinearLayout(context);
            // 0xE6 alpha is 230 of 255, about 90% opaque.
            ViewStyleUtil.setRoundBackground(bar, 0xE6222222, radius);
            PopupWindow popup = new PopupWindow(bar, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            for (int i = 0; i < items.length; i++) {
                // A one-pixel-wide, full-height line of semi-transparent white goes between items,
                // never before the first.
                if (divider && i > 0) {
                    View line = new View(context);
                    line.setBackgroundColor(0x33FFFFFF);
                    bar.addView(line, 1, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                TextView item = new TextView(context);
                item.setText(items[i]);
                item.setTextColor(Color.WHITE);
                item.setTextSize(textSize);
                item.setGravity(Gravity.CENTER);
                item.setPadding(padding[0], padding[1], padding[2], padding[3]);
                // icons may be shorter than items; later items just get no icon.
                if (i < icons.length) {
                    Drawable icon = ContextCompat.getDrawable(context, icons[i]);
                    // setCompoundDrawables draws at these bounds, so they must be set here;
                    // iconSize(20, 20) gives 20 dp squares.
                    icon.setBounds(0, 0, DisplayUtils.dp2px(context, iconWidth), DisplayUtils.dp2px(context, iconHeight));
                    // Slots are left, top, right, bottom: gravity 0 fills the top slot, and any
                    // other value fills the left.
                    item.setCompoundDrawables(gravity == 0 ? null : icon, gravity == 0 ? icon : null, null, null);
                }
                // A per-iteration copy, since the lambda cannot capture the changing i.
                int which = i;
                item.setOnClickListener(v -> {
                    // Dismissal comes first, so the menu is already closing by the time
                    // onItemClick runs.
                    popup.dismiss();
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(anchor, row, which);
                    }
                });
                bar.addView(item);
            }
            popup.setOnDismissListener(() -> {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            });
            // Measured without limits to learn its natural width. With x 300 and a 200 px bubble,
            // the left edge goes at 200, centring the bubble on x.
            bar.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            popup.showAtLocation(anchor, Gravity.NO_GRAVITY, x - bar.getMeasuredWidth() / 2, y);
            // Returned so callers can dismiss or inspect it.
            return popup;
        }
    }
}
