package com.qianfanyun.base.entity.forum;

import java.io.Serializable;

/** What a channel shares: title, text, picture, link and where the link leads in the app. */
public class ForumPlateShareEntity implements Serializable {
    /**
     * Serializable, so it can be put in a Bundle or Intent extra. Fields are public and also have
     * getters.
     */
    public String title;
    public String content;
    public String pic;
    public String url;
    public String direct;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }

    public String getDirect() {
        return direct;
    }
}
