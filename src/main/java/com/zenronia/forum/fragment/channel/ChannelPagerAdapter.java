/*
 * Serves one fragment per column of a channel to a ViewPager, picking the fragment class from the
 * column type and keeping each fragment in a map keyed by column id. Item ids are column ids too,
 * so a page stays with its column when the list is reordered, and getItemPosition finds its new
 * index. The ViewPager's primary-item calls drive setCurrentPosition, which tells every kept page
 * whether it is the selected one.
 */
package com.zenronia.forum.fragment.channel;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.appbar.AppBarLayout;
import com.wangjing.dbhelper.model.ColumnEditEntity;
import com.zenronia.forum.base.BaseColumnFragment;
import com.zenronia.forum.fragment.home.CommonChannelChildFragment;
import com.zenronia.forum.fragment.home.FollowInfoFlowFragment;
import com.zenronia.forum.fragment.pangolin.TopNovelOrVideoFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One page per column of a channel, made once per column and kept; each page learns the channel
 * it sits in (auth entity, app bar) and whether it is the selected one.
 */
public class ChannelPagerAdapter extends FragmentPagerAdapter {
    /** Column types (col_type in the data). */
    public static final int TYPE_CHANNEL = 14;
    public static final int TYPE_MODULE_LIST = 1;
    public static final int TYPE_FOLLOW = 2;
    public static final int TYPE_NOVEL_OR_VIDEO = 3;

    /**
     * Keyed by column id, not position. It is filled by getItem and instantiateItem and emptied
     * only by release.
     */
    private final Map<Integer, BaseColumnFragment> pages = new HashMap<>();
    private List<ColumnEditEntity> columns;
    private final int channelId;
    private final boolean forListTab;
    private ChannelAuthEntity authEntity;
    private AppBarLayout appBarLayout;
    /**
     * Starts at 0, so the first page made for position 0 counts as selected.
     */
    private int currentPosition;
    private BaseColumnFragment selectedPage;

    public ChannelPagerAdapter(FragmentManager fm, List<ColumnEditEntity> columns, int channelId, boolean forListTab) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.columns = new ArrayList<>(columns);
        this.channelId = channelId;
        this.forListTab = forListTab;
    }

    /** Whether a column of this type can be opened as a page. */
    public static boolean opens(int colType) {
        // These four types are the only ones getItem can build; any other type would throw there.
        return colType == TYPE_CHANNEL || colType == TYPE_MODULE_LIST || colType == TYPE_FOLLOW || colType == TYPE_NOVEL_OR_VIDEO;
    }

    /**
     * This and the app bar are passed to a page only when it is made, so both must be set before
     * the first getItem; existing pages keep what they got.
     */
    public void setAuthEntity(ChannelAuthEntity authEntity) {
        this.authEntity = authEntity;
    }

    public void setAppBarLayout(AppBarLayout appBarLayout) {
        this.appBarLayout = appBarLayout;
    }

    public List<ColumnEditEntity> getColumns() {
        return columns;
    }

    public void setColumns(List<ColumnEditEntity> columns) {
        // A copy, so the caller's later changes to its list don't reach the pager; the notify
        // makes the ViewPager ask getItemPosition for each page.
        this.columns = new ArrayList<>(columns);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        ColumnEditEntity column = columns.get(position);
        BaseColumnFragment page = pages.get(column.getCol_id());
        if (page == null) {
            if (column.getCol_type() == TYPE_MODULE_LIST) {
                page = CommonChannelChildFragment.newInstance(column.getCol_id(), channelId, true, authEntity);
            } else if (column.getCol_type() == TYPE_FOLLOW) {
                page = FollowInfoFlowFragment.newInstance(column.getCol_id(), channelId, true, authEntity);
            } else if (column.getCol_type() == TYPE_NOVEL_OR_VIDEO) {
                page = TopNovelOrVideoFragment.newInstance(column.getCol_id(), channelId, true, authEntity);
            } else {
                Bundle args = new Bundle();
                args.putInt("tab_id", column.getCol_id());
                args.putInt("channel_id", channelId);
                args.putString("cid", String.valueOf(channelId));
                args.putBoolean("is_in_channel", true);
                args.putSerializable("channel_auth", authEntity);
                // Reached by every type but the first three. Only the channel type goes on, and
                // any other throws IllegalArgumentException.
                if (column.getCol_type() != TYPE_CHANNEL) {
                    throw new IllegalArgumentException("column type " + column.getCol_type());
                }
                args.putInt("col_id", column.getCol_id());
                page = ChannelFragment.newInstance(args, false);
            }
            // Every new page gets is_nested, true unless the pager serves the list tab;
            // requireArguments throws if a page has no arguments.
            page.requireArguments().putBoolean("is_nested", !forListTab);
            page.setParentAppBar(appBarLayout);
            page.setSelectedTab(position == currentPosition);
            pages.put(column.getCol_id(), page);
        }
        return page;
    }

    /** Keeps the page that the ViewPager shows, also one it restored without getItem. */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        BaseColumnFragment page = (BaseColumnFragment) super.instantiateItem(container, position);
        // The FragmentManager can bring back a saved page by its item id without calling getItem,
        // so recording it here keeps such pages in reach of setCurrentPosition.
        pages.put(columns.get(position).getCol_id(), page);
        return page;
    }

    @Override
    public long getItemId(int position) {
        return columns.get(position).getCol_id();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        for (int i = 0; i < columns.size(); i++) {
            // Pages are compared by identity with the kept ones. A page whose column is no longer
            // listed gets POSITION_NONE, and the ViewPager removes it.
            if (pages.get(columns.get(i).getCol_id()) == object) {
                return i;
            }
        }
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return columns.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return columns.get(position).getCol_name();
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        setCurrentPosition(position);
    }

    /** Marks the page at position as the selected one, the others as not. */
    public void setCurrentPosition(int position) {
        // A position past the end gives no selected page, so every kept page is deselected.
        BaseColumnFragment selected = position < columns.size() ? pages.get(columns.get(position).getCol_id()) : null;
        // Skipped only when both the position and the page are unchanged; a page recorded later
        // makes the call run again.
        if (position == currentPosition && selected == selectedPage) {
            return;
        }
        currentPosition = position;
        selectedPage = selected;
        for (BaseColumnFragment page : pages.values()) {
            page.setSelectedTab(page == selected);
            // The video columns play only while their hint says they are seen.
            page.setUserVisibleHint(page == selected);
        }
        if (selected != null) {
            selected.onPageSelected();
        }
    }

    /**
     * Forgets every kept page, so selection reaches none of them until instantiateItem records
     * them again.
     */
    public void release() {
        pages.clear();
    }
}
