/*
 * Describes a share through ten values fixed by the constructor, plus the sharer's name, avatar,
 * user flag and web view link, which stay open to setters after construction. Of the fixed values,
 * only the title, link and text have getters here.
 */
package com.qianfanyun.base.entity.webview;

/** What is shared: the page's title, link, text and cover, and whose page it is. */
public class ShareEntity {
    private final String id;
    private final String title;
    private final String url;
    private final String content;
    private final String pic;
    private final int type;
    private final int isCollect;
    private final int isReward;
    private final int showCard;
    private final String direct;
    /**
     * These four fields are not final and the constructor does not set them, so they stay null or
     * zero until their setters run.
     */
    private String userName;
    private String userAvatar;
    private int isUser;
    private String webviewUrl;

    /**
     * Arguments map one to one, in order, onto the same-named fields; nothing is checked.
     */
    public ShareEntity(String id, String title, String url, String content, String pic, int type, int isCollect, int isReward, int showCard, String direct) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.content = content;
        this.pic = pic;
        this.type = type;
        this.isCollect = isCollect;
        this.isReward = isReward;
        this.showCard = showCard;
        this.direct = direct;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setIsUser(int isUser) {
        this.isUser = isUser;
    }

    /** The link that the app's own web view opens for this share. */
    public void setWebviewUrl(String webviewUrl) {
        this.webviewUrl = webviewUrl;
    }
}
