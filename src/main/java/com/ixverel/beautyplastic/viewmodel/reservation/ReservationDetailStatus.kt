/*
 * Maps server status strings to reservation states, and treats null or any unknown string as
 * PROGRESSING.
 */
package com.ixverel.beautyplastic.viewmodel.reservation

enum class ReservationDetailStatus(val serverValue: String) {
    PROGRESSING("requested"),
    LATER("later"),
    CONFIRM("confirmed"),
    CANCEL("canceled"),
    COMPLETE("visited");

    companion object {
        fun fromServerValue(status: String?): ReservationDetailStatus =
            entries.firstOrNull { it.serverValue == status } ?: PROGRESSING
    }
}
