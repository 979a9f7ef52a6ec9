/*
 * Fires an ACTION_VIEW intent for the URL, adding extras when given; startActivity throws
 * ActivityNotFoundException when nothing can open it.
 */
package shared.module.jump.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class WebJumpHelper {
    public static void openUrl(Context context, String url, Bundle extras) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }
}
