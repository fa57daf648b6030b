/*
 * Draws a rounded-rectangle background behind a text view, using one GradientDrawable that the
 * view owns and keeps installed as its background. Each public property writes its part (fill,
 * corner radius, stroke width or stroke colour) into that drawable and reassigns it.
 * applyBackground sets all the parts at once. The constructor reads the layout attributes and
 * feeds them through both paths.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import app.resources3.Styleable
import kotlin.properties.Delegates

open class RoundRectTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextViewCompatTint(context, attrs) {

    /**
     * Every setter below and applyBackground share this drawable, so changing one part keeps the
     * parts already set on it.
     */
    private val backgroundDrawable = GradientDrawable()

    var backgroundViewColor: ColorStateList? by Delegates.observable<ColorStateList?>(
        initialValue = null,
        onChange = { _, _, new ->
            backgroundDrawable.setColor(new)
            background = backgroundDrawable
        }
    )

    var backgroundCornerRadius: Float by Delegates.observable(0f) { _, _, value ->
        backgroundDrawable.cornerRadius = value
        background = backgroundDrawable
    }

    /**
     * setStroke needs the width and the colour together, so each stroke setter passes the other
     * property's current value, read from these fields rather than from the drawable.
     */
    var backgroundStrokeWidth: Int by Delegates.observable(0) { _, _, value ->
        backgroundDrawable.setStroke(value, backgroundStrokeColor)
        background = backgroundDrawable
    }

    var backgroundStrokeColor: ColorStateList? by Delegates.observable<ColorStateList?>(
        initialValue = null,
        onChange = { _, _, new ->
            backgroundDrawable.setStroke(backgroundStrokeWidth, new)
            background = backgroundDrawable
        }
    )

    init {
        // Assigning the properties here already fires their observers, and applyBackground then
        // writes fill, alpha, radius and stroke again in one pass. The fill colour and alpha go
        // only to the drawable, so backgroundViewColor stays null. Alpha defaults to 255, fully
        // opaque on the drawable's 0–255 scale.
        context.obtainStyledAttributes(attrs, Styleable.RoundRectTextView, defStyleAttr, 0).also {
            val alpha: Int = it.getInt(Styleable.RoundRectTextView_backgroundAlpha, 255)
            val tintList: ColorStateList? = it.getColorStateList(Styleable.RoundRectTextView_backgroundViewColor)
            backgroundCornerRadius = it.getDimension(Styleable.RoundRectTextView_backgroundCornerRadius, 0f)
            // The width is read as a dimension and truncated, so 1.5px becomes a 1px stroke.
            backgroundStrokeWidth = it.getDimension(Styleable.RoundRectTextView_backgroundStrokeWidth, 0f).toInt()
            backgroundStrokeColor = it.getColorStateList(Styleable.RoundRectTextView_backgroundStrokeColor)
            applyBackground(
                tintList,
                alpha,
                backgroundCornerRadius,
                backgroundStrokeWidth,
                backgroundStrokeColor
            )
        }.recycle()
    }

    fun applyBackground(
        tintList: ColorStateList?,
        alpha: Int,
        radius: Float,
        strokeWidth: Int,
        strokeTintList: ColorStateList?
    ) {
        // Clears the elevation and forces the RECTANGLE shape, so the corner radius produces a
        // rounded rectangle.
        elevation = 0f
        backgroundDrawable.apply {
            shape = GradientDrawable.RECTANGLE
            setColor(tintList)
            this.alpha = alpha
            cornerRadius = radius
            setStroke(strokeWidth, strokeTintList)
        }
        background = backgroundDrawable
    }
}
