package common.app.module.event;

/** The signed-in user's sign changed. */
public class UserSignEvent {
}
