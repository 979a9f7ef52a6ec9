package shared.core.base.util;

import android.content.Context;

import shared.core.base.net.url.UrlConstants;
import shared.module.jump.util.WebJumpHelper;

public class ReportHelper {
    /** Opens the report form for reply replyId by userId on post sideId. */
    public static void reportReply(Context context, int sideId, int userId, int replyId) {
        // The ids are numbers, so they go into the query string without encoding.
        WebJumpHelper.openUrl(context, UrlConstants.getUrl(UrlConstants.REPORT) + "?type=reply&side_id=" + sideId + "&user_id=" + userId + "&id=" + replyId, null);
    }
}
