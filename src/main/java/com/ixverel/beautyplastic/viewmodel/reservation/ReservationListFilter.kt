/*
 * Lists the reservation list filters, each pairing a label resource with the server status strings
 * it requests. ALL names all four statuses used by the single-status filters, so it matches their
 * union.
 */
package com.ixverel.beautyplastic.viewmodel.reservation

import com.ixverel.beautyplastic.R

enum class ReservationListFilter(
    val labelRes: Int,
    val serverStatuses: List<String>
) {
    /**
     * Adding a new single-status filter also means adding its status here, or ALL will stop
     * matching the union.
     */
    ALL(
        labelRes = R.string.filter_all,
        serverStatuses = listOf(
            "confirmed",
            "requested",
            "visited",
            "canceled"
        )
    ),
    PROGRESSING(
        labelRes = R.string.reservation_filter_progressing,
        serverStatuses = listOf("requested")
    ),
    CONFIRM(
        labelRes = R.string.reservation_filter_confirm,
        serverStatuses = listOf("confirmed")
    ),
    COMPLETE(
        labelRes = R.string.reservation_filter_complete,
        serverStatuses = listOf("visited")
    ),
    CANCEL(
        labelRes = R.string.reservation_filter_cancel,
        serverStatuses = listOf("canceled")
    );
}
