/*
 * Converts between dp and px using the display density, and reads the screen width and a view's
 * on-screen top.
 */
package common.tools.util;

import android.content.Context;
import android.view.View;

public class DisplayUtils {
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds positive values to the nearest int: 10dp at density 2.75 gives 27.5,
        // which becomes 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The view's top on the screen, in px. */
    public static int getLocationY(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }
}
