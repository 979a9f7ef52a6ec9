/*
 * Shows the pager adapter's page titles as a horizontally scrolling row of TextViews and draws an
 * indicator line under the selected one. setViewPager must run first: it attaches a page-change
 * listener that tracks currentPosition, restyles the tabs and forwards every callback to the
 * listener from setOnPageChangeListener, then builds the row. notifyDataSetChanged rebuilds the
 * tabs from the adapter, and updateTabColors runs styleTab on each tab to reapply colour, text,
 * size and width. onDraw paints the indicator under the tab at currentPosition. Style setters can
 * run before setViewPager, because with no tabs the restyle loop does nothing.
 */
package com.zenronia.forum.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qianfanyun.skinlibrary.helper.ConfigHelper;
import com.zenronia.forum.R;

import common.tools.util.DisplayUtils;

/** A row of the pager's page titles; the selected one is marked by colour and an indicator line. */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * Holds one TextView per page in adapter order, so a child's index is its page position;
     * styleTab and onDraw rely on that.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private int tabPadding;
    private int textColor;
    private int unselectTextColor;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegateListener;
    private int currentPosition;
    private int textSize;
    private int unselectedTextSize;
    private boolean allCaps;
    private Typeface typeface = Typeface.DEFAULT;
    private boolean selectBold;
    private boolean shouldExpand;
    private int indicatorPadding;
    private int tabTextMaxLength;
    private int tabTextLimitLength;
    private boolean fashion;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets the container stretch to the strip's width when the tabs are narrower, which the
        // expand mode needs to share out space.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A ViewGroup skips onDraw by default; clearing this flag lets the indicator be drawn.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(ConfigHelper.getColorMainInt(context));
        textColor = ContextCompat.getColor(context, R.color.text_main);
        unselectTextColor = ContextCompat.getColor(context, R.color.color_999999);
        indicatorHeight = DisplayUtils.dp2px(context, 2);
        tabPadding = DisplayUtils.dp2px(context, 14);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Only onPageSelected does work of its own. delegateListener is read at each event, so it
        // can be set before or after this call.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (delegateListener != null) {
                    delegateListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                updateTabColors();
                if (delegateListener != null) {
                    delegateListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegateListener != null) {
                    delegateListener.onPageScrollStateChanged(state);
                }
            }
        });
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegateListener = listener;
    }

    /**
     * Reads pager directly, so it needs setViewPager first. A null adapter gives an empty row.
     * Title cutting, size and expand weight come from styleTab through updateTabColors, not from
     * the loop below.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            final int position = i;
            // The loop index is copied into a final local so each click listener keeps its own
            // page.
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        currentPosition = pager.getCurrentItem();
        updateTabColors();
    }

    private void updateTabColors() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == pager.getCurrentItem() ? textColor : unselectTextColor);
            styleTab((TextView) tabsContainer.getChildAt(i), i == pager.getCurrentItem());
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getChildAt returns null for an index out of range, such as before any tab exists, and
        // then no indicator is drawn.
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab == null) {
            return;
        }
        // Example: with indicatorPadding 0 and tabPadding 14 px, a tab spanning 100 to 300 px gets
        // a line from 114 to 286, under the text only. The line is indicatorHeight tall at the
        // bottom edge, with rounded ends only in fashion mode.
        float inset = indicatorPadding > 0 ? indicatorPadding : tabPadding;
        float radius = fashion ? indicatorHeight : 0;
        canvas.drawRoundRect(tab.getLeft() + inset, getHeight() - indicatorHeight, tab.getRight() - inset, getHeight(), radius, radius, indicatorPaint);
    }

    /** Sizes in px; limitLength cuts longer titles, maxLength caps the tab's width in characters; expand spreads the tabs over the width. */
    private void styleTab(TextView tab, boolean selected) {
        // The title is read fresh from the adapter each time, so raising the limit later restores
        // text that an earlier limit cut.
        CharSequence title = pager.getAdapter().getPageTitle(tabsContainer.indexOfChild(tab));
        // Example: with limit 4, the title "Announcements" shows "Anno"; with limit 0, or a title
        // of 4 characters or fewer, the title shows whole.
        tab.setText(tabTextLimitLength > 0 && title.length() > tabTextLimitLength ? title.subSequence(0, tabTextLimitLength) : title);
        if (tabTextMaxLength > 0) {
            // setMaxEms caps the width in ems, a font-based measure, not an exact character count.
            tab.setMaxEms(tabTextMaxLength);
        }
        tab.setAllCaps(allCaps);
        tab.setTypeface(typeface, selected && selectBold ? Typeface.BOLD : Typeface.NORMAL);
        // Example: textSize 48 and unselectedTextSize 36 give 48 on the selected tab and 36 on the
        // others. With unselectedTextSize 0 every tab uses 48, and with textSize also 0 the tabs
        // keep their default size.
        int size = selected || unselectedTextSize == 0 ? textSize : unselectedTextSize;
        if (size > 0) {
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
        // Width 0 with weight 1 shares the container's width equally. The params object is changed
        // in place and applies at the tab's next layout.
        params.width = shouldExpand ? 0 : LayoutParams.WRAP_CONTENT;
        params.weight = shouldExpand ? 1 : 0;
    }

    public void setTextSize(int px) {
        textSize = px;
        updateTabColors();
    }

    public void setUnselectedTextSize(int px) {
        unselectedTextSize = px;
        updateTabColors();
    }

    public void setAllCaps(boolean allCaps) {
        this.allCaps = allCaps;
        updateTabColors();
    }

    public void setTypeface(Typeface typeface, int style) {
        // The given style becomes the base typeface; styleTab then applies NORMAL or BOLD on top
        // for each tab.
        this.typeface = Typeface.create(typeface, style);
        updateTabColors();
    }

    public void setSelectBold(boolean selectBold) {
        this.selectBold = selectBold;
        updateTabColors();
    }

    public void setTabPaddingLeftRight(int px) {
        tabPadding = px;
        updateTabColors();
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        updateTabColors();
    }

    public void setIndicatorPadding(int px) {
        // Only onDraw reads indicatorPadding, so a redraw is enough; a value of 0 or less falls
        // back to tabPadding.
        indicatorPadding = px;
        invalidate();
    }

    public void setTabTextMaxLength(int length) {
        tabTextMaxLength = length;
        updateTabColors();
    }

    public void setTabTextLimitLength(int length) {
        tabTextLimitLength = length;
        updateTabColors();
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        updateTabColors();
    }

    public void setUnselectTextColor(int color) {
        unselectTextColor = color;
        updateTabColors();
    }

    /** The "fashion" look: a rounded indicator. */
    public void setFashion(boolean fashion) {
        this.fashion = fashion;
        invalidate();
    }
}
