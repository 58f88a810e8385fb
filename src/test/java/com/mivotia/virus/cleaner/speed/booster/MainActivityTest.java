/*
 * Robolectric tests of the app's screens. The first test starts MainActivity and checks the
 * pager's three titled tabs, the fragment classes created for them and that AppService was
 * started, then prints the visible texts. The second test checks that AntivirusActivity shows an
 * AdView banner until a pro flag is set in the viruscleaner preferences, after which the banner
 * holder is empty and invisible.
 */
package com.mivotia.virus.cleaner.speed.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.mivotia.virus.cleaner.speed.booster.antivirus.ui.AntivirusActivity;

import com.mivotia.virus.cleaner.speed.booster.cooler.boost.AppService;
import com.mivotia.virus.cleaner.speed.booster.tabs.AntiVirus;
import com.mivotia.virus.cleaner.speed.booster.tabs.Boost;
import com.mivotia.virus.cleaner.speed.booster.tabs.Clean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsThreeTabsAndStartsTheReminder() {
        // Storage sizes are registered before setupActivity, which runs the activity from onCreate
        // through onResume.
        Device.storage();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Boost", pager.getAdapter().getPageTitle(0));
        assertEquals("Clean", pager.getAdapter().getPageTitle(1));
        assertEquals("AntiVirus", pager.getAdapter().getPageTitle(2));
        java.util.List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        // All three fragments already exist because the offscreen limit of 2 makes the pager
        // create them together.
        assertEquals(3, tabs.size());
        assertEquals(Boost.class, tabs.get(0).getClass());
        assertEquals(Clean.class, tabs.get(1).getClass());
        assertEquals(AntiVirus.class, tabs.get(2).getClass());
        // getNextStartedService returns the intent that the activity passed to startService.
        assertEquals(AppService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
        // Only prints, with no assertion attached.
        print(activity.getWindow().getDecorView(), "");
    }

    @Test
    public void bannerShowsForFreeUsersOnlyAndBackStillCloses() {
        AntivirusActivity free = Robolectric.setupActivity(AntivirusActivity.class);
        LinearLayout banner = free.findViewById(R.id.adlayout);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // Back on the free screen must still finish the activity, whatever the banner is doing.
        free.onBackPressed();
        assertTrue(free.isFinishing());

        // commit writes the flag before the second activity is built, so that activity starts as a
        // pro user.
        Device.context().getSharedPreferences("viruscleaner", 0).edit().putBoolean("pro", true).commit();
        AntivirusActivity pro = Robolectric.setupActivity(AntivirusActivity.class);
        banner = pro.findViewById(R.id.adlayout);
        assertEquals(0, banner.getChildCount());
        assertEquals(View.INVISIBLE, banner.getVisibility());
    }

    /** The README's start command shows the screen through this. */
    private static void print(View view, String indent) {
        // Only shown texts print, which skips hidden views and views inside hidden parents.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Each level of nesting adds two spaces of indent.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
