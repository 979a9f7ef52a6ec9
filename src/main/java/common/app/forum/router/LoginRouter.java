package common.app.forum.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zenronia.forum.activity.LoginActivity;

public class LoginRouter {
    public static void jumpToLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
