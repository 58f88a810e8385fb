/*
 * Declares the three callbacks of a scan: its start, progress with a single JunkInfo, and its end
 * with an ArrayList of JunkInfo.
 */
package com.mivotia.virus.cleaner.speed.booster.cleaner.callback;

import com.mivotia.virus.cleaner.speed.booster.cleaner.model.JunkInfo;

import java.util.ArrayList;

public interface IScanCallback {
    void onBegin();
    void onProgress(JunkInfo junk);
    void onFinish(ArrayList< JunkInfo > children);
}
