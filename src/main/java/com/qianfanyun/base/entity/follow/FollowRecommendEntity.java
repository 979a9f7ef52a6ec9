/*
 * Holds one server page of recommended users. In each UserEntity, is_follow 1 marks a user who is
 * already followed, and FollowRecommendAdapter.toPersonList can filter those users out.
 */
package com.qianfanyun.base.entity.follow;

import java.util.List;

/** A page of users recommended to follow. */
public class FollowRecommendEntity {
    private List<UserEntity> list;

    public List<UserEntity> getList() {
        return list;
    }

    public void setList(List<UserEntity> list) {
        this.list = list;
    }

    public static class UserEntity {
        public int uid;
        public String username;
        public String avatar;
        public int is_follow;
    }
}
