/*
 * Lists every file under each installed app's cache folder on external storage, skipping any app
 * whose folder yields no files. Each remaining app becomes one JunkInfo with its label and
 * package, sized as the sum of its files, with those files as hidden child items. onProgress fires
 * once per app, and onFinish receives the list.
 */
package com.mivotia.virus.cleaner.speed.booster.cleaner.task;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.mivotia.virus.cleaner.speed.booster.cleaner.callback.IScanCallback;
import com.mivotia.virus.cleaner.speed.booster.cleaner.model.JunkInfo;
import com.mivotia.virus.cleaner.speed.booster.cleaner.util.CleanUtil;
import com.mivotia.virus.cleaner.speed.booster.cleaner.util.ContextUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * Measures each installed app's cache folder on external storage: one item per app with a cache,
 * its files as hidden children.
 */
public class SysCacheScanTask extends AsyncTask<Void, Void, Void> {

    private final IScanCallback callback;

    public SysCacheScanTask(IScanCallback callback) {
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... params) {
        callback.onBegin();
        PackageManager pm = ContextUtil.sApplicationContext.getPackageManager();
        ArrayList<JunkInfo> list = new ArrayList<>();
        for (ApplicationInfo app : pm.getInstalledApplications(0)) {
            ArrayList<File> files = new ArrayList<>();
            // A missing or unreadable folder lists nothing, because listFiles returns without
            // adding anything.
            CleanUtil.listFiles(CleanUtil.cacheDir(app.packageName), files);
            if (files.isEmpty()) {
                continue;
            }
            JunkInfo info = new JunkInfo();
            info.name = app.loadLabel(pm).toString();
            info.mPackageName = app.packageName;
            info.mChildren = new ArrayList<>();
            for (File file : files) {
                JunkInfo child = new JunkInfo();
                child.name = file.getName();
                child.mPath = file.getAbsolutePath();
                child.mSize = file.length();
                // Each child is flagged and starts hidden, yet keeps its own path and size, so it
                // can be deleted on its own.
                child.mIsChild = true;
                child.mIsVisible = false;
                info.mChildren.add(child);
                // The parent's size is a running sum, so files of 10 and 30 bytes give 40.
                info.mSize += child.mSize;
            }
            list.add(info);
            callback.onProgress(info);
        }
        callback.onFinish(list);
        return null;
    }
}
