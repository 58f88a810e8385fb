/*
 * Checks the permission scan. The anti-virus tab of MainActivity leads to AntivirusActivity, and
 * the scan's expandable list groups installed apps by the permissions they request. Apps are
 * installed through Device, and each group's child rows are built and read back as their text1
 * labels. A row click is checked for the app details intent it starts.
 */
package com.mivotia.virus.cleaner.speed.booster.antivirus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import com.mivotia.virus.cleaner.speed.booster.Device;
import com.mivotia.virus.cleaner.speed.booster.MainActivity;
import com.mivotia.virus.cleaner.speed.booster.R;
import com.mivotia.virus.cleaner.speed.booster.antivirus.adapters.VirusAdapter;
import com.mivotia.virus.cleaner.speed.booster.antivirus.ui.AntivirusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AntivirusTest {

    /**
     * Builds each child row of one group with no recycled view and collects its text1 label, in
     * adapter order.
     */
    private static List<String> labels(ExpandableListAdapter adapter, int group) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < adapter.getChildrenCount(group); i++) {
            View row = adapter.getChildView(group, i, false, null, null);
            labels.add(((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        }
        return labels;
    }

    @Test
    public void antiVirusTabOpensThePermissionScan() {
        Device.storage();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The third fragment is taken as the anti-virus tab; both its memory row and its image
        // must open the scan.
        View tab = activity.getSupportFragmentManager().getFragments().get(2).getView();
        Device.assertOpens(activity, tab.findViewById(R.id.layoutMemoryConsuming), AntivirusActivity.class);
        Device.assertOpens(activity, tab.findViewById(R.id.img1), AntivirusActivity.class);
    }

    @Test
    public void appsStandUnderEveryGroupTheyAskForSortedByLabel() {
        Device.install("com.example.maps", "Maps", false,
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.INTERNET");
        Device.install("com.example.chat", "chat", false, "android.permission.SEND_SMS",
                "android.permission.INTERNET", "android.permission.GET_ACCOUNTS");
        Device.install("com.example.alarm", "Alarm", false, "android.permission.WRITE_SETTINGS");
        // Quiet requests nothing. Phone, installed with true as the third argument, appears in
        // none of the expected groups although it asks for INTERNET.
        Device.install("com.example.quiet", "Quiet", false);
        Device.install("com.android.phone", "Phone", true, "android.permission.CALL_PHONE",
                "android.permission.INTERNET", "android.permission.ACCESS_COARSE_LOCATION");

        AntivirusActivity activity = Robolectric.setupActivity(AntivirusActivity.class);
        VirusAdapter adapter = (VirusAdapter) activity.getExpandableListAdapter();
        assertEquals(6, adapter.getGroupCount());
        View group = adapter.getGroupView(1, true, null, null);
        assertEquals("Access Network", ((TextView) group.findViewById(android.R.id.text1)).getText().toString());
        assertEquals(Arrays.asList("Maps"), labels(adapter, 0));
        List<String> network = labels(adapter, 1);
        // The test app's own label may be listed under network access too; it is removed, if
        // present, before comparing.
        network.remove(Device.context().getApplicationInfo().loadLabel(Device.context().getPackageManager()).toString());
        // chat comes before Maps, so ordering ignores case: plain String order would put Maps
        // first, since uppercase letters sort before lowercase.
        assertEquals(Arrays.asList("chat", "Maps"), network);
        assertEquals(Arrays.asList("chat"), labels(adapter, 2));
        assertEquals(Arrays.asList("chat"), labels(adapter, 3));
        assertEquals(Arrays.asList("Alarm"), labels(adapter, 4));
        // chat fills four groups with three requested permissions, so at least one of its
        // permissions counts toward more than one group.
        assertEquals(Arrays.asList("chat"), labels(adapter, 5));

        // Flat position 1 is the row just below the first group header, so that group must be
        // expanded and its only child, Maps, is the row clicked; the started intent carries the
        // package URI.
        activity.getExpandableListView().performItemClick(null, 1, 0);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals("package:com.example.maps", details.getDataString());
    }
}
