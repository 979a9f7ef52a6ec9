/*
 * One data type serves two shapes: a single topic filled from name, desc, icon, join_num and
 * is_follow, and a rank module that fills title and nests topics of this same type in list.
 * Setters store values and getters return them as given, with nothing derived.
 */
package com.qianfanyun.base.entity.pai;

import java.util.List;

/** A topic and whether the user follows it; a topic rank module has a title and its topics in list. */
public class InfoFlowTopicEntity {
    private String name;
    private String desc;
    private String icon;
    private int join_num;
    /**
     * Follow state is an int, not a boolean, and is stored exactly as given.
     */
    private int is_follow;
    private String title;
    /**
     * Nested entries are of this same class, so each can itself carry a title and a list; nothing
     * here limits the depth.
     */
    private List<InfoFlowTopicEntity> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getJoin_num() {
        return join_num;
    }

    public void setJoin_num(int join_num) {
        this.join_num = join_num;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<InfoFlowTopicEntity> getList() {
        return list;
    }

    public void setList(List<InfoFlowTopicEntity> list) {
        this.list = list;
    }
}
