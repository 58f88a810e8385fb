package com.mivotia.virus.cleaner.speed.booster.arcprogress;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same progress drawn as a closed ring from the top.
 */
public class DonutProgress extends ArcProgress {

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        startAngle = -90;
        arcAngle = 360;
    }
}
