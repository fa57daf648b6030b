/*
 * Wraps an inflated two-card layout with a label and recolours it for selection. The lazy binding
 * is forced in init by addView, so it exists before any setter runs. Selected shows an accent top
 * card with surface-coloured label and bottom card. Unselected shows a surface top card, a
 * text_unselected label and an accent bottom card.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.ui.binding.DualCardBinding
import com.ixverel.beautyplastic.R.color as ColorRes

class SelectableItemView(context: Context) : FrameLayout(context) {

    private val binding: DualCardBinding by lazy { inflateBinding(context) }

    init {
        addView(binding.root)
    }

    private companion object {
        private fun inflateBinding(context: Context): DualCardBinding {
            // Inflated without a parent, so addView gives the root default FrameLayout params
            // instead of those in the XML.
            return DualCardBinding.inflate(LayoutInflater.from(context))
        }
    }

    fun setName(name: String?) {
        binding.label.text = name
    }

    fun setBadgeVisible(visible: Boolean) {
        val visibility = if (visible) VISIBLE else GONE
        binding.bottomCard.visibility = visibility
    }

    fun setItemSelected(selected: Boolean) {
        isSelected = selected
        val color1 = ContextCompat.getColor(context.applicationContext, if (selected) ColorRes.accent else ColorRes.surface)
        binding.topCard.setCardBackgroundColor(color1)

        val color2 = ContextCompat.getColor(context.applicationContext, if (selected) ColorRes.surface else ColorRes.text_unselected)
        binding.label.setTextColor(color2)

        val color3 = ContextCompat.getColor(context.applicationContext, if (selected) ColorRes.surface else ColorRes.accent)
        binding.bottomCard.setCardBackgroundColor(color3)
    }

    /**
     * After setName(null) the label is empty, so this returns an empty string.
     */
    fun getName(): String {
        return binding.label.text.toString()
    }

}
