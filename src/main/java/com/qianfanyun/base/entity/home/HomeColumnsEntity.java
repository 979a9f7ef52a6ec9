package com.qianfanyun.base.entity.home;

import com.wangjing.dbhelper.model.ColumnEditEntity;

import java.util.ArrayList;
import java.util.List;

/** A channel's columns in tab order (hidden ones included), the default tab and whether columns are missing (up_lack 1). */
public class HomeColumnsEntity {
    public List<ColumnEditEntity> columns = new ArrayList<>();
    public int default_tab_id;
    public int up_lack;

    public int getDefault_tab_id() {
        return default_tab_id;
    }

    public boolean upColumnsLack() {
        return up_lack == 1;
    }

    /** The columns that show as tabs: all but the hidden ones. */
    public List<ColumnEditEntity> getAllColumns() {
        // Builds a new list on each call, so editing it leaves columns untouched. Hidden columns
        // are dropped and order is kept.
        List<ColumnEditEntity> shown = new ArrayList<>();
        for (ColumnEditEntity col : columns) {
            if (!col.hidden) {
                shown.add(col);
            }
        }
        return shown;
    }

    /**
     * Both tab lists are the same as getAllColumns: every column not hidden.
     */
    public List<ColumnEditEntity> getShowTabs() {
        return getAllColumns();
    }

    public List<ColumnEditEntity> getShowTabsCenter() {
        return getAllColumns();
    }

    /**
     * Counts shown columns only: five columns with two hidden give 3.
     */
    public int columnCount() {
        return getAllColumns().size();
    }
}
