package com.ixverel.beautyplastic.domain.usecase

import network.ApiResult

/**
 * 예약 정보를 원본 JSON 문자열 그대로 전달하는 결과.
 */
sealed interface ReservationJsonResult {
    /**
     * The JSON string may be null even on success, so callers must handle it.
     */
    data class Success(val reservationJson: String?) : ReservationJsonResult
    data class Error(val errorResponse: ApiResult.Failure) : ReservationJsonResult
}
