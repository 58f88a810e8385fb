/*
 * Checks the reminder service. Started as MainActivity starts it, AppService posts a notification
 * when the local hour turns, or skips hours as the Reg preference timePref asks. Each run moves
 * the default time zone so the hour turns two seconds after the service starts. It then waits past
 * that point and destroys the service, and the zone is put back after every test.
 */
package com.mivotia.virus.cleaner.speed.booster.cooler.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mivotia.virus.cleaner.speed.booster.Device;
import com.mivotia.virus.cleaner.speed.booster.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class AppServiceTest {

    private final TimeZone zone = TimeZone.getDefault();
    private final Context context = Device.context();
    private final NotificationManager notifications =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    private final SharedPreferences reg = context.getSharedPreferences("Reg", 0);

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Starts the service as MainActivity does, in a zone where the hour turns two seconds later. */
    private void startJustBeforeTheHour(Intent start) {
        // Puts local time two seconds before an hour. At 1,000,000 ms into a UTC hour, offset is
        // 3,600,000 - 1,002,000 = 2,598,000, so local time is 3,598,000 ms into its hour, 59:58.
        // floorMod keeps the offset between 0 and 3,599,999, which fits the int the zone takes.
        long offset = Math.floorMod(-(System.currentTimeMillis() + 2000), 3600000L);
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "just before the hour"));
        ServiceController<AppService> service = Robolectric.buildService(AppService.class, start).create().startCommand(0, 1);
        // 3.5 seconds covers the two seconds to the hour, with time to spare before the service is
        // destroyed.
        Device.waitFor(3500);
        service.destroy();
    }

    /**
     * Walks the view tree depth first, collecting the text of every TextView; other leaf views add
     * nothing.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void reminderIsPostedOnTheHour() {
        Device.storage();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The service is started with the very intent MainActivity sent.
        Intent start = shadowOf(activity).getNextStartedService();
        assertEquals(AppService.class.getName(), start.getComponent().getClassName());

        startJustBeforeTheHour(start);
        Notification reminder = shadowOf(notifications).getNotification(AppService.NOTIFICATION_ID);
        List<String> shown = new ArrayList<>();
        // The reminder uses custom RemoteViews, so they are inflated into a throwaway parent and
        // their texts searched; the assertion message lists all texts found.
        texts(reminder.contentView.apply(context, new FrameLayout(context)), shown);
        assertTrue(shown.toString(), shown.contains("Heavy Junks found tap to clean"));
        assertEquals(MainActivity.class.getName(),
                shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void everySecondHourSkipsOneHourThenReminds() {
        // With timePref 2 the first hour only counts down: nothing is posted and rem becomes 2.
        reg.edit().putString("timePref", "2").commit();
        Intent start = new Intent(context, AppService.class);
        startJustBeforeTheHour(start);
        assertNull(shadowOf(notifications).getNotification(AppService.NOTIFICATION_ID));
        assertEquals("2", reg.getString("rem", ""));

        startJustBeforeTheHour(start);
        assertNotNull(shadowOf(notifications).getNotification(AppService.NOTIFICATION_ID));
        // On the next hour the reminder is posted and rem holds an empty string; the default x
        // would show if the key had been removed.
        assertEquals("", reg.getString("rem", "x"));
    }
}
