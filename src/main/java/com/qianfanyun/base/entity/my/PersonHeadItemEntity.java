/*
 * Plain data holder for a profile header: values go in through the setters and come back unchanged
 * through the getters, with no checks or conversion, so fields stay null or zero until set.
 */
package com.qianfanyun.base.entity.my;

import com.alibaba.fastjson.JSONObject;

/** The person header module (type 134): the user card and its counts. */
public class PersonHeadItemEntity {
    /**
     * The user card is kept as an untyped fastjson object, so readers pick out its keys
     * themselves.
     */
    private JSONObject user;
    private String remark_name;
    private String fans;
    private int follows;
    private int hot;

    public JSONObject getUser() {
        return user;
    }

    public void setUser(JSONObject user) {
        this.user = user;
    }

    public String getRemark_name() {
        return remark_name;
    }

    public void setRemark_name(String remark_name) {
        this.remark_name = remark_name;
    }

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public int getFollows() {
        return follows;
    }

    public void setFollows(int follows) {
        this.follows = follows;
    }

    public int getHot() {
        return hot;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }
}
