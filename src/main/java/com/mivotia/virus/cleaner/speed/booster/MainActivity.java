/*
 * Builds the main screen as a ViewPager whose adapter creates a Boost, Clean or AntiVirus fragment
 * for pages 0, 1 and 2, titled from TITLES, and then starts AppService. The page count comes from
 * TITLES, so a new tab needs both a title there and a case in getItem.
 */
package com.mivotia.virus.cleaner.speed.booster;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.mivotia.virus.cleaner.speed.booster.cooler.boost.AppService;
import com.mivotia.virus.cleaner.speed.booster.tabs.AntiVirus;
import com.mivotia.virus.cleaner.speed.booster.tabs.Boost;
import com.mivotia.virus.cleaner.speed.booster.tabs.Clean;

/**
 * The start: the Boost, Clean and AntiVirus tabs in a pager, and the reminder service.
 */
public class MainActivity extends FragmentActivity {

    /**
     * Page titles by position; the array's length is also the page count.
     */
    private static final String[] TITLES = {"Boost", "Clean", "AntiVirus"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // Two offscreen pages keep all three tabs alive at once, so swiping between them does not
        // recreate their fragments.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new Boost();
                    case 1:
                        return new Clean();
                    // Any position past 1 gets AntiVirus; only position 2 occurs while TITLES
                    // holds three names.
                    default:
                        return new AntiVirus();
                }
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        // Runs on every creation of the activity, including a re-creation after a configuration
        // change.
        startService(new Intent(this, AppService.class));
    }
}
