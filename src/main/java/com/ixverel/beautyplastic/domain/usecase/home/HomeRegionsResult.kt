/*
 * Holds regions or a failure; Success allows a null list, distinct from an empty one.
 */
package com.ixverel.beautyplastic.domain.usecase.home

import network.ApiResult

sealed interface HomeRegionsResult {
    data class Success(val regions: List<Any>?) : HomeRegionsResult

    data class Error(val errorResponse: ApiResult.Failure) : HomeRegionsResult
}
