/*
 * Carries one liked-by list row's follow change, filled field by field through setters; any field
 * never set stays zero or false.
 */
package lib.forum.app.event;

/** The follow state of row position in the liked-by (zan) user list changed. */
public class ZanUserFollowEvent {
    private int position;
    private int followState;
    /**
     * Marks that the position refers to the liked-by list; false unless set.
     */
    private boolean enterFromZan;
    /**
     * beFollowed and the privacy values are plain ints, unchecked here.
     */
    private int beFollowed;
    private int privacyHowLong;
    private int privacyWho;

    public void setPosition(int position) {
        this.position = position;
    }

    public void setFollowState(int followState) {
        this.followState = followState;
    }

    public void setEnterFromZan(boolean enterFromZan) {
        this.enterFromZan = enterFromZan;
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
