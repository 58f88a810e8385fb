package com.mivotia.virus.cleaner.speed.booster.cleaner.model;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * One junk item: a running app, an app's cache, or a file. Ordered by size.
 */
public class JunkInfo implements Comparable<JunkInfo> {
    public String name;
    public String mPackageName;
    public String mPath;
    public long mSize;
    public ArrayList<JunkInfo> mChildren;
    /** A file under an app's cache row, shown once that row is tapped. */
    public boolean mIsChild;
    public boolean mIsVisible = true;
    public boolean mChecked = true;
    public Drawable img;

    @Override
    public int compareTo(JunkInfo other) {
        return Long.compare(mSize, other.mSize);
    }
}
