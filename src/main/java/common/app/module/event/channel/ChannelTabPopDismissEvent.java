package common.app.module.event.channel;

/** Closes an open tab-edit popup. */
public class ChannelTabPopDismissEvent {
}
