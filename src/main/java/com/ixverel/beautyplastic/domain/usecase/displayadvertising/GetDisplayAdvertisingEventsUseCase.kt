/*
 * Fetches one page of display-advertising events for a category and returns the parsed models with
 * their next and previous page links. A failed call shows its error and yields null, as does a
 * success with no data. The mapper reports the links through callbacks that fill local variables.
 */
package com.ixverel.beautyplastic.domain.usecase.displayadvertising

import app.request2.DAEventsRequest
import app.ui.showError
import com.ixverel.beautyplastic.domain.usecase.ModelListResult
import com.ixverel.beautyplastic.model.ListModelMapper
import network.ApiResult
import network.ApiService2

class GetDisplayAdvertisingEventsUseCase(private val apiService: ApiService2) {

    suspend operator fun invoke(categoryId: Int, request: DAEventsRequest): ModelListResult? {
        val result = apiService.get("/display_advertising/events/categories/$categoryId", request.getValues())
        if (result is ApiResult.Failure) {
            result.showError()
            return null
        }
        // Set only by the parse callbacks below; both stay null when the response has no such
        // link.
        var nextPageLink: String? = null
        var previousPageLink: String? = null

        val responseData = (result as ApiResult.Success).data ?: return null

        val models = ListModelMapper.parseModels(
            responseData.toString(),
            onNextLinkChanged = { next -> nextPageLink = next?.link },
            onPrevLinkChanged = { previous -> previousPageLink = previous?.link }
        )
        return ModelListResult(models, nextPageLink, previousPageLink)
    }
}
