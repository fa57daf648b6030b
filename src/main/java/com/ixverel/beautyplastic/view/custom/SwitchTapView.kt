/*
 * Builds TabLayout tabs whose content is an inflated text layout colored by selection state, and
 * reads that text back from a tab. createTab only creates the tab, so the caller still has to add
 * it to the layout.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.core.content.ContextCompat

import app.ui.binding.ConstraintTextBinding

import com.google.android.material.tabs.TabLayout

class SwitchTapView : TabLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun createTab(tabItem: TabItem): TabLayout.Tab {
        val binding =
            ConstraintTextBinding
                .inflate(LayoutInflater.from(context))

        binding.textView.text = tabItem.text
        // normalColor and selectedColor are color resource ids resolved here; the selected entry
        // comes first because the empty array matches every state.
        binding.textView
            .setTextColor(
                ColorStateList(
                    arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()),
                    intArrayOf(
                        ContextCompat.getColor(context, tabItem.selectedColor),
                        ContextCompat.getColor(context, tabItem.normalColor)
                    )
                )
            )

        return newTab().apply {
            setCustomView(binding.root)
        }
    }

    data class TabItem constructor(
        val normalColor: Int,
        val selectedColor: Int,
        val text: String
    )
}

/**
 * The text of a tab made by SwitchTapView.createTab; null for a tab without that custom view.
 */
fun TabLayout.Tab.getSwitchTapText(): String? {
    val view = customView ?: return null
    return ConstraintTextBinding.bind(view).textView.text?.toString()
}
