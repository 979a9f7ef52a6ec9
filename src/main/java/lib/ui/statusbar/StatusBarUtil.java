/*
 * Both entry points make the status bar transparent and let content draw beneath it. They differ
 * only in the light-status-bar flag, which is set for light pages to give dark icons and cleared
 * for dark ones.
 */
package lib.ui.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/** Draws the page under a transparent status bar, with icons that stay readable on its background. */
public class StatusBarUtil {
    public static void applyForDarkBackground(Activity activity) {
        apply(activity, false);
    }

    public static void applyForLightBackground(Activity activity) {
        apply(activity, true);
    }

    private static void apply(Activity activity, boolean lightBackground) {
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        // Starts from the current flags, so other system UI bits are kept.
        int flags = decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (lightBackground) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
