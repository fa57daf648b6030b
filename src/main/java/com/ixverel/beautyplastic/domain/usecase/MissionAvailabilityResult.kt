/*
 * Outcome of a mission availability lookup: the MissionAvailability on success, or the
 * ApiResult.Failure that caused the error.
 */
package com.ixverel.beautyplastic.domain.usecase

import com.ixverel.beautyplastic.model.content.mission.MissionAvailability
import network.ApiResult

sealed interface MissionAvailabilityResult {
    data class Success(
        val availability: MissionAvailability
    ) : MissionAvailabilityResult
    data class Error(val errorResponse: ApiResult.Failure) : MissionAvailabilityResult
}
