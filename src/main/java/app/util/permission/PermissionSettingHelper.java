package app.util.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** Opens this app's page in the system settings, where its permissions are granted or taken back. */
public class PermissionSettingHelper {
    private final Activity activity;

    public PermissionSettingHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Opens the system details screen for this app. The "package" URI names this app, so the
     * screen opens on its own page rather than on the list of all apps.
     */
    public void goToSetting() {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
