package common.app.forum.event;

/** The columns load their content again. */
public class ReloadColumnEvent {
}
