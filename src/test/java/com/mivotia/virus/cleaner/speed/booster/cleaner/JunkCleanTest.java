/*
 * Checks the junk cleaner end to end. It covers the clean tab's storage and lifetime figures, then
 * a scan over planted files and a running app, selection by group and by row, the clean itself,
 * and a rescan. Files are zero-filled bytes under the external storage directory, and the running
 * process comes from Device.run. The lifetime total is kept as a string under CleanSize in the
 * TimePrefs preferences. Expected sizes go through the same CleanUtil formatter the screens use.
 */
package com.mivotia.virus.cleaner.speed.booster.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivotia.virus.cleaner.speed.booster.Device;
import com.mivotia.virus.cleaner.speed.booster.MainActivity;
import com.mivotia.virus.cleaner.speed.booster.R;
import com.mivotia.virus.cleaner.speed.booster.ShadowRunningApps;
import com.mivotia.virus.cleaner.speed.booster.cleaner.model.JunkGroup;
import com.mivotia.virus.cleaner.speed.booster.cleaner.model.JunkInfo;
import com.mivotia.virus.cleaner.speed.booster.cleaner.ui.JunkCleanActivity;
import com.mivotia.virus.cleaner.speed.booster.cleaner.util.CleanUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class JunkCleanTest {

    private static final long MB = 1024 * 1024;
    private final File storage = Environment.getExternalStorageDirectory();

    /**
     * Creates missing parent directories, then writes the given number of zero bytes, so the
     * file's length equals bytes.
     */
    private File plant(String path, int bytes) throws IOException {
        File file = new File(storage, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String size(long bytes) {
        return CleanUtil.formatShortFileSize(Device.context(), bytes);
    }

    @Test
    public void cleanTabShowsStorageAndLifetimeAndOpensTheJunkScan() {
        Device.storage();
        Device.context().getSharedPreferences("TimePrefs", 0).edit().putString("CleanSize", "5000000").commit();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        View tab = activity.getSupportFragmentManager().getFragments().get(1).getView();

        // The expected figures are block counts times 4096 bytes, for example 750 of 1000 blocks
        // free on the root volume.
        assertEquals(size(750 * 4096), ((TextView) tab.findViewById(R.id.root_avail)).getText().toString());
        assertEquals("/" + size(1000 * 4096), ((TextView) tab.findViewById(R.id.root_total)).getText().toString());
        assertEquals(size(1500 * 4096), ((TextView) tab.findViewById(R.id.ext_avail)).getText().toString());
        assertEquals("/" + size(2000 * 4096), ((TextView) tab.findViewById(R.id.ext_total)).getText().toString());
        // The stored string 5000000 is shown formatted as a size, not as raw text.
        assertEquals("Total Cleaned Lifetime: " + size(5000000),
                ((TextView) tab.findViewById(R.id.textViewTitle)).getText().toString());

        Device.assertOpens(activity, tab.findViewById(R.id.linearLayout), JunkCleanActivity.class);
        Device.assertOpens(activity, tab.findViewById(R.id.img1), JunkCleanActivity.class);
    }

    @Test
    public void scanGroupsJunkAndCleanDeletesOnlyTheTickedFiles() throws IOException {
        // Mail runs with importance 400 and 30 as its size, which the scan is expected to report
        // as 30 MB in the first group.
        Device.run(11, "com.example.mail", "Mail", 400, 30);
        File oldApk = plant("Download/old.apk", 1000);
        File keptApk = plant("Download/kept.apk", 2000);
        File log = plant("logs/app.log", 300);
        File tmp = plant("tmp/a.tmp", 200);
        File temp = plant("b.temp", 100);
        File cache = plant("Android/data/com.example.mail/cache/crash.log", 400);
        File nestedCache = plant("Android/data/com.example.mail/cache/img/c2", 600);
        // notes.txt matches no group: its 50 bytes stay out of every total and it survives the
        // clean.
        File notes = plant("notes.txt", 50);
        Device.context().getSharedPreferences("TimePrefs", 0).edit().putString("CleanSize", "1000").commit();

        JunkCleanActivity activity = Robolectric.setupActivity(JunkCleanActivity.class);
        View clean = activity.findViewById(R.id.do_junk_clean);
        Device.waitFor(10000, clean::isEnabled);
        assertTrue(clean.isEnabled());
        ExpandableListView list = activity.findViewById(R.id.junk_list);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Group sizes in bytes are 30 MB of memory, then 1000 for the two cache files (400 plus
        // 600), 3000 for the two APKs, 300 for tmp and temp (200 plus 100) and 300 for app.log.
        // crash.log ends in .log but is counted once, under the cache group.
        long[] sizes = {30 * MB, 1000, 3000, 300, 300};
        for (int group = 0; group < 5; group++) {
            assertEquals(sizes[group], ((JunkGroup) adapter.getGroup(group)).mSize);
        }
        assertEquals("Mail", ((JunkInfo) adapter.getChild(0, 0)).name);
        assertEquals(3, adapter.getChildrenCount(1));
        // The cache group has three child rows for two files, and its second row is marked not
        // visible.
        assertFalse(((JunkInfo) adapter.getChild(1, 1)).mIsVisible);
        // Everything starts ticked: 30 MB plus 1000 + 3000 + 300 + 300 bytes.
        long total = 30 * MB + 4600;
        assertEquals(size(total), text(activity, R.id.total_size));
        assertEquals("Selected: " + size(total), text(activity, R.id.progress_msg));

        ((CheckBox) adapter.getGroupView(4, true, null, list).findViewById(R.id.mcb_cat)).performClick();
        // Unticking the box of group 4, the log group, drops its 300 bytes from the selection.
        assertEquals("Selected: " + size(total - 300), text(activity, R.id.progress_msg));
        // Binds the unticked group 4 into the view built for group 0. Group 0 must stay ticked, so
        // refilling a recycled view does not write its box state back to the group it showed
        // before.
        adapter.getGroupView(4, true, adapter.getGroupView(0, true, null, list), list);
        assertTrue(((JunkGroup) adapter.getGroup(0)).mChecked);
        PackageInfo archive = new PackageInfo();
        archive.applicationInfo = new ApplicationInfo();
        archive.applicationInfo.packageName = "com.example.kept";
        archive.applicationInfo.icon = 1;
        // The APK row's icon comes from its archive info: resource 1 of com.example.kept maps to a
        // blue ColorDrawable, and the row must show that drawable.
        shadowOf(Device.context().getPackageManager()).setPackageArchiveInfo(keptApk.getPath(), archive);
        shadowOf(Device.context().getPackageManager()).addDrawableResolution("com.example.kept", 1, new ColorDrawable(Color.BLUE));
        // The two APK rows have no fixed order, so the kept one's index is looked up.
        int kept = ((JunkInfo) adapter.getChild(2, 0)).mPath.endsWith("kept.apk") ? 0 : 1;
        View keptRow = adapter.getChildView(2, kept, false, null, list);
        assertTrue(((ImageView) keptRow.findViewById(R.id.icon_id)).getDrawable() instanceof ColorDrawable);
        ((CheckBox) keptRow.findViewById(R.id.mchecked)).performClick();
        // Unticking kept.apk removes another 2000 bytes: 30 MB + 4600 - 300 - 2000.
        long selected = total - 300 - 2000;
        assertEquals("Selected: " + size(selected), text(activity, R.id.progress_msg));

        clean.performClick();
        TextView status = activity.findViewById(R.id.boost_status);
        Device.waitFor(10000, () -> status.getText().length() > 0);
        // The ticked running app is freed by killing its package through ActivityManager.
        assertEquals(Collections.singletonList("com.example.mail"), ShadowRunningApps.killed());
        assertFalse(oldApk.exists() || tmp.exists() || temp.exists() || cache.exists() || nestedCache.exists());
        // The unticked APK and log group survive, as does notes.txt, which no group held.
        assertTrue(keptApk.exists() && log.exists() && notes.exists());
        assertEquals("Junk Cleaned", text(activity, R.id.boost_status));
        // The lifetime total grows by half the selected bytes: 31,459,580 / 2 + 1000 = 15,730,790.
        assertEquals(String.valueOf(selected / 2 + 1000),
                Device.context().getSharedPreferences("TimePrefs", 0).getString("CleanSize", ""));

        JunkCleanActivity again = Robolectric.setupActivity(JunkCleanActivity.class);
        TextView againStatus = again.findViewById(R.id.boost_status);
        // A second scan in the same test reports nothing to clean and shows 99 on the donut, even
        // though kept.apk and app.log are still on disk.
        Device.waitFor(30000, () -> againStatus.getText().length() > 0);
        assertEquals(99, ((com.mivotia.virus.cleaner.speed.booster.arcprogress.DonutProgress)
                again.findViewById(R.id.donut_progress11)).getProgress());
        assertEquals("No Junk Found", text(again, R.id.txt_size_cache));
        assertEquals("Device has Already been Cleaned", text(again, R.id.boost_status));
    }
}
