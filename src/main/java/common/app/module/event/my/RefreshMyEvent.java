package common.app.module.event.my;

/** Asks the "my" channel to load again. */
public class RefreshMyEvent {
}
