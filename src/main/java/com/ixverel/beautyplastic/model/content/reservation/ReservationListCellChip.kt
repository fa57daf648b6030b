/*
 * Data for a clickable chip on a reservation list cell: its kind, its label and the action run on
 * click.
 */
package com.ixverel.beautyplastic.model.content.reservation

import common.Action2

data class ReservationListCellChip(
    val type: ReservationListCellChipType,
    val text: String,
    val onClick: Action2,
)
