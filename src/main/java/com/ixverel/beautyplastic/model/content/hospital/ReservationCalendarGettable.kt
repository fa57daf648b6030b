/*
 * A read-only view of a reservation calendar whose defaults are no blocked or selected times, a
 * no-op change listener and at most three reservations; the companion holds the handler keys.
 */
package com.ixverel.beautyplastic.model.content.hospital

import com.ixverel.beautyplastic.model.ModelGettable
import java.util.Date

interface ReservationCalendarGettable : ModelGettable {

    val availableTimes: AvailableTimes?

    val blockedTimes: List<String>
        get() = emptyList()

    val maxReservationCount: Int
        get() = 3

    val timesChangedListener: (List<Date>) -> Unit
        get() = {}

    val selectedTimesList: List<Date>
        get() = emptyList()

    companion object {
        const val HANDLER_MAX_RESERVATION_EXCEEDED = "reservation_max_exceeded"
        const val HANDLER_UNAVAILABLE_DATE = "reservation_unavailable_date"
        const val HANDLER_BLOCKED_TIME = "reservation_blocked_time"
    }
}
