package com.ixverel.beautyplastic.domain.usecase.event

import com.ixverel.beautyplastic.model.content.event.EventAskBreakaway
import network.ApiResult

/**
 * Either the event's breakaway (ask withdrawal) info, or the failed ApiResult.
 */
sealed interface BreakawayResult {
    data class Success(val breakaway: EventAskBreakaway) : BreakawayResult
    data class Failure(val errorResponse: ApiResult.Failure) : BreakawayResult
}
