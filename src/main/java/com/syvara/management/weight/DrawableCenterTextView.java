/*
 * Draws a text view whose left compound drawable, padding and text are centred as one block, by
 * shifting the canvas sideways before the normal text view drawing runs.
 */
package com.syvara.management.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * @description Text view that centers its left compound drawable together with the text
 */
public class DrawableCenterTextView extends AppCompatTextView {

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable drawableLeft = getCompoundDrawables()[0];
        // Only shift the content when a left drawable is set
        if (drawableLeft != null) {
            float textWidth = getPaint().measureText(getText().toString());
            int drawablePadding = getCompoundDrawablePadding();
            int drawableWidth;
            drawableWidth = drawableLeft.getIntrinsicWidth();
            // The block width is measured text plus the drawable's own width plus padding; e.g. a
            // 300 px view with 100 px text, a 24 px drawable and 8 px padding gives 132, so the
            // canvas moves (300 - 132) / 2 = 84 px right.
            float bodyWidth = textWidth + drawableWidth + drawablePadding;
            canvas.translate((getWidth() - bodyWidth) / 2, 0);
        }
        // The translate must come before this call so the drawable and text are both drawn at the
        // shifted position.
        super.onDraw(canvas);
    }

}
