/*
 * State of the reservation apply screen: calendar, precautions, optional agreement, and flags for
 * a successful reservation or a failed form load.
 */
package com.ixverel.beautyplastic.viewmodel.reservation

import com.ixverel.beautyplastic.compose.component.block.AgreementBlock
import com.ixverel.beautyplastic.model.content.hospital.ReservationCalendar
import java.util.Date

data class ReservationApplyUiState(
    val reservationCalendar: ReservationCalendar = ReservationCalendar(),
    val precautions: List<String> = emptyList(),
    val agreement: AgreementBlock? = null,
    val reserveSuccess: Boolean = false,
    val loadFormFailed: Boolean = false,
) {
    /**
     * Read from the calendar on each access rather than stored, so it always matches
     * selectedTimesList.
     */
    val reservationDates: List<Date>
        get() = reservationCalendar.selectedTimesList
}
