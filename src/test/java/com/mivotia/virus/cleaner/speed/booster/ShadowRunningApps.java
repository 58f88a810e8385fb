/*
 * Lets tests declare running processes with an importance and a memory size, and see which
 * packages the app kills. Tests add processes with run. App code reads them back through
 * getRunningAppProcesses and getProcessMemoryInfo. killBackgroundProcesses records the package and
 * drops its processes. The three collections are static. Every entry point except
 * getProcessMemoryInfo first compares the current application, so one test's processes never reach
 * the next.
 */
package com.mivotia.virus.cleaner.speed.booster;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.os.Debug;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's running apps for the tests: their processes, the memory each holds, and the
 * packages killed, which stop running.
 */
@Implements(ActivityManager.class)
public class ShadowRunningApps extends ShadowActivityManager {

    private static final List<RunningAppProcessInfo> running = new ArrayList<>();
    private static final Map<Integer, Integer> pssKb = new HashMap<>();
    private static final List<String> killed = new ArrayList<>();
    /**
     * Compared by identity with the current application; a different object means a new test has
     * started.
     */
    private static Object device;

    /** Each test's application is a new device, with nothing running yet. */
    private static void sameDevice() {
        if (device != RuntimeEnvironment.getApplication()) {
            device = RuntimeEnvironment.getApplication();
            running.clear();
            pssKb.clear();
            killed.clear();
        }
    }

    public static List<String> killed() {
        sameDevice();
        return killed;
    }

    public static void run(int pid, String packageName, int importance, int kb) {
        sameDevice();
        // The process name and its only package are both the package name, which is what
        // killBackgroundProcesses matches on.
        RunningAppProcessInfo process = new RunningAppProcessInfo(packageName, pid, new String[]{packageName});
        process.importance = importance;
        running.add(process);
        pssKb.put(pid, kb);
    }

    @Implementation
    protected List<RunningAppProcessInfo> getRunningAppProcesses() {
        sameDevice();
        // A copy, so a kill made while the caller walks the list does not change that caller's
        // iteration.
        return new ArrayList<>(running);
    }

    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        Debug.MemoryInfo[] result = new Debug.MemoryInfo[pids.length];
        for (int i = 0; i < pids.length; i++) {
            result[i] = new Debug.MemoryInfo();
            // Only dalvikPss is filled, in the kilobytes given to run; a pid never passed to run
            // reads 0.
            result[i].dalvikPss = pssKb.getOrDefault(pids[i], 0);
        }
        return result;
    }

    @Implementation
    protected void killBackgroundProcesses(String packageName) {
        killed().add(packageName);
        // Every process whose first package is the killed one leaves the list, and later reads no
        // longer report it.
        running.removeIf(process -> process.pkgList[0].equals(packageName));
    }
}
