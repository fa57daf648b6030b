/*
 * Tints a text view's compound drawables, either at construction from the drawableTint layout
 * attribute or later through setDrawableTint. Both paths tint only the start, top, end and bottom
 * drawables that exist at that moment. Drawables set afterwards stay untinted until
 * setDrawableTint runs again.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.drawable.DrawableCompat
import com.ixverel.beautyplastic.R

open class TextViewCompatTint
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = android.R.attr.textViewStyle
    ) : AppCompatTextView(context, attrs, defStyleAttr) {
        init {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextViewCompatTint, defStyleAttr, 0)

            if (typedArray.hasValue(R.styleable.TextViewCompatTint_drawableTint)) {
                val tint = typedArray.getColorStateList(R.styleable.TextViewCompatTint_drawableTint)

                // Each drawable is wrapped and mutated before tinting, so other drawables loaded
                // from the same resource keep their own state.
                compoundDrawablesRelative
                    .filterNotNull()
                    .forEach { drawable ->
                        DrawableCompat.setTintList(DrawableCompat.wrap(drawable).mutate(), tint)
                    }
            }

            typedArray.recycle()
        }

        fun setDrawableTint(color: ColorStateList) {
            compoundDrawablesRelative
                .filterNotNull()
                .forEach { drawable ->
                    DrawableCompat.setTintList(DrawableCompat.wrap(drawable).mutate(), color)
                }
        }
    }
