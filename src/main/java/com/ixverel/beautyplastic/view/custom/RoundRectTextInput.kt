/*
 * Builds an edit text whose background is a GradientDrawable rectangle with rounded corners,
 * styled from XML attributes for fill tint, corner radius, stroke width and stroke color. The
 * constructor reads those attributes, stores the stroke width and then calls initView to install
 * the drawable. changeStrokeColor later recolors that drawable's border at the stored width.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatEditText
import com.ixverel.beautyplastic.R

class RoundRectTextInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * Kept so that changeStrokeColor redraws the border at the thickness set in XML; it stays 0
     * when the attribute is absent.
     */
    private var strokeWidth: Int = 0

    init {
        context.obtainStyledAttributes(attrs, R.styleable.RoundRectTextInput, defStyleAttr, 0).apply {
            val tintColor = getColorStateList(3)
            val cornerRadius = getDimension(0, 0f)
            // toInt truncates, so 2.7px becomes 2.
            strokeWidth = getDimension(2, 0f).toInt()
            val strokeColor = getColorStateList(1)
            recycle()

            initView(tintColor, cornerRadius, strokeWidth, strokeColor)
        }

        isFocusable = true
        isFocusableInTouchMode = true
    }

    fun changeStrokeColor(@ColorInt color: Int) {
        // Does nothing if the background has since been replaced by something other than a
        // GradientDrawable.
        val drawable = (background as? GradientDrawable)
            ?: return

        drawable.setStroke(strokeWidth, ColorStateList.valueOf(color))
    }

    fun initView(
        tintColor: ColorStateList?,
        cornerRadius: Float,
        strokeWidth: Int,
        strokeColor: ColorStateList?
    ) {
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(tintColor)
            setCornerRadius(cornerRadius)
            setStroke(strokeWidth, strokeColor)
        }
    }

}
