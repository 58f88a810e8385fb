/*
 * Built from one running-process entry, taking the package from the process's first listed package
 * or, when that list is empty, from its process name. Label and icon come from the package manager
 * when the package is installed; otherwise the label stays the package name and the icon is null.
 * The ignore flag lives in the IgnoreList shared preferences keyed by package, and is read by
 * BoosterLibrary when listing and written by setIgnored.
 */
package com.mivotia.virus.cleaner.speed.booster.cooler.boost;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Debug;

/**
 * One running app: its package, label and icon, and the memory its process holds.
 */
public class ProcessDetails {

    /**
     * Name of the preferences file whose boolean keys are package names.
     */
    private static final String IGNORE_PREFS = "IgnoreList";

    private final Context context;
    private final String packageName;
    private String label;
    private Drawable icon;
    private final long size;
    /**
     * New entries start selected, so a selected-only kill takes all of them until some are
     * unticked.
     */
    private boolean selected = true;

    public ProcessDetails(Context context, ActivityManager activityManager,
                          ActivityManager.RunningAppProcessInfo process) {
        this.context = context;
        // A process "com.a:remote" with pkgList ["com.a"] gets the package "com.a".
        packageName = process.pkgList != null && process.pkgList.length > 0
                ? process.pkgList[0] : process.processName;
        label = packageName;
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            label = info.loadLabel(pm).toString();
            icon = info.loadIcon(pm);
        } catch (PackageManager.NameNotFoundException e) {
            icon = null;
        }
        // Total PSS is in kB.
        Debug.MemoryInfo[] memory = activityManager.getProcessMemoryInfo(new int[]{process.pid});
        // A missing or empty result gives size 0; otherwise 2048 kB becomes 2,097,152 bytes.
        size = memory != null && memory.length > 0 && memory[0] != null
                ? memory[0].getTotalPss() * 1024L : 0;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getLabel() {
        return label;
    }

    public Drawable getIcon() {
        return icon;
    }

    /** Bytes. */
    public long getsize() {
        return size;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setIgnored(boolean ignored) {
        SetIgnored(ignored, context, packageName);
    }

    public static void SetIgnored(boolean ignored, Context context, String packageName) {
        // commit writes to storage before returning.
        context.getSharedPreferences(IGNORE_PREFS, Context.MODE_PRIVATE).edit().putBoolean(packageName, ignored).commit();
    }

    static boolean IsIgnored(Context context, String packageName) {
        // Packages that were never set count as not ignored.
        return context.getSharedPreferences(IGNORE_PREFS, Context.MODE_PRIVATE).getBoolean(packageName, false);
    }
}
