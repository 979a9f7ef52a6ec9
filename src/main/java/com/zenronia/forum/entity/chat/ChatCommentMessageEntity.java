/*
 * A plain bean for one comment notice: an int id plus nickname, content and time strings, each
 * read and written through its own getter and setter. The outer class holds only this nested type.
 */
package com.zenronia.forum.entity.chat;

public class ChatCommentMessageEntity {

    /** One comment notice: who commented, what, and when (as the server words it). */
    public static class ChatCommentMessageData {
        /**
         * Being an int, the id reads 0 until set, while the three strings stay null.
         */
        private int id;
        private String nickname;
        private String content;
        private String time;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
