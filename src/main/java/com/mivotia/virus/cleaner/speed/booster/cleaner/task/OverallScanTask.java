/*
 * Collects every file under external storage and drops those that are not .apk, .log, .tmp or
 * .temp, along with those inside an installed app's cache folder. The remaining files are grouped
 * by kind, and each kind becomes one JunkInfo whose size is the sum of its files. The callback
 * hears onBegin, then onProgress for each file kept, then onFinish with the groups, all on the
 * background thread.
 */
package com.mivotia.virus.cleaner.speed.booster.cleaner.task;

import android.os.AsyncTask;
import android.os.Environment;

import com.mivotia.virus.cleaner.speed.booster.cleaner.callback.IScanCallback;
import com.mivotia.virus.cleaner.speed.booster.cleaner.model.JunkInfo;
import com.mivotia.virus.cleaner.speed.booster.cleaner.util.CleanUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Walks external storage for .apk, .log and .tmp or .temp files: one item per kind found, its
 * children the files. Installed apps' cache folders are left to SysCacheScanTask.
 */
public class OverallScanTask extends AsyncTask<Void, Void, Void> {

    private final IScanCallback callback;

    public OverallScanTask(IScanCallback callback) {
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... params) {
        callback.onBegin();
        ArrayList<File> files = new ArrayList<>();
        // Lists the whole tree first; filtering by kind and folder happens afterward.
        CleanUtil.listFiles(Environment.getExternalStorageDirectory(), files);
        // Files under these folders are counted by the cache scan, so skipping them here keeps the
        // two totals from overlapping.
        Set<File> appCaches = CleanUtil.appCacheDirs();
        // Insertion order keeps the groups in the order in which each kind's first file was met.
        Map<String, JunkInfo> kinds = new LinkedHashMap<>();
        for (File file : files) {
            String kind = kindOf(file.getName());
            if (kind == null || inAny(file, appCaches)) {
                continue;
            }
            JunkInfo info = new JunkInfo();
            info.name = file.getName();
            info.mPath = file.getAbsolutePath();
            info.mSize = file.length();
            // A group is created on its kind's first file, so kinds with no files never appear in
            // the result.
            JunkInfo group = kinds.get(kind);
            if (group == null) {
                group = new JunkInfo();
                group.name = kind;
                group.mChildren = new ArrayList<>();
                kinds.put(kind, group);
            }
            group.mChildren.add(info);
            group.mSize += info.mSize;
            callback.onProgress(info);
        }
        callback.onFinish(new ArrayList<>(kinds.values()));
        return null;
    }

    private static boolean inAny(File file, Set<File> dirs) {
        // Checks every ancestor up to the root, so a file nested deep inside a cache folder is
        // still excluded.
        for (File dir = file.getParentFile(); dir != null; dir = dir.getParentFile()) {
            if (dirs.contains(dir)) {
                return true;
            }
        }
        return false;
    }

    private static String kindOf(String name) {
        // Matching uses case-sensitive suffixes, so a name such as "a.APK" is not collected.
        if (name.endsWith(".apk")) {
            return "apk";
        } else if (name.endsWith(".log")) {
            return "log";
        } else if (name.endsWith(".tmp") || name.endsWith(".temp")) {
            return "temp";
        }
        return null;
    }
}
