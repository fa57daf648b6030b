/*
 * Renders a numbered chip for each date in a lazy list; numbering is one-based, so index 0 shows
 * 1.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import java.util.Date

class ReservationChipContent(
    private val items: List<Date>,
    private val onDateClick: (Date) -> Unit
) {
    @Composable
    fun LazyItemScope.renderItem(index: Int) {
        val date = items[index]
        ReservationDateChip(
            order = index + 1,
            date = date,
            onClick = remember(onDateClick, date) {
                DateClickAction(
                    onDateClick = onDateClick,
                    date = date
                )
            }
        )
    }
}
