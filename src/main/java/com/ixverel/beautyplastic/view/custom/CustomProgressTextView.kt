package com.ixverel.beautyplastic.view.custom

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.R

/**
 * A vote result row: a bar behind the text fills the given share of the width (0.25 fills a
 * quarter).
 */
class CustomProgressTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.brand_color)
    }
    private var maximumPercentage = 0f
    private var progress = 0f

    /** The share the bar fills, from 0 to 1; drawn by updateView or animateProgress. */
    fun setMaximumPercentage(percentage: Float) {
        maximumPercentage = percentage
    }

    /** Fills the bar to the share at once. */
    fun updateView() {
        progress = maximumPercentage
        invalidate()
    }

    /** Grows the bar from empty to the share. */
    fun animateProgress() {
        ValueAnimator.ofFloat(0f, maximumPercentage).apply {
            duration = 500L
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
        }.start()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(0f, 0f, width * progress, height.toFloat(), barPaint)
        super.onDraw(canvas)
    }
}
