package lib.forum.app.event;

/** The person header should redraw. */
public class HeaderRefreshEvent {
}
