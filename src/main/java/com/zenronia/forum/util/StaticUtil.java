package com.zenronia.forum.util;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * Each tile is a single instance, shared by every view that shows it.
 */
public class StaticUtil {
    /** Plain tiles in seven soft colours, shown while a picture loads. */
    public static Drawable[] placeholderDrawables = {
            new ColorDrawable(0xFFF4D9D0), new ColorDrawable(0xFFD9E8F5), new ColorDrawable(0xFFDCEFD9),
            new ColorDrawable(0xFFF6EBCB), new ColorDrawable(0xFFE6DCF2), new ColorDrawable(0xFFD5EEEC),
            new ColorDrawable(0xFFEDEDED)
    };
}
