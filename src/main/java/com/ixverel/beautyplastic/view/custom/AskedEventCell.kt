/*
 * A ConstraintLayout cell whose content comes from a lazily inflated HospitalDetailBinding2. Fixed
 * padding and the theme's selectable background are applied at construction.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.HospitalDetailBinding2
import app.ui.dpIntToPx

class AskedEventCell @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs) {
    companion object {
        @JvmStatic
        private fun createBinding(context: Context, cell: AskedEventCell): HospitalDetailBinding2 {
            return HospitalDetailBinding2.inflate(LayoutInflater.from(context), cell)
        }
    }

    /**
     * Inflated into this cell on first access, so calling reset before any other use triggers
     * inflation.
     */
    val binding by lazy { createBinding(context, this) }

    init {
        setPaddingRelative(dpIntToPx(18), dpIntToPx(12), dpIntToPx(18), dpIntToPx(12))
        val backgroundResource = TypedValue()
        // Passing true resolves theme references down to a final resource id for
        // setBackgroundResource.
        getContext().theme.resolveAttribute(android.R.attr.selectableItemBackground, backgroundResource, true)
        setBackgroundResource(backgroundResource.resourceId)
    }

    fun reset() {
        binding.image.reset()
    }
}
