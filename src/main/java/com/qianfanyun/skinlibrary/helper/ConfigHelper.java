/*
 * Static lookups of the app's main colour and the sign-in prompt picture, resolved from resources
 * through ContextCompat for the given context.
 */
package com.qianfanyun.skinlibrary.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.zenronia.forum.R;

public class ConfigHelper {
    public static int getColorMainInt(Context context) {
        return ContextCompat.getColor(context, R.color.color_main);
    }

    /** The picture over "sign in to see this". */
    public static Drawable getGoLoginDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.icon_go_login);
    }
}
