/*
 * Calls mutate() first so the tint doesn't reach other drawables sharing this one's state; null in
 * gives null out.
 */
package lib.tools.util.drawable;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

public class DrawableUtils {
    public static Drawable tint(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        Drawable d = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(d, color);
        return d;
    }
}
