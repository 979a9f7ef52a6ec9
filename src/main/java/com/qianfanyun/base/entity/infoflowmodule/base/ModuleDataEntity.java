package com.qianfanyun.base.entity.infoflowmodule.base;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only the nested types below.
 */
public class ModuleDataEntity {

    /** A column's module items: the fixed top and head parts, then the feed. */
    public static class DataEntity {
        private List<ModuleItemEntity> top;
        private List<ModuleItemEntity> head;
        private List<ModuleItemEntity> feed;

        public List<ModuleItemEntity> getTop() {
            return top;
        }

        public void setTop(List<ModuleItemEntity> top) {
            this.top = top;
        }

        public List<ModuleItemEntity> getHead() {
            return head;
        }

        public void setHead(List<ModuleItemEntity> head) {
            this.head = head;
        }

        public List<ModuleItemEntity> getFeed() {
            return feed;
        }

        public void setFeed(List<ModuleItemEntity> feed) {
            this.feed = feed;
        }

        /**
         * Null until set, so a page without settings has no ext.
         */
        public ExtEntity ext;
        /** Where the next page starts, as the server said; sent back with the next request. */
        public String cursors;

        public ExtEntity getExt() {
            return ext;
        }

        public String getCursors() {
            return cursors;
        }

        /**
         * True when top, head or feed has any item. All three null, or all empty, counts as no
         * data.
         */
        public boolean hasModuleData() {
            return !getItems().isEmpty();
        }

        /** The top, head and feed items in that order. */
        public List<ModuleItemEntity> getItems() {
            // Builds a new list on each call, and null parts are skipped. Changing the result
            // changes none of the parts. Top 1, head 2 and feed 3 items give 6 items, in that
            // order.
            List<ModuleItemEntity> items = new ArrayList<>();
            if (top != null) {
                items.addAll(top);
            }
            if (head != null) {
                items.addAll(head);
            }
            if (feed != null) {
                items.addAll(feed);
            }
            return items;
        }
    }

    /**
     * A column's settings: its float button and share data; no_feed 1 when the follow feed has no
     * followed users; for a novel/video column the target (1 novels, 2 short videos, 3 one novel,
     * other a web page), its content type and the page's link and title.
     */
    public static class ExtEntity {
        /**
         * Kept as a raw JSON object, not mapped to a class.
         */
        public JSONObject float_btn;
        public String share_url;
        public String share_title;
        public int share_model;
        public int no_feed;
        public int target_id;
        public int content_type;
        public String link;
        public String title;

        public JSONObject getFloat_btn() {
            return float_btn;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getShare_title() {
            return share_title;
        }

        public int getShare_model() {
            return share_model;
        }

        public int getNo_feed() {
            return no_feed;
        }

        public int getTarget_id() {
            return target_id;
        }

        public int getContent_type() {
            return content_type;
        }

        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }
    }
}
