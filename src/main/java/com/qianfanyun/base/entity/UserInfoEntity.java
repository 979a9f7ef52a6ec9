/*
 * Plain holder for the signed-in user's fields, with getters and setters that check nothing. Every
 * field keeps its Java default until set.
 */
package com.qianfanyun.base.entity;

import java.util.List;

/** The signed-in user. */
public class UserInfoEntity {
    private int uid;
    private String username;
    private int manage_type;
    /**
     * Null until set; nothing here checks what the list holds.
     */
    private List<Integer> banned_actions;
    private String sign;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /** Moderator level: 0 none. */
    public int getManage_type() {
        return manage_type;
    }

    public void setManage_type(int manage_type) {
        this.manage_type = manage_type;
    }

    /** Actions this user is barred from (3: reply). */
    public List<Integer> getBanned_actions() {
        return banned_actions;
    }

    public void setBanned_actions(List<Integer> banned_actions) {
        this.banned_actions = banned_actions;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
