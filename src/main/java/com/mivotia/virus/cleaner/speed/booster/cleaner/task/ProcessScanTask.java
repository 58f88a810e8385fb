/*
 * Asks BoosterLibrary for the running apps and turns each into a JunkInfo with its label, package,
 * icon and memory in bytes. Each item is reported through onProgress before the full list goes to
 * onFinish. The task reads its context from ContextUtil.sApplicationContext, so that field must be
 * set before the task runs.
 */
package com.mivotia.virus.cleaner.speed.booster.cleaner.task;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;

import com.mivotia.virus.cleaner.speed.booster.cleaner.callback.IScanCallback;
import com.mivotia.virus.cleaner.speed.booster.cleaner.model.JunkInfo;
import com.mivotia.virus.cleaner.speed.booster.cleaner.util.ContextUtil;
import com.mivotia.virus.cleaner.speed.booster.cooler.boost.BoosterLibrary;
import com.mivotia.virus.cleaner.speed.booster.cooler.boost.ProcessDetails;

import java.util.ArrayList;

/**
 * Lists the running apps, one item each with its memory.
 */
public class ProcessScanTask extends AsyncTask<Void, Void, Void> {

    private final IScanCallback callback;

    public ProcessScanTask(IScanCallback callback) {
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... params) {
        callback.onBegin();
        Context context = ContextUtil.sApplicationContext;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ArrayList<JunkInfo> list = new ArrayList<>();
        // The two-argument overload passes threshold 0 and skipIgnored true, and lists each
        // package once even when it has several processes.
        for (ProcessDetails process : BoosterLibrary.GetRunningProcess(context, am)) {
            JunkInfo info = new JunkInfo();
            info.name = process.getLabel();
            info.mPackageName = process.getPackageName();
            // The size is in bytes, the same unit the file scans use for their items.
            info.mSize = process.getsize();
            info.img = process.getIcon();
            list.add(info);
            callback.onProgress(info);
        }
        callback.onFinish(list);
        return null;
    }
}
