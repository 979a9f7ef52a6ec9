package common.app.module.event;

/** Asks the channel pages to load again. */
public class RefreshChannelEvent {
}
