/*
 * Draws the EditText's content itself: the width is split into equal boxes, each box is outlined,
 * and the i-th character is drawn centred in box i. onDraw does not call super, so the usual text
 * drawing is skipped; the cursor and the background are turned off in the constructor. Characters
 * beyond the box count are not drawn. Text size and colour are copied once at construction, so
 * later changes to them do not reach the drawn characters.
 */
package com.prisalin.clddst.common.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An input for a short code (the team invitation code) shown as a row of boxes, one character a
 * box. The number of boxes follows the length filter set on it (6 if none).
 */
public class CustomPwdWidget extends EditText {
    private static final int DEFAULT_LENGTH = 6;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint charPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomPwdWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(density);
        boxPaint.setColor(Color.parseColor("#CCCCCC"));
        charPaint.setTextAlign(Paint.Align.CENTER);
        charPaint.setColor(getCurrentTextColor());
        charPaint.setTextSize(getTextSize());
        setCursorVisible(false);
        setBackgroundColor(Color.TRANSPARENT);
    }

    private int boxCount() {
        InputFilter[] filters = getFilters();
        if (filters != null) {
            for (InputFilter filter : filters) {
                // The first length filter found decides the count; getMax needs API 21, so on
                // older devices no filter is used and the count stays at the default of 6.
                if (filter instanceof InputFilter.LengthFilter && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    return ((InputFilter.LengthFilter) filter).getMax();
                }
            }
        }
        return DEFAULT_LENGTH;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = boxCount();
        // The width is shared equally, e.g. 300 px across 6 boxes gives 50 px per box.
        float boxWidth = (float) getWidth() / count;
        float height = getHeight();
        CharSequence text = getText();
        // Ascent is negative, so this baseline puts the middle of the glyphs at half the height.
        float baseline = height / 2 - (charPaint.descent() + charPaint.ascent()) / 2;
        // Insetting each box by the stroke width keeps the outlines of neighbouring boxes apart
        // and the outer edges from being clipped.
        float inset = boxPaint.getStrokeWidth();
        for (int i = 0; i < count; i++) {
            float left = i * boxWidth;
            canvas.drawRect(left + inset, inset, left + boxWidth - inset, height - inset, boxPaint);
            if (i < text.length()) {
                canvas.drawText(String.valueOf(text.charAt(i)), left + boxWidth / 2, baseline, charPaint);
            }
        }
    }
}
