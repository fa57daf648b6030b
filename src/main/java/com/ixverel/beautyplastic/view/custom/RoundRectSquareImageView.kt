/*
 * Makes a square image view on top of RoundRectImageView. A style read from XML, or set in code,
 * picks whether onMeasure uses the width spec or the height spec for both axes.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.util.AttributeSet
import com.ixverel.beautyplastic.R
import kotlin.properties.Delegates

class RoundRectSquareImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): RoundRectImageView(context, attrs, defStyleAttr) {

    enum class SquareStyle(val type: Int) {
        WIDTH(0),
        HEIGHT(1);

        companion object {
            /**
             * Only code 1 maps to HEIGHT; any other value, such as 5 or -1, falls back to WIDTH.
             */
            fun of(type: Int): SquareStyle {
                return when(type) {
                    HEIGHT.type -> HEIGHT
                    else -> WIDTH
                }
            }
        }
    }

    var squareStyle: SquareStyle by Delegates.observable(SquareStyle.WIDTH) { _, _, _ ->
        invalidate()
    }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.RoundRectSquareImageView).apply {
            // Reads index 0 of the styleable and defaults to WIDTH when the attribute is absent.
            val style = getInt(0, SquareStyle.WIDTH.type)
            squareStyle = SquareStyle.of(style)
            recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The superclass gets one spec twice, so the constraint on one axis drives both
        // dimensions.
        if (squareStyle == SquareStyle.HEIGHT) super.onMeasure(heightMeasureSpec, heightMeasureSpec)
        else super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
