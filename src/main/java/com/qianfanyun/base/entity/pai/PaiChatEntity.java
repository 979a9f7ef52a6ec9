package com.qianfanyun.base.entity.pai;

public class PaiChatEntity {

    /** A greeting to deliver as a chat message to uid. */
    public static class PaiChatData {
        /**
         * The recipient's user id. The greeting in message goes to this user.
         */
        private int uid;
        private String message;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
