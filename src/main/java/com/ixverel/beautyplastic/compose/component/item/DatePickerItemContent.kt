/*
 * Renders one lazy-list calendar cell per index, flagging it selected when it equals selectedIndex
 * and in range when selectedIndices holds it.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class DatePickerItemContent(
    private val items: List<ReservationCalendarDay>,
    private val selectedIndex: Int,
    private val selectedIndices: Set<Int>,
    private val onIndexClick: (Int) -> Unit
) {
    @Composable
    fun LazyItemScope.renderItem(index: Int) {
        // Throws if index is outside items.
        val day = items[index]
        ReservationDayCell(
            day = day,
            isSelected = index == selectedIndex,
            isInSelectedRange = selectedIndices.contains(index),
            onClick = remember(onIndexClick, index) {
                IndexClickAction(
                    onIndexClick = onIndexClick,
                    index = index
                )
            }
        )
    }
}
