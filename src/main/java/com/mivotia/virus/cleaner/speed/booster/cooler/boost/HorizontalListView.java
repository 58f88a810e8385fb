package com.mivotia.virus.cleaner.speed.booster.cooler.boost;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The Boost tab's strip under the app count; it shows nothing yet.
 */
public class HorizontalListView extends View {

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
