/*
 * Reservation outcome holding raw, possibly null JSON text, or the failure.
 */
package com.ixverel.beautyplastic.domain.usecase

import network.ApiResult

sealed interface RawReservationResult {
    data class Success(val reservationJson: String?) : RawReservationResult
    data class Error(val errorResponse: ApiResult.Failure) : RawReservationResult
}
