/*
 * Shows a rank and a category name as two text lines of an inflated card. Setting either property
 * writes the new value straight into its text view through an observable delegate.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.CardItemBinding
import kotlin.properties.Delegates

class RankBadgeView
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    companion object {
        private fun createBinding(context: Context, view: RankBadgeView): CardItemBinding {
            // Attached to this view on inflation, so no addView is needed.
            return CardItemBinding.inflate(LayoutInflater.from(context), view, true)
        }
    }

    // Lazy, and the delegates' initial null does not call their handlers, so inflation waits until
    // binding or a property is first used.
    val binding: CardItemBinding by lazy { createBinding(context, this) }

    var rank: String? by Delegates.observable(null) {
        property, oldValue, newValue -> binding.subtitleText.setText(newValue)
    }

    var categoryName: String? by Delegates.observable(null) {
        property, oldValue, newValue -> binding.titleText.setText(newValue)
    }
}
