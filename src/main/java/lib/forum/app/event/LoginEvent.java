package lib.forum.app.event;

/** The user signed in. */
public class LoginEvent {
}
