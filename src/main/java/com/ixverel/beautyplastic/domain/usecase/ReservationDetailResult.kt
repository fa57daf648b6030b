package com.ixverel.beautyplastic.domain.usecase

import com.ixverel.beautyplastic.model.content.reservation.ReservationDetail
import network.ApiResult

/**
 * Outcome of loading a reservation detail (ReservationDetailUseCase): the parsed detail or the
 * API failure. The same shape as ReservationDetailResult2, under the name its users read.
 */
sealed interface ReservationDetailResult {
    data class Success(val detail: ReservationDetail) : ReservationDetailResult
    data class Error(val errorResponse: ApiResult.Failure) : ReservationDetailResult
}
