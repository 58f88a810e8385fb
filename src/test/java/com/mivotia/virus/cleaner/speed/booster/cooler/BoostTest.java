/*
 * Checks the memory booster. It covers the boost tab's count of other running apps and its status
 * notification, and checks that leaving MainActivity at once throws nothing on any thread. It also
 * covers the one-tap BoostActivity, which steps through the running apps, kills them, reports the
 * memory freed and says the device is already boosted on a second visit. Processes are declared
 * through Device.run and kills are read back from ShadowRunningApps.
 */
package com.mivotia.virus.cleaner.speed.booster.cooler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.mivotia.virus.cleaner.speed.booster.Device;
import com.mivotia.virus.cleaner.speed.booster.MainActivity;
import com.mivotia.virus.cleaner.speed.booster.R;
import com.mivotia.virus.cleaner.speed.booster.ShadowRunningApps;
import com.mivotia.virus.cleaner.speed.booster.cooler.boost.BoosterLibrary;
import com.mivotia.virus.cleaner.speed.booster.cooler.boost.ProcessDetails;
import com.mivotia.virus.cleaner.speed.booster.cooler.ui.BoostActivity;
import com.mivotia.virus.cleaner.speed.booster.cooler.ui.MemActivity;
import com.mivotia.virus.cleaner.speed.booster.cooler.ui.TempActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class BoostTest {

    @Test
    public void boostTabCountsOtherAppsAndOpensItsScreens() {
        Device.storage();
        Device.run(11, "com.example.mail", "Mail", 400, 30);
        Device.run(12, "com.example.game", "Game", 400, 60);
        Device.run(13, "com.example.music", "Music", 400, 10);
        Device.run(14, Device.context().getPackageName(), "Self", 100, 5);
        // Music is marked ignored before the tab is built.
        ProcessDetails.SetIgnored(true, Device.context(), "com.example.music");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        View tab = activity.getSupportFragmentManager().getFragments().get(0).getView();

        // Of the four processes only Mail and Game are counted; the app's own process and the
        // ignored Music are left out.
        assertEquals("2 App(s)", ((TextView) tab.findViewById(R.id.tv_apps)).getText().toString());
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification status = shadowOf(nm).getNotification(BoosterLibrary.NOTIFICATION_ID);
        // Nothing in this test sets a frequency, and the status notification reports the
        // screen-off mode.
        assertEquals("Auto Boost Frequency: When Screen Off",
                status.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        Device.assertOpens(activity, tab.findViewById(R.id.layoutMemoryConsuming), MemActivity.class);
        Device.assertOpens(activity, tab.findViewById(R.id.layoutBatteryConsuming), TempActivity.class);
        Device.assertOpens(activity, tab.findViewById(R.id.img1), BoostActivity.class);
    }

    @Test
    public void leavingBeforeTheTabsFirstRefreshCrashesNothing() {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions raised on any thread while the activity winds down are collected; the list is
        // copy-on-write because the handler can run on other threads.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            Device.storage();
            // The activity is set up and torn down at once, before the tab's first refresh; the
            // wait gives any work left behind time to run.
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
            Device.waitFor(6000);
        } finally {
            // Restored in finally so later tests get the previous handler even when the wait
            // fails.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(Collections.emptyList(), crashes);
    }

    @Test
    public void oneTapBoostWalksKillsAndReportsThenSaysAlreadyBoosted() {
        Device.run(11, "com.example.mail", "Mail", 400, 30);
        Device.run(12, "com.example.game", "Game", 400, 60);
        Device.run(13, "com.example.music", "Music", 400, 10);
        BoostActivity activity = Robolectric.setupActivity(BoostActivity.class);
        TextView count = activity.findViewById(R.id.count_total);

        Device.waitFor(1000);
        // One app is shown per step: Mail at about one second and Game two seconds later, each
        // with its place among the three.
        assertEquals("Mail\n  \n Boosting 1/3", count.getText().toString());
        Device.waitFor(2000);
        assertEquals("Game\n  \n Boosting 2/3", count.getText().toString());
        TextView status = activity.findViewById(R.id.boost_status);
        Device.waitFor(10000, () -> status.getText().length() > 0);
        // Kills follow the order in which the processes were declared.
        assertEquals(Arrays.asList("com.example.mail", "com.example.game", "com.example.music"),
                ShadowRunningApps.killed());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.boost_done).getVisibility());
        // Released memory is the sum of the three sizes: 30 + 60 + 10 = 100 MB.
        assertEquals(Formatter.formatShortFileSize(activity, 100L * 1024 * 1024),
                ((TextView) activity.findViewById(R.id.txt_size_cache)).getText().toString());
        assertEquals("Memory Released.", ((TextView) activity.findViewById(R.id.boost_status)).getText().toString());

        BoostActivity again = Robolectric.setupActivity(BoostActivity.class);
        // Advances the main looper's clock by three seconds and runs what falls due, instead of
        // waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("Optimized", ((TextView) again.findViewById(R.id.txt_size_cache)).getText().toString());
        assertEquals("Device Already Boosted.", ((TextView) again.findViewById(R.id.boost_status)).getText().toString());
    }

    @Test
    public void oneTapBoostWithNothingElseRunningReleasesNothing() {
        // On a fresh device with nothing else running, the screen still reports memory released,
        // with 0 bytes. The already-boosted result above therefore depends on the boost just done,
        // not on an empty process list.
        BoostActivity activity = Robolectric.setupActivity(BoostActivity.class);
        TextView status = activity.findViewById(R.id.boost_status);
        Device.waitFor(10000, () -> status.getText().length() > 0);
        assertEquals("Memory Released.", status.getText().toString());
        assertEquals(Formatter.formatShortFileSize(activity, 0),
                ((TextView) activity.findViewById(R.id.txt_size_cache)).getText().toString());
    }
}
