package lib.forum.app.event;

/** The person home page should reload. */
public class PersonHomeRefreshEvent {
}
