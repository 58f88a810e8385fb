/*
 * Draws a rectangle in a fixed blue from the bottom edge up to a height set by a 0 to 100 level,
 * and redraws the view on each new level.
 */
package com.mivotia.virus.cleaner.speed.booster.WaveLoadingView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A level from 0 to 100 drawn as water filling the view from the bottom.
 */
public class WaveLoadingView extends View {

    private int progressValue;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0x42, 0xA5, 0xF5));
    }

    public void setProgressValue(int progressValue) {
        // Out-of-range values are clamped, so 150 draws as 100 and -5 draws as 0.
        this.progressValue = Math.max(0, Math.min(100, progressValue));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The top edge sits (100 - level) percent down, so a 200-pixel view at level 30 has its
        // top at 140 and the bottom 60 pixels filled.
        float top = getHeight() * (100 - progressValue) / 100f;
        canvas.drawRect(0, top, getWidth(), getHeight(), paint);
    }
}
