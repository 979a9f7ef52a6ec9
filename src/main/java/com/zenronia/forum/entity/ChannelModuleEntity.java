/*
 * Carries one channel or column response as public fields with plain getters: three module lists
 * for the page's top, head and feed sections, and ext with page settings. hasModuleData tells
 * whether any of the three lists has content, treating null and empty alike.
 */
package com.zenronia.forum.entity;

import com.alibaba.fastjson.JSONObject;
import com.qianfanyun.base.entity.forum.ForumPlateShareEntity;
import com.qianfanyun.base.entity.home.HomeColumnsEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity;

import java.util.List;

/** A channel or column from the server: its top, head and feed modules, and ext (title, share, float button, tabs). */
public class ChannelModuleEntity {
    public List<ModuleItemEntity> top;
    public List<ModuleItemEntity> head;
    public List<ModuleItemEntity> feed;
    public ExtBean ext;

    public List<ModuleItemEntity> getTop() {
        return top;
    }

    public List<ModuleItemEntity> getHead() {
        return head;
    }

    public List<ModuleItemEntity> getFeed() {
        return feed;
    }

    public ExtBean getExt() {
        return ext;
    }

    public boolean hasModuleData() {
        // True as soon as one list has an item; for example, top null, head empty and feed with
        // one item gives true, while all three null or empty gives false.
        return !(top == null || top.isEmpty()) || !(head == null || head.isEmpty()) || !(feed == null || feed.isEmpty());
    }

    /** Fewer than 5 tabs: tab_align 0 centred, else as tab_align_style says (1 centred, equal widths); tab_position 1 puts them in the title bar. */
    public static class ExtBean {
        public String title;
        public ForumPlateShareEntity share;
        public int share_model;
        public String share_url;
        public String share_title;
        /**
         * Kept as a raw JSONObject and not parsed into a type here.
         */
        public JSONObject float_btn;
        public int tab_align;
        public int tab_position;
        public int tab_align_style;
        /**
         * The tab set whose count and layout the tab_align, tab_align_style and tab_position
         * values govern.
         */
        public HomeColumnsEntity channel_tabs;

        public String getTitle() {
            return title;
        }

        public ForumPlateShareEntity getShare() {
            return share;
        }

        public int getShare_model() {
            return share_model;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getShare_title() {
            return share_title;
        }

        public JSONObject getFloat_btn() {
            return float_btn;
        }

        public int getTab_align() {
            return tab_align;
        }

        public int getTab_position() {
            return tab_position;
        }

        public int getTab_align_style() {
            return tab_align_style;
        }

        public HomeColumnsEntity getChannel_tabs() {
            return channel_tabs;
        }
    }
}
