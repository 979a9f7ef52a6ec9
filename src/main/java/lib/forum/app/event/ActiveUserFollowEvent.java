/*
 * Carries one active-user list row's follow change, filled field by field through setters; any
 * field never set stays zero or false.
 */
package lib.forum.app.event;

/** The follow state of row position in the 24-hour or total active-user list changed. */
public class ActiveUserFollowEvent {
    private int position;
    /**
     * These two flags tell which list the position belongs to.
     */
    private boolean enterFrom24Active;
    private boolean enterFromTotalActive;
    /**
     * followState, beFollowed and the privacy values are plain ints with no range checked here.
     */
    private int followState;
    private int beFollowed;
    private int privacyHowLong;
    private int privacyWho;

    public void setPosition(int position) {
        this.position = position;
    }

    public void setEnterFrom24Active(boolean enterFrom24Active) {
        this.enterFrom24Active = enterFrom24Active;
    }

    public void setEnterFromTotalActive(boolean enterFromTotalActive) {
        this.enterFromTotalActive = enterFromTotalActive;
    }

    public void setFollowState(int followState) {
        this.followState = followState;
    }

    public void setBeFollowed(int beFollowed) {
        this.beFollowed = beFollowed;
    }

    public void setPrivacyHowLong(int privacyHowLong) {
        this.privacyHowLong = privacyHowLong;
    }

    public void setPrivacyWho(int privacyWho) {
        this.privacyWho = privacyWho;
    }
}
