/*
 * Maps the server's answer for a home page onto BaseEntity, whose data is a DataEntity. DataEntity
 * holds two module lists and an ExtItemEntity. That ExtItemEntity carries the owner, the share
 * data, the tabs, a remark name, the privacy settings and integer flags about the page. Every
 * class here is a plain holder with getters and setters and no checks. Until set, the int flags
 * are 0 and the objects, strings and lists are null.
 */
package com.qianfanyun.base.entity.my;

import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.PrivacyEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity;

import java.util.List;

/** A person or company home page: header modules (top), status modules (head) and the page's flags (ext). */
public class CompanyActivityEntity extends BaseEntity<CompanyActivityEntity.DataEntity> {

    /**
     * The payload. Unlike ModuleDataEntity.DataEntity, it has no getter that merges top and head,
     * so callers read each list and check it for null themselves.
     */
    public static class DataEntity {
        private List<ModuleItemEntity> top;
        private List<ModuleItemEntity> head;
        /**
         * Null until set, so readers must check it before reading any flag.
         */
        private ExtItemEntity ext;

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

        public ExtItemEntity getExt() {
            return ext;
        }

        public void setExt(ExtItemEntity ext) {
            this.ext = ext;
        }
    }

    /**
     * Every int flag starts at 0 until set. The nested objects and lists are each null on their
     * own, so each needs its own null check.
     */
    public static class ExtItemEntity {
        /**
         * The page owner, with its ids, name and avatar.
         */
        private UserInfo user;
        private int is_user;
        private ShareBean share;
        private int is_logoff;
        private int in_her_blacklist;
        /**
         * Tabs in the order given; null until set.
         */
        private List<TabsBean> tabs;
        private int is_follow;
        private int is_be_followed;
        private int is_service_account;
        private String remark_name;
        private int is_join_meet;
        /**
         * The page's PrivacyEntity with its two integer settings; null until set.
         */
        private PrivacyEntity home_page_privacy;
        private int in_blacklist;

        public UserInfo getUser() {
            return user;
        }

        public void setUser(UserInfo user) {
            this.user = user;
        }

        public int getIs_user() {
            return is_user;
        }

        public void setIs_user(int is_user) {
            this.is_user = is_user;
        }

        public ShareBean getShare() {
            return share;
        }

        public void setShare(ShareBean share) {
            this.share = share;
        }

        public int getIs_logoff() {
            return is_logoff;
        }

        public void setIs_logoff(int is_logoff) {
            this.is_logoff = is_logoff;
        }

        public int getIn_her_blacklist() {
            return in_her_blacklist;
        }

        public void setIn_her_blacklist(int in_her_blacklist) {
            this.in_her_blacklist = in_her_blacklist;
        }

        public List<TabsBean> getTabs() {
            return tabs;
        }

        public void setTabs(List<TabsBean> tabs) {
            this.tabs = tabs;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public int getIs_be_followed() {
            return is_be_followed;
        }

        public void setIs_be_followed(int is_be_followed) {
            this.is_be_followed = is_be_followed;
        }

        public int getIs_service_account() {
            return is_service_account;
        }

        public void setIs_service_account(int is_service_account) {
            this.is_service_account = is_service_account;
        }

        public String getRemark_name() {
            return remark_name;
        }

        public void setRemark_name(String remark_name) {
            this.remark_name = remark_name;
        }

        public int getIs_join_meet() {
            return is_join_meet;
        }

        public void setIs_join_meet(int is_join_meet) {
            this.is_join_meet = is_join_meet;
        }

        public PrivacyEntity getHome_page_privacy() {
            return home_page_privacy;
        }

        public void setHome_page_privacy(PrivacyEntity home_page_privacy) {
            this.home_page_privacy = home_page_privacy;
        }

        public int getIn_blacklist() {
            return in_blacklist;
        }

        public void setIn_blacklist(int in_blacklist) {
            this.in_blacklist = in_blacklist;
        }

        /**
         * One tab: its type, its label and its URL, kept as given.
         */
        public static class TabsBean {
            private int type;
            private String name;
            private String url;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Has the same fields as ForumPlateShareEntity (title, content, url, pic, direct), but
         * they are private with setters, and the class is not Serializable.
         */
        public static class ShareBean {
            private String title;
            private String content;
            private String url;
            private String pic;
            private String direct;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getDirect() {
                return direct;
            }

            public void setDirect(String direct) {
                this.direct = direct;
            }
        }

        /**
         * The owner's int user_id and the string hx_id are separate fields; the avatar is kept as
         * a URL string.
         */
        public static class UserInfo {
            private int user_id;
            private String hx_id;
            private String username;
            private String avatar;

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public String getHx_id() {
                return hx_id;
            }

            public void setHx_id(String hx_id) {
                this.hx_id = hx_id;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }
        }
    }
}
