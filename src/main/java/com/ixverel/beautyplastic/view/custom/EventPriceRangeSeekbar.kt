/*
 * Range seekbar whose bar thickness is read once at construction from the EventPriceRangeSeekbar
 * styleable, falling back to 2dp, and returned by getBarHeight.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.util.AttributeSet
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.dpToPx

class EventPriceRangeSeekbar
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CrystalRangeSeekbar(context, attrs) {
    var minInitValue = 20f
    var maxInitValue = 30f

    private var barHeight = 0f

    init {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.EventPriceRangeSeekbar
        ).apply {
            // Index 0 is the first attribute declared in the styleable; the typed array must be
            // recycled after reading.
            barHeight = getDimension(0, context.dpToPx(2).toFloat())
            recycle()
        }
    }

    override fun getBarHeight(): Float {
        return barHeight
    }
}
