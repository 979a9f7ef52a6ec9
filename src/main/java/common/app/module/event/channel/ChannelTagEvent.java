package common.app.module.event.channel;

/** The channel with this tag was refreshed; the pages inside it go back to their top. */
public class ChannelTagEvent {
    private final String tag;

    /**
     * Set once; the tag is this event's only data.
     */
    public ChannelTagEvent(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
