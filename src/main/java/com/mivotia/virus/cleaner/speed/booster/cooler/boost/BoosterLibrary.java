/*
 * Static helpers behind the boost feature. GetRunningProcess turns the system's running-process
 * list into one ProcessDetails per package, and KillProcess asks the system to kill the chosen
 * ones. ScheduleAutoKill arms or disarms the automatic kill through a repeating alarm or a
 * screen-off receiver, and buildNotification posts the ongoing status notification. NextRun and
 * screenOffRece are process-wide static state, so arming and cancelling must both go through
 * ScheduleAutoKill to stay in step.
 */
package com.mivotia.virus.cleaner.speed.booster.cooler.boost;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.mivotia.virus.cleaner.speed.booster.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Lists and kills running apps, schedules the automatic kill and posts the status notification.
 */
public class BoosterLibrary {

    /**
     * The id is fixed, so each buildNotification call replaces the previous notification instead
     * of adding one.
     */
    public static final int NOTIFICATION_ID = 2;

    /** When the next automatic kill is due; null until one is scheduled. */
    public static Date NextRun;

    /**
     * Holds the registered screen-off receiver, or null, so a later cancel can unregister the same
     * instance and a repeated schedule does not register a second one.
     */
    private static ScreenOffRece screenOffRece;

    /**
     * Threshold 0 admits every importance level, and skipIgnored true drops ignored packages.
     */
    public static ArrayList<ProcessDetails> GetRunningProcess(Context context, ActivityManager activityManager) {
        return GetRunningProcess(context, activityManager, 0, true);
    }

    /**
     * One entry per running app whose process importance is at least threshold (higher is less
     * important); with skipIgnored, ignored packages are left out.
     */
    public static ArrayList<ProcessDetails> GetRunningProcess(Context context, ActivityManager activityManager,
                                                              int threshold, boolean skipIgnored) {
        ArrayList<ProcessDetails> list = new ArrayList<>();
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        // getRunningAppProcesses may return null, and then the result is an empty list rather than
        // null.
        if (processes == null) {
            return list;
        }
        // Tracks packages already added, so processes sharing a package appear once, as the first
        // in the system's order.
        Set<String> seen = new HashSet<>();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Importance values rise as a process matters less, so a threshold of 400 keeps
            // importance 400 and above and drops foreground processes at 100.
            if (process.importance < threshold) {
                continue;
            }
            // Built before the filters because the package name comes from it; its constructor
            // also queries memory and loads the label and icon, even for entries that are then
            // dropped.
            ProcessDetails details = new ProcessDetails(context, activityManager, process);
            // seen.add runs first, so an ignored package is still marked as seen and its later
            // processes are dropped too.
            if (!seen.add(details.getPackageName())
                    || (skipIgnored && ProcessDetails.IsIgnored(context, details.getPackageName()))) {
                continue;
            }
            list.add(details);
        }
        return list;
    }

    public static void KillApp(Context context, ActivityManager activityManager, String packageName) {
        activityManager.killBackgroundProcesses(packageName);
    }

    public static int KillProcess(Context context, ArrayList<ProcessDetails> list, ActivityManager activityManager) {
        return KillProcess(context, list, activityManager, false);
    }

    /** Kills every entry, or with selectedOnly the selected ones; returns how many. */
    public static int KillProcess(Context context, ArrayList<ProcessDetails> list, ActivityManager activityManager,
                                  boolean selectedOnly) {
        int killed = 0;
        for (ProcessDetails details : list) {
            // With selectedOnly false every entry is killed; killed counts the kill requests made,
            // not processes confirmed gone.
            if (!selectedOnly || details.getSelected()) {
                KillApp(context, activityManager, details.getPackageName());
                killed++;
            }
        }
        return killed;
    }

    public static boolean IsGingerbreadOrlater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    /**
     * Frequency 0 kills when the screen goes off, through a receiver that only a running context
     * can register; any other frequency repeats an AlarmRece alarm every that many milliseconds.
     */
    public static void ScheduleAutoKill(Context context, boolean cancel, long frequency) {
        // The application context outlives any activity, so neither the receiver nor the pending
        // intent holds on to the caller.
        Context app = context.getApplicationContext();
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The same request code and intent are used each time, so this yields a PendingIntent
        // matching the one used earlier, which is what lets cancel remove the alarm.
        PendingIntent alarm = PendingIntent.getBroadcast(app, 0, new Intent(app, AlarmRece.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (cancel) {
            alarmManager.cancel(alarm);
            // Cancelling clears both mechanisms, whichever one was armed.
            if (screenOffRece != null) {
                app.unregisterReceiver(screenOffRece);
                screenOffRece = null;
            }
            NextRun = null;
            return;
        }
        // For frequency 0 this is simply the current time.
        NextRun = new Date(System.currentTimeMillis() + frequency);
        if (frequency == 0) {
            // Registering only when no receiver is held keeps a single receiver even if scheduling
            // is repeated.
            if (screenOffRece == null) {
                screenOffRece = new ScreenOffRece();
                app.registerReceiver(screenOffRece, new IntentFilter(Intent.ACTION_SCREEN_OFF));
            }
        } else {
            // RTC_WAKEUP wakes the device; the first run is one interval from now and then repeats
            // every interval, so 3,600,000 gives an hourly kill.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, NextRun.getTime(), frequency, alarm);
        }
    }

    public static NotificationManager buildNotification(Context context, Class<?> activity, String title,
                                                        String message, int icon, int layout) {
        // The given layout must contain views with the ids icon, title and text.
        RemoteViews views = new RemoteViews(context.getPackageName(), layout);
        views.setImageViewResource(R.id.icon, icon);
        views.setTextViewText(R.id.title, title);
        views.setTextViewText(R.id.text, message);
        // Tapping the notification opens the given activity class.
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, activity),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Marked ongoing, so the user cannot swipe the notification away.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(message)
                .setContent(views)
                .setContentIntent(open)
                .setOngoing(true);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NOTIFICATION_ID, builder.build());
        // Returns the manager so that the caller can later cancel NOTIFICATION_ID.
        return manager;
    }
}
