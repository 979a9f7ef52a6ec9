/*
 * Tests PrivateProtectActivity's privacy switches, permission rows and navigation under
 * Robolectric. Switch states are stored in the default MMKV store. A second instance started in
 * the same test must read them back, so the first test depends on the store lasting across
 * instances within one test. The location switch's row and divider are visible only while the
 * recommend switch is on, and the test checks this in both directions.
 */
package com.zenronia.forum.activity.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qianfanyun.base.wedgit.ToggleButton;
import com.tencent.mmkv.MMKV;
import com.zenronia.forum.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrivateProtectActivityTest {

    private static Activity start() {
        Activity activity = Robolectric.buildActivity(PrivateProtectActivity.class).setup().get();
        // Runs pending main-looper tasks, so work posted during setup has finished before the test
        // reads views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static ToggleButton toggle(Activity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void switchesAreStoredAndShownAgainAfterRestart() {
        Activity first = start();
        // Defaults with nothing stored: recommend and location are on, and search and read history
        // are off.
        assertTrue(toggle(first, R.id.toggle_recommend).isToggleOn());
        assertTrue(toggle(first, R.id.toggle_location_ctr).isToggleOn());
        assertFalse(toggle(first, R.id.toggle_search_history).isToggleOn());
        assertFalse(toggle(first, R.id.toggle_read_history).isToggleOn());
        assertEquals(View.VISIBLE, first.findViewById(R.id.rl_recommend_location_ctr).getVisibility());

        // Location is turned off before recommend, so both stored keys end up false. Turning
        // recommend off then hides the location row and its divider.
        toggle(first, R.id.toggle_location_ctr).performClick();
        toggle(first, R.id.toggle_recommend).performClick();
        toggle(first, R.id.toggle_read_history).performClick();
        assertEquals(View.GONE, first.findViewById(R.id.rl_recommend_location_ctr).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.v_divider_recommend_location_ctr).getVisibility());
        MMKV store = MMKV.defaultMMKV();
        // Each getBoolean uses the opposite of the expected value as its default, so the check
        // fails if the key was never written.
        assertFalse(store.getBoolean("recommend", true));
        assertFalse(store.getBoolean("recommend_location", true));
        assertTrue(store.getBoolean("not_save_read_history", false));

        // A fresh instance must show the stored states, not the defaults, which proves the
        // switches survive a restart.
        Activity again = start();
        assertFalse(toggle(again, R.id.toggle_recommend).isToggleOn());
        assertFalse(toggle(again, R.id.toggle_location_ctr).isToggleOn());
        assertFalse(toggle(again, R.id.toggle_search_history).isToggleOn());
        assertTrue(toggle(again, R.id.toggle_read_history).isToggleOn());
        assertEquals(View.GONE, again.findViewById(R.id.rl_recommend_location_ctr).getVisibility());

        // Switching recommend back on shows the location row and divider again and stores
        // recommend as true.
        toggle(again, R.id.toggle_recommend).performClick();
        assertEquals(View.VISIBLE, again.findViewById(R.id.rl_recommend_location_ctr).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.v_divider_recommend_location_ctr).getVisibility());
        assertTrue(store.getBoolean("recommend", false));
    }

    @Test
    public void permissionRowsShowGrantStateAndOpenAppSettings() {
        // Only CAMERA is granted. Row 0 therefore shows the not-granted label and row 1 shows the
        // granted label.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity activity = start();
        assertEquals("允许\"" + activity.getString(R.string.app_name) + "\"",
                ((TextView) activity.findViewById(R.id.tv_app_name)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The permission list is expected to hold five rows.
        assertEquals(5, list.getAdapter().getItemCount());
        View storage = list.findViewHolderForAdapterPosition(0).itemView;
        View camera = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("去设置", ((TextView) storage.findViewById(R.id.tv_right)).getText().toString());
        assertEquals("已开启", ((TextView) camera.findViewById(R.id.tv_right)).getText().toString());

        // Tapping a not-granted row opens this app's details page in system settings, addressed by
        // a package: URI.
        storage.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:com.zenronia.forum", intent.getDataString());
    }

    @Test
    public void guideRowOpensGuideAndBackCloses() {
        Activity activity = start();
        activity.findViewById(R.id.rl_person_info_guide).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonInfoGuideActivity.class.getName(), intent.getComponent().getClassName());

        // The left icon in the title bar finishes the activity.
        activity.findViewById(R.id.iv_left).performClick();
        assertTrue(activity.isFinishing());
    }
}
