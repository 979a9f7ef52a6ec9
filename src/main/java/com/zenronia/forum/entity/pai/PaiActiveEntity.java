/*
 * A plain bean whose private snake_case fields are reached only through matching getters and
 * setters, and every setter stores what it gets with no check or conversion. The two lists, tags
 * and img, are kept by reference, so changing a list after setting it, or the one a getter
 * returns, changes this entity too.
 */
package com.zenronia.forum.entity.pai;

import java.util.List;

/** An active user of the ranking: who, vip, tags, follow state, the participation text and up to four pictures. */
public class PaiActiveEntity {
    private int user_id;
    private String user_name;
    private String user_icon;
    private int user_vip;
    private List<String> tags;
    /**
     * An int rather than a boolean, so whatever number is set comes back unchanged.
     */
    private int is_followed;
    private String num_str;
    /**
     * Nothing here limits the list to four pictures, and a longer list is stored whole.
     */
    private List<String> img;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_icon() {
        return user_icon;
    }

    public void setUser_icon(String user_icon) {
        this.user_icon = user_icon;
    }

    public int getUser_vip() {
        return user_vip;
    }

    public void setUser_vip(int user_vip) {
        this.user_vip = user_vip;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public int getIs_followed() {
        return is_followed;
    }

    public void setIs_followed(int is_followed) {
        this.is_followed = is_followed;
    }

    public String getNum_str() {
        return num_str;
    }

    public void setNum_str(String num_str) {
        this.num_str = num_str;
    }

    public List<String> getImg() {
        return img;
    }

    public void setImg(List<String> img) {
        this.img = img;
    }
}
