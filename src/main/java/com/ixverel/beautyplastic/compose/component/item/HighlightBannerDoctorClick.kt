package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.MutableIntState

import com.ixverel.beautyplastic.model.content.etc.HighlightBannerDoctorItem

// Click lambda — runs the detail action of the selected doctor item.
internal class HighlightBannerDoctorClick(
    private val items: List<HighlightBannerDoctorItem>,
    private val selectedIndex: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        // The index is read on each call, so a click follows the current selection. An index
        // outside items throws.
        items[selectedIndex.intValue].runDetail()
    }
}
