/*
 * Plain holder for one hot post, with getters and setters and no checks. InfoFlowPaiHotAdapter3
 * reads the picture, text, author name, like count and like flag from it.
 */
package com.qianfanyun.base.entity.infoflowmodule;

/** A hot post: its text, first picture, author, like count and whether the user liked it. */
public class InfoFlowPaiEntity {
    private int id;
    private String content;
    private String image;
    private String user_name;
    private int like_num;
    /**
     * InfoFlowPaiHotAdapter3 treats only 1 as liked and every other value as not liked.
     */
    private int is_liked;
    private int reply_num;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public int getIs_liked() {
        return is_liked;
    }

    public void setIs_liked(int is_liked) {
        this.is_liked = is_liked;
    }

    public int getReply_num() {
        return reply_num;
    }

    public void setReply_num(int reply_num) {
        this.reply_num = reply_num;
    }
}
