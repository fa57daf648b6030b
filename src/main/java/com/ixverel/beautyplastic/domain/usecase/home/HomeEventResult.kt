/*
 * Holds one Event on success, or the ApiResult.Failure when the request failed.
 */
package com.ixverel.beautyplastic.domain.usecase.home

import com.ixverel.beautyplastic.model.content.event.Event
import network.ApiResult

sealed interface HomeEventResult {

    data class Success(val event: Event) : HomeEventResult

    data class Error(val errorResponse: ApiResult.Failure) : HomeEventResult
}
