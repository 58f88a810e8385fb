/*
 * Static helpers shared by the scan tasks and the cleaning code. They build the external cache
 * folder path for a package and the set of such folders for all installed apps, list files
 * recursively, and perform the deletions and kills that act on scan results. The installed-app
 * lookups go through ContextUtil.sApplicationContext.
 */
package com.mivotia.virus.cleaner.speed.booster.cleaner.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.os.Handler;
import android.text.format.Formatter;

import com.mivotia.virus.cleaner.speed.booster.cleaner.model.JunkInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CleanUtil {

    public static String formatShortFileSize(Context context, long size) {
        return Formatter.formatShortFileSize(context, size);
    }

    /**
     * Does nothing when checked is false, so callers can pass each row's tick state straight in.
     */
    public static void killAppProcesses(String packageName, boolean checked) {
        if (checked) {
            ActivityManager am = (ActivityManager) ContextUtil.sApplicationContext
                    .getSystemService(Context.ACTIVITY_SERVICE);
            am.killBackgroundProcesses(packageName);
        }
    }

    /** Empties every installed app's cache folder on external storage. */
    public static void freeAllAppsCache(Handler handler) {
        // Deletes files only; the emptied folders stay in place.
        for (File dir : appCacheDirs()) {
            ArrayList<File> files = new ArrayList<>();
            listFiles(dir, files);
            for (File file : files) {
                file.delete();
            }
        }
    }

    /** Deletes the file of a ticked entry. */
    public static boolean CleanJunkInfos(JunkInfo info) {
        // Short-circuits, so an unticked entry, or one with no path such as an app or group row,
        // is left alone and gives false. Otherwise the result is whether the delete succeeded.
        return info.mChecked && info.mPath != null && new File(info.mPath).delete();
    }

    public static File cacheDir(String packageName) {
        // For a package x, this is <external storage>/Android/data/x/cache.
        return new File(Environment.getExternalStorageDirectory(), "Android/data/" + packageName + "/cache");
    }

    /** The installed apps' cache folders, which SysCacheScanTask counts. */
    public static Set<File> appCacheDirs() {
        Set<File> dirs = new HashSet<>();
        // Adds one path for each installed app, whether or not the folder exists.
        for (ApplicationInfo app : ContextUtil.sApplicationContext.getPackageManager().getInstalledApplications(0)) {
            dirs.add(cacheDir(app.packageName));
        }
        return dirs;
    }

    /** Adds every file under dir, at any depth, to files. */
    public static void listFiles(File dir, List<File> files) {
        // File.listFiles gives null for a missing path, a plain file or an unreadable folder, so
        // none of those adds anything.
        File[] entries = dir.listFiles();
        if (entries == null) {
            return;
        }
        for (File entry : entries) {
            if (entry.isDirectory()) {
                // Recursion follows every subfolder, but folders themselves are never added, only
                // files.
                listFiles(entry, files);
            } else {
                files.add(entry);
            }
        }
    }
}
