package com.zenronia.forum.fragment.channel;

import com.qianfanyun.base.entity.forum.ForumPlateShareEntity;
import com.qianfanyun.skinlibrary.bean.config.FloatEntrance;

import java.io.Serializable;

/**
 * Who a channel page is: its own auth id, the tag of the top channel it sits in and its nesting
 * level; it carries the channel's share data and float button down to the pages inside it.
 */
public class ChannelAuthEntity implements Serializable {
    /**
     * Identity fields are final; only the float button and share data are filled in later, by
     * setters.
     */
    private final int auth;
    private final String tag;
    private final int level;
    private FloatEntrance floatEntrance;
    private ForumPlateShareEntity share;

    /**
     * Passed to pages with putSerializable, so the float entrance and share entity must be
     * serializable too, or writing the Bundle fails.
     */
    public ChannelAuthEntity(int auth, String tag, int level) {
        this.auth = auth;
        this.tag = tag;
        this.level = level;
    }

    public int getAuth() {
        return auth;
    }

    public String getTag() {
        return tag;
    }

    public int getLevel() {
        return level;
    }

    public FloatEntrance getFloatEntrance() {
        return floatEntrance;
    }

    public void setFloatEntrance(FloatEntrance floatEntrance) {
        this.floatEntrance = floatEntrance;
    }

    public ForumPlateShareEntity getShare() {
        return share;
    }

    public void setShare(ForumPlateShareEntity share) {
        this.share = share;
    }
}
