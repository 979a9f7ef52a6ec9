package com.qianfanyun.base.entity;

import com.zenronia.forum.R;

/** What a module of type 140 says instead of content: a message and the kind of picture for it. */
public class NoDataEntity {
    public static final int TYPE_PRIVACY = 404;

    private int type;
    private String text;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Any type but TYPE_PRIVACY (404) gets the general no-data picture.
     */
    public static int getImg(int type) {
        return type == TYPE_PRIVACY ? R.mipmap.icon_privacy : R.mipmap.icon_no_data;
    }
}
