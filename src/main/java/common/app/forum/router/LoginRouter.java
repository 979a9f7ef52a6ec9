/*
 * Opens the login screen by starting its activity from the given context.
 */
package common.app.forum.router;

import android.content.Context;
import android.content.Intent;

import com.zenronia.forum.activity.LoginActivity;

public class LoginRouter {
    public static void jumpToLogin(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }
}
