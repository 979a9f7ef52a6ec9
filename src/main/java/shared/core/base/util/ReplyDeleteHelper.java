package shared.core.base.util;

import com.qianfanyun.base.entity.event.pai.PaiDeleteReplyEvent;

public class ReplyDeleteHelper {
    /** Tells the lists that reply replyId of post sideId is gone; adapter is the part that showed it. */
    public static void onReplyDeleted(int type, int sideId, int commentId, int replyId, Object adapter) {
        // Sent on the app's event bus through EventHelper rather than returned to the caller.
        EventHelper.Companion.post(new PaiDeleteReplyEvent(sideId, replyId, adapter));
    }
}
