/*
 * On its broadcast, loads settings from the "CleanMaterCPUCooler" preferences. If autostart is on,
 * it opens MainActivity, shows a status-bar notification describing the auto-boost frequency, and
 * schedules auto-kill when no next run is recorded. The notification manager is held in a static
 * field that the helper methods share, so a non-null value means this class last built a
 * notification.
 */
package com.mivotia.virus.cleaner.speed.booster.cooler.boost;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivotia.virus.cleaner.speed.booster.MainActivity;
import com.mivotia.virus.cleaner.speed.booster.R;

public class AutoStartRece extends BroadcastReceiver {

    private static NotificationManager mNotificationManager;

    /**
     * Cancels every notification the app has posted and drops the stored manager. It does nothing
     * when none is held.
     */
    public static void ClearNotification(Context context) {
        if (mNotificationManager != null) {
            mNotificationManager.cancelAll();
            mNotificationManager = null;
        }
    }

    public static void RefreshNotification(Context context) {
        if (DefaultSettings.IS_NOTIFICATION_ENABLE) {
            // The field is cleared just before the null check, so while notifications are enabled,
            // each call rebuilds the notification.
            mNotificationManager = null;
            if (mNotificationManager == null) {
                String Message = "";
                // The outer switch has only a default case, so the auto-kill value does not change
                // the message. It must still parse as an int, because Integer.parseInt throws
                // NumberFormatException otherwise.
                switch (Integer.parseInt(DefaultSettings.GetAutoKill())) {
                    default:
                        String AutoKillFrequency = "";
                        // Frequencies are in milliseconds: 1800000 is 30 minutes and 14400000 is 4
                        // hours. Any unlisted value leaves the text empty, giving "Auto Boost
                        // Frequency: ".
                        switch (Integer.parseInt(DefaultSettings
                                .GetAutoKillFrequency())) {
                            case 0:
                                AutoKillFrequency = "When Screen Off";
                                break;
                            case 1800000:
                                AutoKillFrequency = "Every Half Hour";
                                break;
                            case 3600000:
                                AutoKillFrequency = "Every One Hour";
                                break;
                            case 7200000:
                                AutoKillFrequency = "Every Two Hour";
                                break;
                            case 14400000:
                                AutoKillFrequency = "Every Four Hour";
                                break;
                        }
                        Message = "Auto Boost Frequency: "
                                + AutoKillFrequency;
                        break;
                }
                mNotificationManager = BoosterLibrary.buildNotification(context,
                        MainActivity.class, context.getString(R.string.app_name), Message, R.mipmap.ic_launcher,
                        R.layout.status_bar_notifications);
            }
        } else {
            if (mNotificationManager != null) {
                mNotificationManager.cancelAll();
                mNotificationManager = null;
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Settings must be assigned and restored first, because the flags checked below are read
        // from them.
        DefaultSettings.Settings = context.getSharedPreferences("CleanMaterCPUCooler",
                Context.MODE_PRIVATE);
        DefaultSettings.restoreSettings(context);
        if (DefaultSettings.IS_AUTOSTART_ENABLE) {
            Intent intentmain = new Intent(context, MainActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a receiver's
            // non-activity context.
            intentmain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentmain);
            if (DefaultSettings.IS_NOTIFICATION_ENABLE) {
                RefreshNotification(context);
            }
            if (DefaultSettings.AUTO_KILL_LEVEL > 0)
            {
                // Scheduling happens only when NextRun is unset, so a run already recorded in this
                // process, such as one AlarmRece set, is not rescheduled.
                if (BoosterLibrary.NextRun == null) {
                    BoosterLibrary.ScheduleAutoKill(context, false,
                            DefaultSettings.AUTO_KILL_FREQUENCY);
                }
            }
        }

    }
}
