/*
 * Defines two sample reservations for previews, each pairing a cell badge with its option rows (a
 * name and a count text) and a flag for whether payment goes through the app.
 */
package com.ixverel.beautyplastic.compose.reservation

import com.ixverel.beautyplastic.model.content.reservation.ReservationCellBadge
import com.ixverel.beautyplastic.model.content.reservation.ReservationCellOption

/** 미리보기용 예약 샘플 타입. */
private enum class PreviewReservationType(
    val badge: ReservationCellBadge,
    val options: List<ReservationCellOption>,
    val isAppPayment: Boolean,
) {
    /**
     * Paid event sample with two option rows and app payment turned on.
     */
    EVENT_PAYMENT(
        badge = ReservationCellBadge.EVENT_PAYMENT,
        options = listOf(
            ReservationCellOption("보들보들 페이스 보톡스", "1회권, 1개"),
            ReservationCellOption("매끈매끈 젤틸맥스 제모", "10회권, 10개"),
        ),
        isAppPayment = true,
    ),
    /**
     * Inquiry sample with one option row and no app payment.
     */
    EVENT_ASK(
        badge = ReservationCellBadge.EVENT_ASK,
        options = listOf(ReservationCellOption("보들보들 페이스 보톡스", "1회권, 1개")),
        isAppPayment = false,
    ),
}
