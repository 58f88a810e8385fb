package com.mivotia.virus.cleaner.speed.booster.cooler.boost;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in static fields and restored from Settings under the fields' names.
 */
public class DefaultSettings {

    public static SharedPreferences Settings;

    public static boolean IS_AUTOSTART_ENABLE = true;
    public static boolean IS_NOTIFICATION_ENABLE = true;
    /** 0 off; 1 to 3 kill at importance 500, 400 and 100 and up. */
    public static int AUTO_KILL_LEVEL = 0;
    /** Milliseconds between automatic kills; 0 kills when the screen goes off. */
    public static long AUTO_KILL_FREQUENCY = 0;
    /** What a tap on a running app does: 0 kill, 1 select, 3 ignore, 4 details, 5 menu. */
    public static int CLICK_ACTION = 5;

    public static void restoreSettings(Context context) {
        IS_AUTOSTART_ENABLE = Settings.getBoolean("IS_AUTOSTART_ENABLE", true);
        IS_NOTIFICATION_ENABLE = Settings.getBoolean("IS_NOTIFICATION_ENABLE", true);
        AUTO_KILL_LEVEL = Settings.getInt("AUTO_KILL_LEVEL", 0);
        AUTO_KILL_FREQUENCY = Settings.getLong("AUTO_KILL_FREQUENCY", 0);
        CLICK_ACTION = Settings.getInt("CLICK_ACTION", 5);
    }

    public static String GetAutoKill() {
        return String.valueOf(AUTO_KILL_LEVEL);
    }

    public static String GetAutoKillFrequency() {
        return String.valueOf(AUTO_KILL_FREQUENCY);
    }
}
