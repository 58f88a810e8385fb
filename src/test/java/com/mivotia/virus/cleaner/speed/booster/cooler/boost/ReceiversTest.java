/*
 * Checks the booster's broadcast receivers. Boot restores the auto-kill level and frequency from
 * the CleanMaterCPUCooler preferences, opens MainActivity and posts the status notification. With
 * a frequency set, it also schedules an alarm. Screen-off kills running apps by importance, and
 * the alarm receiver moves BoosterLibrary.NextRun. Broadcasts are delivered by idling the main
 * looper, and the static DefaultSettings fields are set directly between broadcasts.
 */
package com.mivotia.virus.cleaner.speed.booster.cooler.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.mivotia.virus.cleaner.speed.booster.Device;
import com.mivotia.virus.cleaner.speed.booster.MainActivity;
import com.mivotia.virus.cleaner.speed.booster.ShadowRunningApps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    private final Context context = Device.context();
    private final NotificationManager notifications =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    private final AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

    @After
    public void unschedule() {
        // The static settings outlive a test, so they are zeroed and ScheduleAutoKill is called
        // with 0 before the next one.
        BoosterLibrary.ScheduleAutoKill(context, true, 0);
        DefaultSettings.AUTO_KILL_LEVEL = 0;
        DefaultSettings.AUTO_KILL_FREQUENCY = 0;
    }

    private void boot(int level, long frequency) {
        context.getSharedPreferences("CleanMaterCPUCooler", 0).edit()
                .putInt("AUTO_KILL_LEVEL", level).putLong("AUTO_KILL_FREQUENCY", frequency).commit();
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling the main looper delivers the broadcast and runs whatever the receivers post.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String statusText() {
        Notification status = shadowOf(notifications).getNotification(BoosterLibrary.NOTIFICATION_ID);
        return status.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void bootRestoresSettingsPostsTheStatusAndSchedulesTheAlarmOnce() {
        boot(1, 1800000);
        assertEquals(MainActivity.class.getName(),
                shadowOf((Application) context).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Auto Boost Frequency: Every Half Hour", statusText());
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        // 1,800,000 ms is thirty minutes, matching the Every Half Hour label.
        assertEquals(1800000, shadowOf(alarms).peekNextScheduledAlarm().interval);
        boot(1, 1800000);
        // A second boot still leaves one alarm, so rescheduling replaces the earlier alarm instead
        // of adding another.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

        AutoStartRece.ClearNotification(context);
        assertNull(shadowOf(notifications).getNotification(BoosterLibrary.NOTIFICATION_ID));
    }

    @Test
    public void statusLabelsEachFrequency() {
        // Frequencies in milliseconds: 0 means screen off only, then one, two and four hours.
        long[] frequencies = {0, 3600000, 7200000, 14400000};
        String[] labels = {"When Screen Off", "Every One Hour", "Every Two Hour", "Every Four Hour"};
        for (int i = 0; i < frequencies.length; i++) {
            DefaultSettings.AUTO_KILL_FREQUENCY = frequencies[i];
            // RefreshNotification takes the static frequency as set here; no preferences or boot
            // are involved.
            AutoStartRece.RefreshNotification(context);
            assertEquals("Auto Boost Frequency: " + labels[i], statusText());
        }
    }

    @Test
    public void screenOffKillsAppsAtTheLevelsThreshold() {
        Device.run(11, "com.example.mail", "Mail", 400, 30);
        Device.run(12, "com.example.game", "Game", 500, 60);
        Device.run(13, "com.example.music", "Music", 100, 10);
        boot(1, 0);
        // Frequency 0 schedules no alarm, so killing waits for screen off.
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        // Level 1 kills only Game, at importance 500. Level 2 also takes Mail at 400, and level 3
        // Music at 100. Killed processes leave the running list, so each pass adds just the newly
        // eligible apps to the cumulative killed list.
        assertEquals(Arrays.asList("com.example.game"), ShadowRunningApps.killed());
        // The toast counts the apps killed in that pass.
        assertEquals("1 Apps Killed", ShadowToast.getTextOfLatestToast());

        DefaultSettings.AUTO_KILL_LEVEL = 2;
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("com.example.game", "com.example.mail"), ShadowRunningApps.killed());

        DefaultSettings.AUTO_KILL_LEVEL = 3;
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.example.music", ShadowRunningApps.killed().get(2));
    }

    @Test
    public void alarmMovesTheNextRun() {
        DefaultSettings.AUTO_KILL_FREQUENCY = 3600000;
        assertNull(BoosterLibrary.NextRun);
        long before = System.currentTimeMillis();
        context.sendBroadcast(new Intent(context, AlarmRece.class));
        shadowOf(Looper.getMainLooper()).idle();
        // NextRun is null before the broadcast; one alarm broadcast sets it at least an hour past
        // the time taken just before sending.
        assertNotNull(BoosterLibrary.NextRun);
        assertTrue(BoosterLibrary.NextRun.getTime() >= before + 3600000);
    }
}
