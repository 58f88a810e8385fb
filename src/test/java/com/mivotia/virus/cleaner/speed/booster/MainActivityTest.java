package com.mivotia.virus.cleaner.speed.booster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
        Device.storage();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Boost", pager.getAdapter().getPageTitle(0));
        assertEquals("Clean", pager.getAdapter().getPageTitle(1));
        assertEquals("AntiVirus", pager.getAdapter().getPageTitle(2));
        java.util.List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        assertEquals(3, tabs.size());
        assertEquals(Boost.class, tabs.get(0).getClass());
        assertEquals(Clean.class, tabs.get(1).getClass());
        assertEquals(AntiVirus.class, tabs.get(2).getClass());
        assertEquals(AppService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
        print(activity.getWindow().getDecorView(), "");
    }

    /** The README's start command shows the screen through this. */
    private static void print(View view, String indent) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
