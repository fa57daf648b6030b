/*
 * Value type of a time string and a blocked flag, compared by both fields.
 */
package com.ixverel.beautyplastic.compose.component.item

internal data class ReservationTimeSlot(
    val time: String,
    val isBlocked: Boolean
)
