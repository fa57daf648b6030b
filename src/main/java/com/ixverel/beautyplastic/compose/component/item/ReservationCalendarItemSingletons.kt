/*
 * Holds the composable lambdas that draw each reservation calendar preview's title through
 * previewTitle. Because they are fields of an object, every use shares the same lambda instance.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable

import com.ixverel.beautyplastic.compose.component.unit.previewTitle

internal object ReservationCalendarItemSingletons {

    // Stable lambda singletons calling previewTitle()
    val selectedChipLambda: @Composable () -> Unit = { previewTitle("SelectedReservationChip") }
    val defaultLambda: @Composable () -> Unit = { previewTitle("ReservationCalendar — Default") }
    val emptyLambda: @Composable () -> Unit = { previewTitle("ReservationCalendar — Empty") }
    val disabledLambda: @Composable () -> Unit = { previewTitle("ReservationCalendar — Disabled") }

}
