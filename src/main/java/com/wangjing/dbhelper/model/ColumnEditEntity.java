package com.wangjing.dbhelper.model;

/** A channel's column (tab): id, name, type, red dot; hidden when the user took it off the tabs. */
public class ColumnEditEntity {
    /**
     * The fields are public and also readable by getter; both reach the same value.
     */
    public int col_id;
    public String col_name;
    public int col_type;
    public int red_point;
    /**
     * Defaults to false, so a column is shown unless it is marked.
     */
    public boolean hidden;

    public int getCol_id() {
        return col_id;
    }

    public String getCol_name() {
        return col_name;
    }

    public void setCol_name(String col_name) {
        this.col_name = col_name;
    }

    public int getCol_type() {
        return col_type;
    }

    public int getRed_point() {
        return red_point;
    }
}
