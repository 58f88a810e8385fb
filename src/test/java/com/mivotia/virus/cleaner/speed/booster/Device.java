package com.mivotia.virus.cleaner.speed.booster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Sets up what the device holds: storage, installed and running apps. */
public final class Device {

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** 4096-byte blocks: root 1000 of which 250 free, external 2000 of which 500 free. */
    public static void storage() {
        ShadowStatFs.registerStats(Environment.getRootDirectory(), 1000, 250, 250);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2000, 500, 500);
    }

    public static PackageInfo install(String packageName, String label, boolean system, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        info.requestedPermissions = permissions.length == 0 ? null : permissions;
        shadowOf(context().getPackageManager()).installPackage(info);
        shadowOf(context().getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(Color.RED));
        return info;
    }

    /** Installs and runs an app holding that many MB. */
    public static void run(int pid, String packageName, String label, int importance, int mb) {
        install(packageName, label, false);
        ShadowRunningApps.run(pid, packageName, importance, mb * 1024);
    }

    /** A tap on view (after its press animation, for a button) starts that screen. */
    public static void assertOpens(Activity activity, View view, Class<?> screen) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Lets real time pass for the app's timers, running what they post to the main thread. */
    public static void waitFor(long millis) {
        waitFor(millis, () -> false);
    }

    /** As waitFor, but only until done holds. */
    public static void waitFor(long maxMillis, BooleanSupplier done) {
        long end = System.currentTimeMillis() + maxMillis;
        while (System.currentTimeMillis() < end && !done.getAsBoolean()) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private Device() {
    }
}
