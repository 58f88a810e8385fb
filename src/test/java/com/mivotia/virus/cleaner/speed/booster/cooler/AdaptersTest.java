/*
 * Checks the list adapters of the booster screens by binding rows for apps reported running.
 * running() declares two processes through Device and turns them into ProcessDetails with
 * BoosterLibrary.GetRunningProcess. Each adapter then builds rows with getView, and the row's
 * title, size, icon and checkbox are read back. The checkbox cases show that a row both displays
 * and writes the selected flag of its ProcessDetails.
 */
package com.mivotia.virus.cleaner.speed.booster.cooler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivotia.virus.cleaner.speed.booster.Device;
import com.mivotia.virus.cleaner.speed.booster.R;
import com.mivotia.virus.cleaner.speed.booster.cleaner.util.CleanUtil;
import com.mivotia.virus.cleaner.speed.booster.cooler.Adapters.IgnoreListAdapter;
import com.mivotia.virus.cleaner.speed.booster.cooler.Adapters.ProcessListAdaptersvertical;
import com.mivotia.virus.cleaner.speed.booster.cooler.Adapters.ProcessListAdaptersverticalMem;
import com.mivotia.virus.cleaner.speed.booster.cooler.boost.BoosterLibrary;
import com.mivotia.virus.cleaner.speed.booster.cooler.boost.ProcessDetails;
import com.mivotia.virus.cleaner.speed.booster.cooler.boost.ProcessListAdapterss;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    private final Context context = Device.context();

    private ArrayList<ProcessDetails> running() {
        // Mail at 3 and Game at 6, both at importance 400; the tests expect Mail first and Game
        // second in the returned list.
        Device.run(11, "com.example.mail", "Mail", 400, 3);
        Device.run(12, "com.example.game", "Game", 400, 6);
        return BoosterLibrary.GetRunningProcess(context,
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
    }

    @Test
    public void processRowShowsIconLabelSizeAndSelection() {
        ArrayList<ProcessDetails> apps = running();
        // Game is deselected before binding so its row can later show an unticked box.
        apps.get(1).setSelected(false);
        ProcessListAdapterss.ProcessListAdapter adapter = new ProcessListAdapterss.ProcessListAdapter(context, apps);
        View row = adapter.getView(0, null, null);
        assertEquals("Mail", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // The 3 given to Device.run is shown as 3 MB, formatted the way the cleaner formats sizes.
        assertEquals(CleanUtil.formatShortFileSize(context, 3 * 1024 * 1024),
                ((TextView) row.findViewById(R.id.size)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.icon)).getDrawable());
        // Mail was not touched, so ProcessDetails from GetRunningProcess start selected and the
        // box is ticked.
        assertTrue(((CheckBox) row.findViewById(R.id.kill_check)).isChecked());
        ((CheckBox) row.findViewById(R.id.kill_check)).performClick();
        // Tapping the box writes through to the model: Mail is no longer selected.
        assertFalse(apps.get(0).getSelected());
        // Handing Mail's row back as the recycled view must rebind it fully: the title becomes
        // Game and the box shows Game's unselected state.
        View reused = adapter.getView(1, row, null);
        assertEquals("Game", ((TextView) reused.findViewById(R.id.title)).getText().toString());
        assertFalse(((CheckBox) reused.findViewById(R.id.kill_check)).isChecked());
    }

    @Test
    public void verticalRowsBindWithCheckBoxesOff() {
        ProcessListAdaptersvertical.ProcessListAdapter cooler = new ProcessListAdaptersvertical.ProcessListAdapter(context, running());
        // Boxes are switched off before any row is built; the title must still bind.
        cooler.setCheckBoxEnable(false);
        assertEquals("Mail", ((TextView) cooler.getView(0, null, null).findViewById(R.id.title)).getText().toString());
        ProcessListAdaptersverticalMem.ProcessListAdapter memory = new ProcessListAdaptersverticalMem.ProcessListAdapter(context, running());
        memory.setCheckBoxEnable(false);
        assertEquals("Mail", ((TextView) memory.getView(0, null, null).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void ignoreRowShowsIconLabelAndSelection() {
        IgnoreListAdapter.IgnoreListAdapters adapter = new IgnoreListAdapter.IgnoreListAdapters(context, running());
        // Position 1 is Game; the ignore list shows its icon and label, and the box reflects
        // Game's default selected state.
        View row = adapter.getView(1, null, null);
        assertEquals("Game", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.icon)).getDrawable());
        assertTrue(((CheckBox) row.findViewById(R.id.kill_check)).isChecked());
    }
}
