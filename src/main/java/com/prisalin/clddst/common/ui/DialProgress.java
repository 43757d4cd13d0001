/*
 * Draws a 0 to 100 value as a gauge: a full track arc, then a second arc whose sweep is in
 * proportion to the value, and the rounded value as centred text. setValue clamps the value and
 * calls invalidate, so onDraw reads only the stored value and the view's current size. The oval is
 * worked out again on every draw as the largest centred square, shrunk by the stroke width.
 */
package com.prisalin.clddst.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A dial that shows a value from 0 to 100 as a coloured arc over a grey track, with the value in
 * the middle (the account check's health score).
 */
public class DialProgress extends View {
    /**
     * Android angles grow clockwise from three o'clock, so starting at 135 and sweeping 270 leaves
     * a 90-degree gap at the bottom.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;
    private static final float MAX_VALUE = 100f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float value;

    public DialProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(10 * density);
        trackPaint.setColor(Color.parseColor("#E5E5E5"));
        // Copying the track paint gives the arc the same stroke style, round cap and width, so
        // this must come after the track is set up; only the colour is then changed.
        arcPaint.set(trackPaint);
        arcPaint.setColor(Color.parseColor("#278BF8"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(36 * density);
        textPaint.setColor(Color.parseColor("#278BF8"));
    }

    /** The value, kept within 0 to 100. */
    public void setValue(float value) {
        this.value = Math.max(0f, Math.min(MAX_VALUE, value));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half of each stroke lies outside the oval, so shrinking the oval by a full stroke width
        // keeps the stroke and its round caps inside the view.
        float inset = trackPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + inset;
        float top = (getHeight() - size) / 2 + inset;
        oval.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        // The sweep grows in step with the value, e.g. value 50 sweeps 135 of the 270 degrees.
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE * value / MAX_VALUE, false, arcPaint);
        // Ascent is negative, so subtracting half of descent plus ascent from the centre puts the
        // middle of the glyphs on the oval's centre.
        float baseline = oval.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(String.valueOf(Math.round(value)), oval.centerX(), baseline, textPaint);
    }
}
