/*
 * Container whose two-button layout is inflated lazily on the first read of binding, through
 * TwoButtonBinding.inflateInto with this view as parent. Nothing in the class reads binding
 * itself, so a caller has to access it before the buttons exist.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.TwoButtonBinding

/**
 * Popup sheet with horizontal buttons
 */
class PopupSheetHorizontalButton(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    val binding: TwoButtonBinding by lazy {
        inflateBinding(context, this)
    }

    private fun inflateBinding(ctx: Context, parent: ViewGroup?): TwoButtonBinding {
        val inflater: LayoutInflater = LayoutInflater.from(ctx)
        return TwoButtonBinding.inflateInto(inflater, parent)
    }
}
