/*
 * One appointment time's display text, with an optional rank label that is null by default.
 */
package com.ixverel.beautyplastic.model.content.reservation

data class ReservationCellTime(
    val rankLabel: String? = null,
    val dateTimeText: String,
)
