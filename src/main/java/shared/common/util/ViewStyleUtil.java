/*
 * Gives the view a new solid rounded rectangle on each call, so views never share one; radius is
 * in pixels.
 */
package shared.common.util;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class ViewStyleUtil {
    public static void setRoundBackground(View view, int color, int radius) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(radius);
        view.setBackground(d);
    }
}
