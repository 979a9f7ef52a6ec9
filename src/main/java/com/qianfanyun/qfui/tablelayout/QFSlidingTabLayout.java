/*
 * Builds one tab view per page of the attached ViewPager and places them in a horizontal
 * LinearLayout inside this scroll view. select is the one routine that restyles every tab, shows
 * or hides its dot, scrolls the chosen tab toward the centre and requests a redraw; onDraw then
 * paints the indicator under the tab at current. Page changes reach select through the pager
 * listener, and tab taps go through the pager. Style setters store their value and then either
 * call select(current), call invalidate when only the indicator is affected, or rebuild the tabs
 * when the layout params must change.
 */
package com.qianfanyun.qfui.tablelayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenronia.forum.R;

import java.util.HashSet;
import java.util.Set;

/** Tabs over a ViewPager (its page titles), an indicator under the selected one, red dots on demand; sizes in dp, text in sp. */
public class QFSlidingTabLayout extends HorizontalScrollView {
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Tab indices that show a dot. notifyDataSetChanged does not clear this set, so dots stay tied
     * to positions after the tabs are rebuilt.
     */
    private final Set<Integer> dots = new HashSet<>();
    private ViewPager viewPager;
    /**
     * Index of the selected tab, read by onDraw. If it is outside the tab range, getChildAt
     * returns null and no indicator is drawn.
     */
    private int current;
    private boolean spaceEqual;
    private float tabPadding = 12;
    private float indicatorHeight = 2;
    private float indicatorCornerRadius;
    /**
     * Left, top, right and bottom margins in dp. onDraw reads the left, right and bottom entries.
     */
    private float[] indicatorMargin = new float[4];
    private boolean indicatorWidthEqualTitle;
    private float textUnselectSize = 15;
    private int textSelectColor = Color.BLACK;
    private int textUnselectColor;
    /**
     * The selected title is bold only when this equals 1.
     */
    private int textBold;
    private boolean unselectZoomOut;

    public QFSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The container is stretched to this view's width, which equal-weight tabs and centre
        // gravity need in order to take effect.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A HorizontalScrollView skips onDraw by default. Without this line the indicator would
        // never be painted.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textUnselectColor = context.getResources().getColor(R.color.color_999999);
        indicatorPaint.setColor(textSelectColor);
    }

    public void setViewPager(ViewPager viewPager) {
        // The page listener is registered only when a different pager is passed, so calling this
        // again with the same pager adds no duplicate listener but still rebuilds the tabs.
        if (this.viewPager != viewPager) {
            this.viewPager = viewPager;
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    select(position);
                }
            });
        }
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        // If there is no pager or no adapter, the count is 0, the container stays empty and
        // select(0) only redraws.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            FrameLayout tab = (FrameLayout) inflate(getContext(), R.layout.item_sliding_tab, null);
            ((TextView) tab.findViewById(R.id.tv_tab_title)).setText(adapter.getPageTitle(i));
            final int position = i;
            // A tap only moves the pager. The tabs are then restyled by the onPageSelected
            // listener.
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            // With equal spacing, each tab has width 0 and weight 1, so they share the width
            // evenly. Otherwise each tab wraps its title.
            tabsContainer.addView(tab, spaceEqual ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        select(viewPager == null ? 0 : viewPager.getCurrentItem());
    }

    public void setCurrentTab(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
        // select runs directly, so the tabs update even when no pager is attached. With a pager
        // attached, the listener may run select a second time for the same position.
        select(position);
    }

    private void select(int position) {
        current = position;
        int padding = dp(tabPadding);
        for (int i = 0; i < getTabCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            tab.setPadding(padding, 0, padding, 0);
            tab.findViewById(R.id.v_tab_dot).setVisibility(dots.contains(i) ? VISIBLE : GONE);
            TextView title = getTitleView(i);
            boolean selected = i == position;
            title.setTextColor(selected ? textSelectColor : textUnselectColor);
            // With textUnselectSize 15 and unselectZoomOut on, the selected title is 17sp and the
            // others are 15sp.
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected && unselectZoomOut ? textUnselectSize + 2 : textUnselectSize);
            title.setTypeface(selected && textBold == 1 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Scrolls so the tab's centre meets the view's centre. For a tab at left 600 and width
            // 100 in a 400px-wide view, the target is 600 - 150 = 450. Targets past either end are
            // clamped by the scroll view.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(current);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        if (indicatorWidthEqualTitle) {
            TextView title = getTitleView(current);
            // The title is measured with its own paint so the indicator matches the text. For a
            // tab at left 200 and width 120 with text 60 wide, the indicator spans 230 to 290
            // before margins are applied.
            float textWidth = title.getPaint().measureText(title.getText().toString());
            left = tab.getLeft() + (tab.getWidth() - textWidth) / 2;
            right = left + textWidth;
        }
        float bottom = getHeight() - dp(indicatorMargin[3]);
        // The left margin pushes the start rightward, the right margin pulls the end leftward, and
        // the bottom margin lifts the bar off the bottom edge.
        RectF rect = new RectF(left + dp(indicatorMargin[0]), bottom - dp(indicatorHeight), right - dp(indicatorMargin[2]), bottom);
        canvas.drawRoundRect(rect, dp(indicatorCornerRadius), dp(indicatorCornerRadius), indicatorPaint);
    }

    private int dp(float dp) {
        // The pixel value is cut toward zero, so 2.75px becomes 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public int getTabCount() {
        return tabsContainer.getChildCount();
    }

    public TextView getTitleView(int position) {
        // position must lie between 0 and getTabCount() - 1. Outside that range, getChildAt
        // returns null.
        return tabsContainer.getChildAt(position).findViewById(R.id.tv_tab_title);
    }

    public void showDot(int position) {
        // Dots are keyed by index. Re-running select for the current tab makes the change visible.
        dots.add(position);
        select(current);
    }

    public void hideDot(int position) {
        dots.remove(position);
        select(current);
    }

    public void setTabCenter(boolean center) {
        // Gravity only matters when the tabs are narrower than the view, which does not happen
        // when equal spacing is on.
        tabsContainer.setGravity(center ? Gravity.CENTER_HORIZONTAL : Gravity.START);
    }

    public void setTabSpaceEqual(boolean spaceEqual) {
        this.spaceEqual = spaceEqual;
        // Equal spacing is fixed in each tab's layout params when it is created, so the tabs must
        // be rebuilt.
        notifyDataSetChanged();
    }

    public void setTabPadding(float dp) {
        tabPadding = dp;
        select(current);
    }

    public void setIndicatorHeight(float dp) {
        indicatorHeight = dp;
        // Only onDraw reads the indicator fields, so a redraw is enough.
        invalidate();
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setIndicatorWidthEqualTitle(boolean equal) {
        indicatorWidthEqualTitle = equal;
        invalidate();
    }

    public void setIndicatorMargin(float left, float top, float right, float bottom) {
        indicatorMargin = new float[]{left, top, right, bottom};
        invalidate();
    }

    /** Style 3, the rounded one, comes from the corner radius. */
    public void setIndicatorStyle(int style) {
    }

    public void setIndicatorCornerRadius(float dp) {
        indicatorCornerRadius = dp;
        invalidate();
    }

    public void setTextUnselectSize(float sp) {
        textUnselectSize = sp;
        select(current);
    }

    public void setTextSelectColor(int color) {
        // The indicator colour took this value only in the constructor. Changing it later leaves
        // the indicator unchanged; setIndicatorColor changes the indicator.
        textSelectColor = color;
        select(current);
    }

    public void setTextBold(int bold) {
        textBold = bold;
        select(current);
    }

    public void setTabUnselectZoomOut(boolean zoomOut) {
        unselectZoomOut = zoomOut;
        select(current);
    }
}
