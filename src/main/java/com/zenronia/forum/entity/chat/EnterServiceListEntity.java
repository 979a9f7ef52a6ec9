/*
 * Adds an avatar string, null until set, to everything the shared user info entity carries, inside
 * a nested data class.
 */
package com.zenronia.forum.entity.chat;

import com.qianfanyun.base.entity.UserInfoEntity;

public class EnterServiceListEntity {

    public static class DataEntity extends UserInfoEntity {
        private String avatar;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
