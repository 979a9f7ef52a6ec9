package com.zenronia.forum;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import com.alibaba.fastjson.JSONObject;
import com.qianfanyun.base.entity.UserInfoEntity;
import com.zenronia.forum.example.ListsExample;

import common.tools.data.user.UserDataManager;
import common.tools.util.prefs.PrefsManager;
import lib.core.http.RetrofitClient;
import server.ForumServer;

/**
 * Starts one screen as a user would: the stand-in server on a loopback port with -Ddata (default
 * stubs/data/forum.json), the app pointed at it, the screen -Dscreen (default MainActivity) with
 * -Dextras=key=value,... (key:int=value for a number), signed in as the data's user -Duser=uid if
 * given, and with -Duri as a VIEW of that link; -Dscreen=example:AdapterName shows that list adapter
 * in ListsExample. It prints the visible views and saves target/screens/SCREEN.png. The tests start
 * the server and let the app settle the same way.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppLauncher {

    /**
     * Runs as a test so Robolectric supplies the app; all settings come from system properties.
     */
    @Test
    public void launch() throws Exception {
        String screen = System.getProperty("screen", "MainActivity");
        ForumServer server = startServer(System.getProperty("data", "stubs/data/forum.json"));
        try {
            String user = System.getProperty("user", "");
            if (!user.isEmpty()) {
                // Before the screen is built, so it starts signed in.
                signIn(server, Integer.parseInt(user));
            }
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), activityClass(screen));
            if (screen.startsWith("example:")) {
                // The adapter name after "example:", for ListsExample to show.
                intent.putExtra("adapter", screen.substring(8));
            }
            String extras = System.getProperty("extras", "");
            for (String pair : extras.isEmpty() ? new String[0] : extras.split(",")) {
                // Split at the first "=" only, so values may contain "="; a pair without one fails
                // on kv[1].
                String[] kv = pair.split("=", 2);
                if (kv[0].endsWith(":int")) {
                    // For example count:int=5 puts the int extra count with value 5.
                    intent.putExtra(kv[0].substring(0, kv[0].length() - 4), Integer.parseInt(kv[1]));
                } else {
                    intent.putExtra(kv[0], kv[1]);
                }
            }
            String uri = System.getProperty("uri", "");
            if (!uri.isEmpty()) {
                intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(uri));
            }
            // setup() runs create, start and resume and makes the activity visible.
            Activity activity = Robolectric.buildActivity(activityClass(screen), intent).setup().get();
            // Lets network answers reach the screen before it is read.
            settle(2000);
            View root = activity.getWindow().getDecorView();
            StringBuilder tree = new StringBuilder();
            describe(root, "", tree);
            System.out.println(tree);
            // Named after -Dscreen as given, prefix included.
            File png = new File("target/screens/" + screen + ".png");
            screenshot(root, png);
            System.out.println("screenshot: " + png);
        } finally {
            // Stopped even when the launch fails, so the port is freed.
            server.stop();
        }
    }

    /** Starts the stand-in server and points the app's API setting at it. */
    public static ForumServer startServer(String dataFile) throws Exception {
        ForumServer server = ForumServer.start(dataFile);
        // The key the app reads its API address from, so its requests reach this server.
        PrefsManager.getInstance().putString(RetrofitClient.KEY_API_BASE_URL, server.url());
        return server;
    }

    /** Signs in the data's user uid through the user store's own sign-in call, as the login screen would. */
    public static void signIn(ForumServer server, int uid) {
        // Finds the user in the data's users array by uid; the first match wins.
        for (Object user : server.data().getJSONArray("users")) {
            if (((JSONObject) user).getIntValue("uid") == uid) {
                UserDataManager.getInstance().login(((JSONObject) user).toJavaObject(UserInfoEntity.class));
                return;
            }
        }
        // An unknown uid stops the run rather than starting signed out.
        throw new IllegalArgumentException("no user " + uid);
    }

    /** Runs the main thread's work, including answers that arrive from the network, for a while. */
    public static void settle(long millis) throws InterruptedException {
        // Wall-clock time, because answers come from real network threads; the looper is idled
        // between short sleeps.
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        // One last idle so work posted during the final sleep is not left queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Class<? extends Activity> activityClass(String screen) throws Exception {
        if (screen.startsWith("example:")) {
            return ListsExample.class;
        }
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Matched on the name after the last dot; the first declared activity with that name wins.
        for (ActivityInfo info : pm.getPackageInfo("com.zenronia.forum", PackageManager.GET_ACTIVITIES).activities) {
            if (info.name.endsWith("." + screen)) {
                return Class.forName(info.name).asSubclass(Activity.class);
            }
        }
        throw new IllegalArgumentException("no screen " + screen);
    }

    private static void describe(View view, String indent, StringBuilder out) {
        // Hidden and gone views are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append(indent).append(view.getClass().getSimpleName());
        // Only app resource ids, above 0x7f000000, are named; framework and generated ids are left
        // out.
        if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }

    private static void screenshot(View root, File png) throws Exception {
        // The view must be laid out already: a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates target/screens if it is missing.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
