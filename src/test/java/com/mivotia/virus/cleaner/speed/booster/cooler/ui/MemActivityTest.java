/*
 * Drives the memory-boost screen under Robolectric against three fake running apps that each
 * test's setup registers. The checks cover the list, the selected total, killing the selected apps
 * and the "already boosted" state on the next launch. Row taps are checked under several static
 * click-action modes, and selection is checked under a comma-decimal locale. The static helpers
 * row, text and battery are shared with TempActivityTest, and the click-action mode is static
 * state, so it is reset after each test.
 */
package com.mivotia.virus.cleaner.speed.booster.cooler.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.mivotia.virus.cleaner.speed.booster.Device;
import com.mivotia.virus.cleaner.speed.booster.R;
import com.mivotia.virus.cleaner.speed.booster.ShadowRunningApps;
import com.mivotia.virus.cleaner.speed.booster.arcprogress.DonutProgress;
import com.mivotia.virus.cleaner.speed.booster.cooler.Adapters.ProcessListAdaptersverticalMem;
import com.mivotia.virus.cleaner.speed.booster.cooler.boost.DefaultSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MemActivityTest {

    @Before
    public void runApps() {
        // The last arguments 30, 60 and 10 sum to 100, the "100.00" total the first test expects.
        // Unticking Mail's 30 leaves "70.00".
        Device.run(11, "com.example.mail", "Mail", 400, 30);
        Device.run(12, "com.example.game", "Game", 400, 60);
        Device.run(13, "com.example.music", "Music", 400, 10);
    }

    @After
    public void defaultClickAction() {
        // Tests change this static mode, and it outlives the activity, so 5 is put back to keep it
        // from leaking into later tests.
        DefaultSettings.CLICK_ACTION = 5;
    }

    /**
     * Looks up the row view whose item label matches, failing the test with an AssertionError if
     * none does.
     */
    static View row(ListView list, String label) {
        // Runs pending main-looper work so the adapter's latest data is in place before layout.
        shadowOf(Looper.getMainLooper()).idle();
        // A ListView has no child views until measured and laid out, so a fixed 480 by 1000 pixel
        // size is forced to make every row exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1000);
        for (int i = 0; i < list.getChildCount(); i++) {
            Object tag = list.getChildAt(i).getTag();
            // The view tag is the adapter's row holder, from either the memory adapter or the
            // plain vertical one that the cooler screen uses. Any other tag type makes the cast
            // throw.
            String rowLabel = tag instanceof ProcessListAdaptersverticalMem.ListViewItem2
                    ? ((ProcessListAdaptersverticalMem.ListViewItem2) tag).detailProcess.getLabel()
                    : ((com.mivotia.virus.cleaner.speed.booster.cooler.Adapters.ProcessListAdaptersvertical.ListViewItem2) tag)
                    .detailProcess.getLabel();
            if (rowLabel.equals(label)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + label);
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void battery(android.app.Activity activity, int tenths) {
        // The temperature extra is in tenths of a degree, so 356 is shown as "35.6 ℃".
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("temperature", tenths));
        // Idling delivers the broadcast to the activity's receiver before the caller reads the
        // text.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void memoryBoostListsSelectsKillsAndThenHasNoIssue() {
        MemActivity activity = Robolectric.setupActivity(MemActivity.class);
        ListView list = activity.findViewById(R.id.listview);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("100.00", text(activity, R.id.t_size));
        assertEquals("100.00", text(activity, R.id.c_size));
        // At 35.6 ℃ the status reads "Slightly Heated". At 41.2 ℃ the cooler test expects a
        // stronger message.
        battery(activity, 356);
        assertEquals("35.6 ℃", text(activity, R.id.cpu_info));
        assertEquals("CPU Is Slightly Heated Cool Down!", text(activity, R.id.cpu_status));

        ((CheckBox) row(list, "Mail").findViewById(R.id.kill_check)).performClick();
        // All rows start ticked, so this click unticks Mail and drops the selected total from
        // 100.00 to 70.00.
        assertEquals("70.00", text(activity, R.id.c_size));
        activity.findViewById(R.id.btn_kill_ram).performClick();
        // Only the still-ticked apps are killed, in list order.
        assertEquals(Arrays.asList("com.example.game", "com.example.music"), ShadowRunningApps.killed());
        assertEquals("70.00MB", text(activity, R.id.bb));
        assertEquals("Memory is Released!", text(activity, R.id.txt_size_cache));
        View cooled = activity.findViewById(R.id.cooled_layout);
        // The boost animation runs on its own schedule, so this polls, with a limit of 30000,
        // until the cooled layout shows.
        Device.waitFor(30000, () -> cooled.getVisibility() == View.VISIBLE);
        assertEquals(99, ((DonutProgress) activity.findViewById(R.id.donut_progress)).getProgress());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cooled_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.cooling_layout).getVisibility());

        // A second launch right after a boost finds the recorded boost time recent, so the kill
        // button is hidden.
        MemActivity again = Robolectric.setupActivity(MemActivity.class);
        assertEquals("No Memory Issue!", text(again, R.id.txt_size_cache));
        assertEquals(View.GONE, again.findViewById(R.id.btn_kill_ram).getVisibility());
    }

    @Test
    public void rowTapRunsTheClickAction() {
        MemActivity activity = Robolectric.setupActivity(MemActivity.class);
        ListView list = activity.findViewById(R.id.listview);

        // Mode 1 toggles the tapped row's tick instead of acting on the app.
        DefaultSettings.CLICK_ACTION = 1;
        View mail = row(list, "Mail");
        list.performItemClick(mail, list.indexOfChild(mail), 0);
        assertEquals("70.00", text(activity, R.id.c_size));
        assertFalse(((CheckBox) mail.findViewById(R.id.kill_check)).isChecked());

        // Mode 0 kills the tapped app at once and removes its row.
        DefaultSettings.CLICK_ACTION = 0;
        View game = row(list, "Game");
        list.performItemClick(game, list.indexOfChild(game), 0);
        assertEquals(Collections.singletonList("com.example.game"), ShadowRunningApps.killed());
        assertEquals(2, list.getAdapter().getCount());

        // Mode 4 opens the system app-details screen for the tapped package.
        DefaultSettings.CLICK_ACTION = 4;
        View music = row(list, "Music");
        list.performItemClick(music, list.indexOfChild(music), 0);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals("package:com.example.music", details.getDataString());

        // Mode 5 shows a menu titled with the app's label. Its item at index 2 adds the package to
        // the "IgnoreList" preferences and drops the row.
        DefaultSettings.CLICK_ACTION = 5;
        list.performItemClick(music, list.indexOfChild(music), 0);
        ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Music", menu.getTitle().toString());
        menu.clickOnItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(Device.context().getSharedPreferences("IgnoreList", 0).getBoolean("com.example.music", false));
    }

    @Test
    @Config(qualifiers = "de")
    public void selectingUnderACommaDecimalLocaleKeepsTheTotal() {
        MemActivity activity = Robolectric.setupActivity(MemActivity.class);
        ((CheckBox) row(activity.findViewById(R.id.listview), "Mail").findViewById(R.id.kill_check)).performClick();
        assertEquals("70.00", text(activity, R.id.c_size));
    }

    @Test
    public void aBoostMoreThanTwoMinutesAgoOffersToBoostAgain() {
        // The stored boost time is in minute-resolution yyyyMMddHHmm form, five minutes in the
        // past, beyond the two-minute window.
        String stale = new SimpleDateFormat("yyyyMMddHHmm").format(new Date(System.currentTimeMillis() - 5 * 60000));
        Device.context().getSharedPreferences("TimePrefs", 0).edit().putString("MemTime", stale).commit();
        MemActivity activity = Robolectric.setupActivity(MemActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_kill_ram).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.cooled_layout).getVisibility());
    }
}
