// Stands in for CrystalRangeSeekbar (com.crystal:crystalrangeseekbar, JCenter only, not served here):
// a horizontal bar with two thumbs choosing a range between a minimum and a maximum value. The thumbs
// are dragged by touch and never come closer than the gap.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

/**
 * A two-thumb range bar whose chosen range is set with apply() and then changed by dragging
 * whichever thumb is nearer the touch, with the listener told after each move. Unlike the library,
 * which reads its range, start values, gap and bar and thumb colours from XML attributes, this
 * stub passes the attribute set only to View and reads none of it, so those values come only from
 * the setters, with fixed gray colours.
 */
public class CrystalRangeSeekbar extends View {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float thumbRadius;

    private float minValue = 0f;
    private float maxValue = 100f;
    private float minStartValue = 0f;
    private float maxStartValue = 100f;
    private float gap = 0f;
    private float selectedMin = 0f;
    private float selectedMax = 100f;
    /** 0 = none, 1 = min thumb, 2 = max thumb. */
    private int pressedThumb;
    @Nullable
    private OnRangeSeekbarChangeListener listener;

    public CrystalRangeSeekbar(@NonNull Context context) {
        this(context, null);
    }

    public CrystalRangeSeekbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 12f * density;
        barPaint.setColor(Color.LTGRAY);
        highlightPaint.setColor(Color.DKGRAY);
        thumbPaint.setColor(Color.DKGRAY);
    }

    public CrystalRangeSeekbar setMinValue(float minValue) {
        this.minValue = minValue;
        return this;
    }

    public CrystalRangeSeekbar setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    public CrystalRangeSeekbar setMinStartValue(float minStartValue) {
        this.minStartValue = minStartValue;
        return this;
    }

    public CrystalRangeSeekbar setMaxStartValue(float maxStartValue) {
        this.maxStartValue = maxStartValue;
        return this;
    }

    public CrystalRangeSeekbar setGap(float gap) {
        this.gap = Math.max(0f, gap);
        return this;
    }

    /** Places the thumbs at the start values, kept within the range, and reports them. */
    public void apply() {
        selectedMin = clamp(minStartValue, minValue, maxValue);
        selectedMax = clamp(maxStartValue, selectedMin, maxValue);
        notifyChanged();
        invalidate();
    }

    public void setOnRangeSeekbarChangeListener(@Nullable OnRangeSeekbarChangeListener listener) {
        this.listener = listener;
        notifyChanged();
    }

    protected float getBarHeight() {
        return thumbRadius / 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.ceil(thumbRadius * 2f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float half = getBarHeight() / 2f;
        rect.set(left(), centerY - half, right(), centerY + half);
        canvas.drawRoundRect(rect, half, half, barPaint);
        float minX = toX(selectedMin);
        float maxX = toX(selectedMax);
        rect.set(minX, centerY - half, maxX, centerY + half);
        canvas.drawRect(rect, highlightPaint);
        canvas.drawCircle(minX, centerY, thumbRadius, thumbPaint);
        canvas.drawCircle(maxX, centerY, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedThumb = Math.abs(x - toX(selectedMin)) <= Math.abs(x - toX(selectedMax)) ? 1 : 2;
                if (selectedMin == selectedMax && x > toX(selectedMax)) {
                    pressedThumb = 2;
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveThumb(x);
                pressedThumb = 0;
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float x) {
        float value = toValue(x);
        if (pressedThumb == 1) {
            selectedMin = clamp(value, minValue, Math.max(minValue, selectedMax - gap));
        } else if (pressedThumb == 2) {
            selectedMax = clamp(value, Math.min(maxValue, selectedMin + gap), maxValue);
        } else {
            return;
        }
        notifyChanged();
        invalidate();
    }

    private void notifyChanged() {
        if (listener != null) {
            listener.valueChanged(selectedMin, selectedMax);
        }
    }

    private float left() {
        return getPaddingLeft() + thumbRadius;
    }

    private float right() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float toX(float value) {
        float span = maxValue - minValue;
        float fraction = span <= 0f ? 0f : (value - minValue) / span;
        return left() + fraction * (right() - left());
    }

    private float toValue(float x) {
        float width = right() - left();
        float fraction = width <= 0f ? 0f : clamp((x - left()) / width, 0f, 1f);
        return minValue + fraction * (maxValue - minValue);
    }

    private static float clamp(float value, float low, float high) {
        return Math.max(low, Math.min(high, value));
    }
}
