/*
 * Two-case outcome of an exhibition load: a CallOutGateway on success, or the ApiResult.Failure on
 * error.
 */
package com.ixverel.beautyplastic.domain.usecase.home

import com.ixverel.beautyplastic.model.content.etc.CallOutGateway
import network.ApiResult

sealed interface ExhibitionResult {
    data class Success(val exhibition: CallOutGateway) : ExhibitionResult
    data class Error(val errorResponse: ApiResult.Failure) : ExhibitionResult
}
