/*
 * Sends a GET to the given URL with the given query values and returns the response data as a
 * string, or null after showing the error on failure or when no data comes back.
 */
package com.ixverel.beautyplastic.domain.usecase.displayadvertising

import app.ui.showError
import network.ApiResult
import network.ApiService2

class GetDisplayAdvertisingUseCase(private val apiService: ApiService2) {

    suspend operator fun invoke(url: String, values: Map<String, Any?>): String? {
        val result = apiService.get(url, values)
        if (result is ApiResult.Failure) {
            result.showError()
            return null
        }
        return (result as ApiResult.Success).data?.toString()
    }
}
