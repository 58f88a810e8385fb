/*
 * Runs when its broadcast arrives and sets BoosterLibrary.NextRun to now plus
 * DefaultSettings.AUTO_KILL_FREQUENCY in milliseconds; with 1800000, NextRun lands thirty minutes
 * ahead. The AUTO_KILL_LEVEL switch has only a default branch, so it always returns.
 */
package com.mivotia.virus.cleaner.speed.booster.cooler.boost;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Date;

public class AlarmRece extends BroadcastReceiver
{
	private static ActivityManager mActivityManager;
	@Override
	public void onReceive(Context context, Intent intent) {
		BoosterLibrary.NextRun=new Date(System.currentTimeMillis() + DefaultSettings.AUTO_KILL_FREQUENCY);
		mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		switch (DefaultSettings.AUTO_KILL_LEVEL)
		{
		default:
			return;
		}
	}
}
