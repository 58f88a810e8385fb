/*
 * Resolves string and drawable resources through a static Context; sApplicationContext must be
 * assigned before either getter is called, or the call throws a NullPointerException.
 */
package com.mivotia.virus.cleaner.speed.booster.cleaner.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ContextUtil {

    public static Context sApplicationContext;

    public static String getString(int resId) {
        return sApplicationContext.getResources().getString(resId);
    }

    public static Drawable getImage(int resId) {
        return sApplicationContext.getResources().getDrawable(resId);
    }
}
