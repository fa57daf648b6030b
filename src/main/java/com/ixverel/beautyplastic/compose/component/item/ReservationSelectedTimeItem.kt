package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.util.Date

/**
 * The chosen reservation times in one scrolling row, numbered in order; a tap on a chip hands its
 * time to [onRemoveTime]. An empty list shows nothing.
 */
@Composable
fun ReservationSelectedTimeItem(selectedTimes: List<Date>, onRemoveTime: (Date) -> Unit) {
    if (selectedTimes.isEmpty()) return
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 18.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        itemsIndexed(selectedTimes) { index, date ->
            ReservationDateChip(index + 1, date) { onRemoveTime(date) }
        }
    }
}
