/*
 * Container whose vertical two-button layout is inflated lazily on the first read of binding,
 * through TwoButtonGroupBinding.inflateInto with this view as parent. The class itself never reads
 * binding, so a caller has to access it before the buttons exist.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.TwoButtonGroupBinding

/**
 * Popup sheet with vertical buttons
 */
class PopupSheetVerticalButton(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    val binding: TwoButtonGroupBinding by lazy {
        inflateBinding(context, this)
    }

    private fun inflateBinding(ctx: Context, parent: ViewGroup?): TwoButtonGroupBinding {
        val inflater: LayoutInflater = LayoutInflater.from(ctx)
        return TwoButtonGroupBinding.inflateInto(inflater, parent)
    }
}
