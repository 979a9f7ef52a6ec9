/*
 * Carries the new name, set once when made and read back through its getter.
 */
package lib.forum.app.event;

/** The signed-in user's name changed. */
public class UsernameChangeEvent {
    private final String username;

    public UsernameChangeEvent(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
