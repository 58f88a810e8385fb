package com.mivotia.virus.cleaner.speed.booster.cleaner.model;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * One group of the junk list; a checked group counts in the total to clean.
 */
public class JunkGroup {
    public String mName;
    public long mSize;
    public ArrayList<JunkInfo> mChildren;
    public Drawable img;
    public boolean mChecked = true;
}
