/*
 * An immutable event carries a page's float button and share details to its enclosing channel. The
 * constructor sets every field once, and each getter only returns its field.
 */
package common.app.module.event.channel;

import com.qianfanyun.skinlibrary.bean.config.FloatEntrance;
import com.zenronia.forum.fragment.channel.ChannelAuthEntity;

/** A page tells the channel it sits in (authEntity) its float button and share data. */
public class ChannelShareEvent {
    private final FloatEntrance floatEntrance;
    private final String shareUrl;
    private final String shareTitle;
    private final int shareModel;
    private final ChannelAuthEntity authEntity;

    /**
     * No argument is checked here, so a null value reaches receivers unchanged through its getter.
     */
    public ChannelShareEvent(FloatEntrance floatEntrance, String shareUrl, String shareTitle, int shareModel, ChannelAuthEntity authEntity) {
        this.floatEntrance = floatEntrance;
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.shareModel = shareModel;
        this.authEntity = authEntity;
    }

    public FloatEntrance getFloatEntrance() {
        return floatEntrance;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public int getShareModel() {
        return shareModel;
    }

    public ChannelAuthEntity getAuthEntity() {
        return authEntity;
    }
}
