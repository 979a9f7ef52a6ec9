package lib.forum.app.im;

import com.hyphenate.chat.EMClient;

import common.tools.util.StringUtils;

/** Keeps the IM client's blacklist in step with the server's; a user without an IM id has nothing to block there. */
public class ImBlacklistHelper {
    public static void addToBlacklist(String hxId) {
        // Null or empty ids are skipped quietly, so callers need not check them first.
        if (!StringUtils.isEmpty(hxId)) {
            EMClient.getInstance().contactManager().addUserToBlackList(hxId, true);
        }
    }

    public static void removeFromBlacklist(String hxId) {
        // Uses the same empty-id check as addToBlacklist, so removing mirrors adding.
        if (!StringUtils.isEmpty(hxId)) {
            EMClient.getInstance().contactManager().removeUserFromBlackList(hxId);
        }
    }
}
