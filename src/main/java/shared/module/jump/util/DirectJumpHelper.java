/*
 * The host and uid alone decide the profile case, so any scheme with host userhome qualifies.
 * Otherwise a scheme starting with http opens the address through WebJumpHelper, and anything
 * else, null included, does nothing.
 */
package shared.module.jump.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zenronia.forum.activity.My.PersonHomeActivity;

/** Follows an in-app link: "zenronia://userhome?uid=N" opens that user's home page, a web address the page. */
public class DirectJumpHelper {
    public static void jump(Context context, String direct, boolean newTask) {
        Uri uri = Uri.parse(direct == null ? "" : direct);
        if ("userhome".equals(uri.getHost()) && uri.getQueryParameter("uid") != null) {
            // uid is passed on as a string extra.
            Intent intent = new Intent(context, PersonHomeActivity.class).putExtra("uid", uri.getQueryParameter("uid"));
            if (newTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else if (uri.getScheme() != null && uri.getScheme().startsWith("http")) {
            WebJumpHelper.openUrl(context, direct, null);
        }
    }
}
