/*
 * Public fields hold a comment as received, and items nests replies of this same type, so one
 * class describes both the comment and its preview replies. Only the expand flag sits behind a
 * getter and setter.
 */
package com.qianfanyun.base.entity.pai.newpai;

import com.qianfanyun.base.entity.common.CommonAttachEntity;

import java.util.List;

/** A comment on a video post (type 0 plain, 1 gold reward, 2 cash reward, 3 gift) with a preview of its replies. */
public class PaiReplyEntity {
    public int id;
    public int type;
    public UserEntity user;
    public UserEntity to_user;
    public String time;
    public String content;
    public List<CommonAttachEntity> attaches;
    public List<PaiReplyEntity> items;
    public int reply_num;
    public int is_liked;
    public String liked_num;
    public int is_author;
    /**
     * Starts true for every new instance; nothing in this class changes it.
     */
    public boolean isClickReplyItem = true;
    private boolean expand;

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public static class UserEntity {
        public int user_id;
        public String username;
        public String avatar;
        public List<String> badges;
        public int gender;
        public List<String> tags;
        public String direct;
    }
}
