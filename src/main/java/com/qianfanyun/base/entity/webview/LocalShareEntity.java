/*
 * Holds the share panel's details: the link, and the shared user's identity and blacklist state
 * fixed at construction, plus report details that callers set afterwards.
 */
package com.qianfanyun.base.entity.webview;

/** The share panel's own entries: the blacklist entry and what a report is about. */
public class LocalShareEntity {
    private final String url;
    private final int type;
    private final String uid;
    private final boolean inBlacklist;
    private final String remarkName;
    private final String username;
    private final String wxParams;
    /**
     * The three report fields are the only mutable state, written only through their setters and
     * zero until set.
     */
    private int reportBelongId;
    private int reportType;
    private int reportUid;

    public LocalShareEntity(String url, String wxParams) {
        // Link-only form: chains to the full constructor with type 0, no uid, not blacklisted and
        // no names.
        this(url, 0, null, false, null, null, wxParams);
    }

    public LocalShareEntity(String url, int type, String uid, boolean inBlacklist, String remarkName, String username, String wxParams) {
        this.url = url;
        this.type = type;
        this.uid = uid;
        this.inBlacklist = inBlacklist;
        this.remarkName = remarkName;
        this.username = username;
        this.wxParams = wxParams;
    }

    public boolean isInBlacklist() {
        return inBlacklist;
    }

    public void setReportBelongId(int reportBelongId) {
        this.reportBelongId = reportBelongId;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public void setReportUid(int reportUid) {
        this.reportUid = reportUid;
    }
}
