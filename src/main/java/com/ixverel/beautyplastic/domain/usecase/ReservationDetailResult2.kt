/*
 * Carries a reservation detail lookup result: the loaded detail on success, otherwise the raw API
 * failure.
 */
package com.ixverel.beautyplastic.domain.usecase

import com.ixverel.beautyplastic.model.content.reservation.ReservationDetail
import network.ApiResult

sealed interface ReservationDetailResult2 {
    data class Success(val detail: ReservationDetail) : ReservationDetailResult2
    data class Error(val errorResponse: ApiResult.Failure) : ReservationDetailResult2
}
