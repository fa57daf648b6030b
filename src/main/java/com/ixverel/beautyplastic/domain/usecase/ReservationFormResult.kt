package com.ixverel.beautyplastic.domain.usecase

import com.ixverel.beautyplastic.model.content.hospital.ReservationCalendar
import network.ApiResult

/**
 * Outcome of loading the reservation form (GetReservationFormUseCase): the calendar or the API
 * failure.
 */
sealed interface ReservationFormResult {
    data class Success(val calendar: ReservationCalendar) : ReservationFormResult
    data class Error(val errorResponse: ApiResult.Failure) : ReservationFormResult
}
