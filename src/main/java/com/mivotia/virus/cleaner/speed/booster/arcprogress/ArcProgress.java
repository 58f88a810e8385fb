/*
 * Draws a gray background arc, then a green arc whose sweep is the progress share of arcAngle,
 * then the progress as centered text. startAngle and arcAngle are protected so that a subclass can
 * reshape the arc, for example into a closed ring.
 */
package com.mivotia.virus.cleaner.speed.booster.arcprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A progress from 0 to 100 drawn as an open arc, with its percent in the middle.
 */
public class ArcProgress extends View {

    private int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Degrees run clockwise from three o'clock, so 135 starts at the lower left and a 270-degree
     * sweep ends at the lower right, leaving a gap at the bottom.
     */
    protected float startAngle = 135;
    protected float arcAngle = 270;

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // The value is clamped to 0..100 before the redraw.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twelfth of the width, and the bounds are inset by that amount so the
        // stroke stays inside the view.
        float stroke = getWidth() / 12f;
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(bounds, startAngle, arcAngle, false, paint);
        paint.setColor(Color.rgb(0x2E, 0x7D, 0x32));
        // At progress 40 with a 270-degree arc, the green sweep is 108 degrees.
        canvas.drawArc(bounds, startAngle, arcAngle * progress / 100f, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(getHeight() / 5f);
        paint.setTextAlign(Paint.Align.CENTER);
        // Adding a third of the text size to the baseline lowers the text so that it looks
        // vertically centered.
        canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f + paint.getTextSize() / 3, paint);
    }
}
