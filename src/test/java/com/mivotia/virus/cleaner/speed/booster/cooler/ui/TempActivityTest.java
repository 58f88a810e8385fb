/*
 * Drives the CPU-cooler screen under Robolectric with three fake running apps, reusing
 * MemActivityTest's helpers for text, battery broadcasts and row lookup. The checks cover the
 * temperature readout, killing the ticked apps, the drop message, the fan sound and the delayed
 * cooled view. A second test checks the Fahrenheit unit and the muted sound set through default
 * shared preferences.
 */
package com.mivotia.virus.cleaner.speed.booster.cooler.ui;

import static com.mivotia.virus.cleaner.speed.booster.cooler.ui.MemActivityTest.battery;
import static com.mivotia.virus.cleaner.speed.booster.cooler.ui.MemActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.mivotia.virus.cleaner.speed.booster.Device;
import com.mivotia.virus.cleaner.speed.booster.R;
import com.mivotia.virus.cleaner.speed.booster.ShadowRunningApps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TempActivityTest {

    @Before
    public void runApps() {
        Device.run(11, "com.example.mail", "Mail", 400, 30);
        Device.run(12, "com.example.game", "Game", 400, 60);
        Device.run(13, "com.example.music", "Music", 400, 60);
        // Registers the raw fan sound with the shadow media player, with a duration of 300 and no
        // preparation delay. Without this the activity's player has no media to play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + Device.context().getPackageName() + "/" + R.raw.fan_sound), new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    @Test
    public void coolerKillsDropsTheTemperatureAndThenSaysItIsDropping() {
        TempActivity activity = Robolectric.setupActivity(TempActivity.class);
        ListView list = activity.findViewById(R.id.listview);
        assertEquals(3, list.getAdapter().getCount());
        battery(activity, 412);
        assertEquals("41.2 ℃", text(activity, R.id.cpu_info));
        assertEquals("CPU Heat is Increasing Cool It Down!", text(activity, R.id.cpu_status));

        ((CheckBox) MemActivityTest.row(list, "Mail").findViewById(R.id.kill_check)).performClick();
        activity.findViewById(R.id.btn_kill_ram).performClick();
        assertEquals(Arrays.asList("com.example.game", "com.example.music"), ShadowRunningApps.killed());
        // Killing Game and Music is reported as a 1.00 ℃ drop.
        assertEquals("Dropped 1.00 ℃", text(activity, R.id.txt_size_cache));
        assertTrue(activity.mp.isPlaying());
        assertEquals(View.GONE, activity.findViewById(R.id.cooled_layout).getVisibility());
        // The cooled view only appears after the screen's delay, so four seconds of looper time
        // are run. By then the player has been released, reaching END.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cooled_layout).getVisibility());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.mp).getState());

        TempActivity again = Robolectric.setupActivity(TempActivity.class);
        // A fresh launch after cooling shows the dropping message instead of the kill prompt.
        assertEquals("CPU Temperature Is Dropping", text(again, R.id.txt_size_cache));
    }

    @Test
    public void fahrenheitAndSoundFollowTheSettings() {
        // Unit "1" selects Fahrenheit and "sound" false mutes the fan.
        PreferenceManager.getDefaultSharedPreferences(Device.context()).edit()
                .putString("Unit", "1").putBoolean("sound", false).commit();
        TempActivity activity = Robolectric.setupActivity(TempActivity.class);
        battery(activity, 356);
        // 35.6 ℃ × 9/5 + 32 = 96.08 ℉.
        assertEquals("96.08 ℉", text(activity, R.id.cpu_info));
        activity.findViewById(R.id.btn_kill_ram).performClick();
        assertEquals("Dropped 1.50 ℉", text(activity, R.id.txt_size_cache));
        // The player object still exists with sound off, but it is not started.
        assertEquals(false, activity.mp.isPlaying());
    }
}
