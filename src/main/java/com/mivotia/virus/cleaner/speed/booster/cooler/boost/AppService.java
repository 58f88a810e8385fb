/*
 * Keeps a started service alive that, once a second, checks the clock and posts a reminder
 * notification at the top of an hour. SharedPreferences file "Reg" holds two values: "timePref"
 * picks how many top-of-hour ticks pass between notifications, and "rem" counts the ticks already
 * seen. Each step in that count, and each notification, is followed by stopping and starting the
 * service again. A second thread started in onStartCommand also restarts the service once, about a
 * second later, when the start time is not on the hour.
 */
package com.mivotia.virus.cleaner.speed.booster.cooler.boost;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.mivotia.virus.cleaner.speed.booster.MainActivity;
import com.mivotia.virus.cleaner.speed.booster.R;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class AppService extends Service {

    /**
     * Used both as the Timer delay and as its period, in milliseconds: the first check runs one
     * second after onStartCommand, then one runs every second.
     */
    private final int UPDATE_INTERVAL = 1000;
    /**
     * Created with the instance; onDestroy cancels it, which ends the per-second task.
     */
    private Timer timer = new Timer();
    static boolean isRunning = false;
    /**
     * Serves as both the notify id and the PendingIntent request code, so each new reminder
     * replaces the one already shown.
     */
    public static final int NOTIFICATION_ID = 1;

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only through startService.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The second and minute are read once, when the start command arrives, and the thread
        // below uses this snapshot.
        final Calendar cal = Calendar.getInstance();
        final int sec = cal.get(Calendar.SECOND);
        final int min = cal.get(Calendar.MINUTE);
        Thread time = new Thread() {
            @Override
            public void run() {
                // Both must be non-zero for the restart. Started at 10:15:30 (min 15, sec 30), it
                // sleeps one second, then stops and starts the service. Started at 10:00:30, min
                // is 0, so the thread exits at once.
                if (sec != 0 && min != 0) {
                    try {
                        sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Intent in = new Intent(AppService.this, AppService.class);
                    AppService.this.stopService(in);
                    Intent intent = new Intent(AppService.this, AppService.class);
                    AppService.this.startService(intent);

                }
            }
        };
        time.start();
        // Fixed-rate scheduling keeps ticks one second apart on average, so about one tick should
        // fall in second 0 of minute 0 each hour.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Acts as a flag: 1 means this tick posts the notification and clears the count.
                int REM_ID = 0;
                Calendar cal1 = Calendar.getInstance();
                final int sec1 = cal1.get(Calendar.SECOND);
                final int min1 = cal1.get(Calendar.MINUTE);

                String title = "title";
                String desc = "description";

                // The notification is built on every tick, but it is only posted when the
                // top-of-hour branch below sets REM_ID to 1.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(AppService.this);

                Intent notificationIntent = new Intent(AppService.this, MainActivity.class);
                // Tapping the notification opens MainActivity. FLAG_IMMUTABLE stops the receiver
                // from changing the intent, and recent Android versions require a mutability flag
                // to be given.
                PendingIntent contentIntent = PendingIntent.getActivity(AppService.this, NOTIFICATION_ID, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                builder.setContentIntent(contentIntent);

                // From Jelly Bean on, the custom_notification layout supplies the visible content.
                // Older builds instead set a large icon, a title and text directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // inflate and decorate the custom view
                    RemoteViews customView = new RemoteViews(getPackageName(), R.layout.custom_notification);
                    builder = builder.setContent(customView);
                    builder.setSmallIcon(R.mipmap.ic_launcher);
                    // Android reads this as alternating off and on times in milliseconds, starting
                    // with off: wait 1 s, vibrate 1 s, pause 1 s, vibrate 1 s, pause 1 s.
                    long[] v = {1000, 1000, 1000, 1000, 1000};
                    builder.setVibrate(v);
                    Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    builder.setSound(alarmSound);
                } else {
                    Resources resources = getResources();
                    builder.setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher));
                    Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    builder.setSound(alarmSound);
                    builder.setSmallIcon(R.mipmap.ic_launcher);
                    long[] v = {1000, 1000, 1000, 1000, 1000};
                    builder.setVibrate(v);

                    if (title.contentEquals(""))
                        builder.setContentTitle(AppService.this.getApplicationContext().getString(R.string.app_name));
                    else {
                        builder.setContentTitle(
                                AppService.this.getApplicationContext()
                                        .getString(R.string.app_name));
                    }
                    if (desc.contentEquals(""))
                        builder.setContentText("Heavy Junks found tap to clean");
                    else {
                        builder.setContentText(
                                "Heavy Junks found tap to clean");
                    }
                }
                // Only the tick that falls at mm:ss = 00:00 goes further. Every other tick just
                // builds and discards the builder.
                if (sec1 == 0 && min1 == 0) {
                    SharedPreferences sp2 = getSharedPreferences("Reg", MODE_PRIVATE);
                    // timePref defaults to "1" and rem to "". Any timePref other than "1" to "4"
                    // matches no branch, so nothing is posted or restarted.
                    String timePref = sp2.getString("timePref", "1");
                    String rem = sp2.getString("rem", "");
                    // For "1", an empty count posts the notification every hour.
                    if (timePref.contentEquals("1")) {
                        if (rem.contentEquals("")) {
                            REM_ID = 1;
                        } else {
                            Intent in = new Intent(AppService.this, AppService.class);
                            AppService.this.stopService(in);
                            Intent intent = new Intent(AppService.this, AppService.class);
                            AppService.this.startService(intent);
                        }
                    } else if (timePref.contentEquals("2")) {
                        if (rem.contentEquals("2")) {
                            REM_ID = 1;
                        } else {
                            SharedPreferences.Editor editor2 = sp2.edit();
                            editor2.putString("rem", "2");
                            editor2.apply();
                            Intent in = new Intent(AppService.this, AppService.class);
                            AppService.this.stopService(in);
                            Intent intent = new Intent(AppService.this, AppService.class);
                            AppService.this.startService(intent);
                        }
                    } else if (timePref.contentEquals("3")) {
                        if (rem.contentEquals("3")) {
                            REM_ID = 1;
                        } else {
                            if (rem.contentEquals("")) {
                                SharedPreferences.Editor editor2 = sp2.edit();
                                editor2.putString("rem", "2");
                                editor2.apply();
                                Intent in = new Intent(AppService.this, AppService.class);
                                AppService.this.stopService(in);
                                Intent intent = new Intent(AppService.this, AppService.class);
                                AppService.this.startService(intent);
                            } else if (rem.contentEquals("2")) {
                                SharedPreferences.Editor editor2 = sp2.edit();
                                editor2.putString("rem", "3");
                                editor2.apply();
                                Intent in = new Intent(AppService.this, AppService.class);
                                AppService.this.stopService(in);
                                Intent intent = new Intent(AppService.this, AppService.class);
                                AppService.this.startService(intent);
                            }
                        }
                    } else if (timePref.contentEquals("4")) {
                        if (rem.contentEquals("4")) {
                            REM_ID = 1;
                        } else {
                            if (rem.contentEquals("")) {
                                SharedPreferences.Editor editor2 = sp2.edit();
                                editor2.putString("rem", "2");
                                editor2.apply();
                                Intent in = new Intent(AppService.this, AppService.class);
                                AppService.this.stopService(in);
                                Intent intent = new Intent(AppService.this, AppService.class);
                                AppService.this.startService(intent);
                            } else if (rem.contentEquals("2")) {
                                SharedPreferences.Editor editor2 = sp2.edit();
                                editor2.putString("rem", "3");
                                editor2.apply();
                                Intent in = new Intent(AppService.this, AppService.class);
                                AppService.this.stopService(in);
                                Intent intent = new Intent(AppService.this, AppService.class);
                                AppService.this.startService(intent);
                            } else if (rem.contentEquals("3")) {
                                SharedPreferences.Editor editor2 = sp2.edit();
                                editor2.putString("rem", "4");
                                editor2.apply();
                                Intent in = new Intent(AppService.this, AppService.class);
                                AppService.this.stopService(in);
                                Intent intent = new Intent(AppService.this, AppService.class);
                                AppService.this.startService(intent);
                            }
                        }
                    }
                    // Posts, then resets the count with commit, which writes to disk on this timer
                    // thread before the restart is requested.
                    if (REM_ID == 1) {
                        NotificationManager notificationManager = (NotificationManager)
                                getSystemService(Context.NOTIFICATION_SERVICE);
                        Notification notification = builder.build();
                        notificationManager.notify(NOTIFICATION_ID, notification);
                        SharedPreferences.Editor editorc = sp2.edit();
                        editorc.putString("rem", "");
                        editorc.commit();
                        Intent in = new Intent(AppService.this, AppService.class);
                        AppService.this.stopService(in);
                        Intent intent = new Intent(AppService.this, AppService.class);
                        AppService.this.startService(intent);
                    }
                }
            }
        }, UPDATE_INTERVAL, UPDATE_INTERVAL);
        // START_STICKY asks the system to recreate the service after its process is killed.
        // onStartCommand then runs again and starts a fresh timer.
        return START_STICKY;
    }
}
