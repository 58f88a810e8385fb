/*
 * On each broadcast, chooses a threshold from the auto-kill level setting. When the auto-kill
 * frequency setting is zero, it fetches running processes through BoosterLibrary with that
 * threshold, kills them and shows a toast with the count.
 */
package com.mivotia.virus.cleaner.speed.booster.cooler.boost;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.util.ArrayList;

public class ScreenOffRece extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		int threshold = 0;
		long prev_time = 0;

		// Levels other than 1, 2 or 3 leave the threshold at 0.
		switch (DefaultSettings.AUTO_KILL_LEVEL) {
		case 1:
			threshold = 500;
			break;
		case 2:
			threshold = 400;
			break;
		case 3:
			threshold = 100;
			break;
		}

		prev_time = DefaultSettings.AUTO_KILL_FREQUENCY;

		if (prev_time == 0) {

			ActivityManager activityManager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			ArrayList<ProcessDetails> procList = BoosterLibrary
					.GetRunningProcess(context, activityManager, threshold,
							true);
			int killed = BoosterLibrary.KillProcess(context, procList,
					activityManager);
			Toast.makeText(context, String.valueOf(killed) + " Apps Killed",
					Toast.LENGTH_SHORT).show();

		}

	}
}
