/*
 * A reservation cell button: its type paired with a required click action.
 */
package com.ixverel.beautyplastic.model.content.reservation

import common.Action2

data class ReservationCellButton(
    val type: ReservationCellButtonType,
    val onClick: Action2,
)
