/*
 * Draws a coloured line under a text view's text, behind the glyphs. Colour, opacity and thickness
 * are kept in three observable properties, and each writes its new value into one shared Paint.
 * The layout attributes set colour and thickness in init, and setUnderLine applies a content
 * model's settings later. onSizeChanged records the view height, which onDraw uses as the line's
 * vertical position.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import app.ui.dpToPx
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.parseColorOrResource
import com.ixverel.beautyplastic.model.content.etc.ColorTextProperty
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class UnderlineTextView(context: Context, attrs: AttributeSet?) :
    AppCompatTextView(context, attrs) {
    var underlineColor: Int by UnderlineColorProperty()
    var underlineAlphaPercentage: Int by UnderlineAlphaProperty()
    var underlineThickness: Int by UnderlineThicknessProperty()

    /**
     * The paint is created on the first property change in init. At that point it reads the colour
     * just stored, the default alpha of 100 percent and a thickness still at 0; the later
     * thickness assignment then updates the stroke.
     */
    private val underlinePaint by lazy(::createPaint)

    private var viewWidth: Float = 0f
    private var viewHeight: Float = 0f

    private val textBounds = Rect()

    init {
        context.obtainStyledAttributes(attrs, R.styleable.UnderlineTextView)
            .apply {
                underlineColor = getColor(R.styleable.UnderlineTextView_underlineColor, 0)
                underlineThickness = getDimensionPixelSize(
                    R.styleable.UnderlineTextView_underlineThickness,
                    0
                )
                recycle()
            }
    }

    private fun createPaint(): Paint {
        return Paint(Paint.ANTI_ALIAS_FLAG).apply {
            isUnderlineText = true
            style = Paint.Style.STROKE
            color = underlineColor
            // Maps a percentage to the 0..255 range: 100 gives 255, and 50 gives 127 because 127.5
            // is truncated.
            alpha = (255 * (underlineAlphaPercentage / 100f)).toInt()
            // underlineThickness is stored in pixels, as the layout attribute gives it.
            strokeWidth = this@UnderlineTextView.underlineThickness.toFloat()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The bounds cover the whole text as one run, so the line's width follows the full
        // string's width, starting at x 0.
        paint.getTextBounds(text.toString(), 0, text.length, textBounds)

        // The line is drawn at the bottom edge, so half of the stroke lies below the view. Drawing
        // it before super.onDraw puts the text on top.
        canvas.drawLine(
            0f,
            viewHeight,
            textBounds.width().toFloat(),
            viewHeight,
            underlinePaint
        )

        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w.toFloat()
        viewHeight = h.toFloat()
    }

    fun setUnderLine(underLine: ColorTextProperty.TextUnderLine?) {
        underLine?.run {
            // Each field is applied only when it is present, and a null underline changes nothing.
            lineColor?.color?.let { underlineColor = it.parseColorOrResource() }
            lineColor?.alpha?.let { underlineAlphaPercentage = it }
            lineHeight?.let { underlineThickness = context.dpToPx(it.toInt()) }
        }
    }

    private inner class UnderlineColorProperty : ObservableProperty<Int>(0) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: Int,
            newValue: Int
        ) {
            underlinePaint.color = newValue
            requestLayout()
        }
    }

    private inner class UnderlineAlphaProperty : ObservableProperty<Int>(100) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: Int,
            newValue: Int
        ) {
            underlinePaint.alpha = (255 * (newValue / 100f)).toInt()
            requestLayout()
        }
    }

    private inner class UnderlineThicknessProperty : ObservableProperty<Int>(0) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: Int,
            newValue: Int
        ) {
            underlinePaint.strokeWidth = newValue.toFloat()
            requestLayout()
        }
    }
}
