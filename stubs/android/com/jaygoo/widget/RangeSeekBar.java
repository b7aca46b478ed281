/*
 * Stand-in for Jay-Goo's RangeSeekBar (com.jaygoo.widget, not served): a bar over [min, max] with
 * two thumbs snapped to the step; a touch moves the nearer thumb and the listener hears each change.
 */
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float min = 0f;
    private float max = 100f;
    private float step = 1f;
    private float left = 0f;
    private float right = 100f;
    private int progressColor = Color.BLUE;
    private boolean movingLeft;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        super(context);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setRange(float min, float max, float step) {
        this.min = min;
        this.max = max;
        this.step = step;
        setValue(left, right);
    }

    public void setValue(float leftValue, float rightValue) {
        left = clamp(Math.min(leftValue, rightValue));
        right = clamp(Math.max(leftValue, rightValue));
        invalidate();
        if (listener != null) listener.onRangeChanged(this, left, right, false);
    }

    public void setProgress(float leftValue, float rightValue) {
        setValue(leftValue, rightValue);
    }

    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    private float clamp(float value) {
        float snapped = step > 0 ? min + Math.round((value - min) / step) * step : value;
        return Math.max(min, Math.min(max, snapped));
    }

    private float xOf(float value) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        return getPaddingLeft() + (max > min ? (value - min) / (max - min) * width : 0);
    }

    private float valueOf(float x) {
        float width = Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight());
        return min + (x - getPaddingLeft()) / width * (max - min);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = clamp(valueOf(event.getX()));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                movingLeft = Math.abs(value - left) <= Math.abs(value - right);
                if (listener != null) listener.onStartTrackingTouch(this, movingLeft);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStopTrackingTouch(this, movingLeft);
                return true;
            default:
                break;
        }
        if (movingLeft) left = Math.min(value, right);
        else right = Math.max(value, left);
        invalidate();
        if (listener != null) listener.onRangeChanged(this, left, right, true);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(6f);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(xOf(min), y, xOf(max), y, paint);
        paint.setColor(progressColor);
        canvas.drawLine(xOf(left), y, xOf(right), y, paint);
        canvas.drawCircle(xOf(left), y, 14f, paint);
        canvas.drawCircle(xOf(right), y, 14f, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height defaults to 60 pixels here, while the library works it out from its styled
        // thumb, progress and indicator sizes.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(60, heightMeasureSpec));
    }
}
