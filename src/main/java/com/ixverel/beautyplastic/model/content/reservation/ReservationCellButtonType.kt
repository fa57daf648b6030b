package com.ixverel.beautyplastic.model.content.reservation

/**
 * The actions a reservation cell offers as buttons, in the order they are listed.
 */
enum class ReservationCellButtonType {
    INQUIRY,
    RESERVATION_DETAIL,
    RESERVE_LATER,
    CANCEL,
}
