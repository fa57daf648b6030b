/*
 * Loads photo reviews for one event with a GET to /reviews, filtered by event_id and has_image =
 * 1, and returns them as models. The response's data array goes through ModelMapper, non-Review
 * models are dropped, and reviews flagged isReportBlind or isBlind are hidden. Each error path
 * yields an empty list, and a Failure result is also handed to NetworkErrorHandler.
 */
package com.ixverel.beautyplastic.domain.usecase.event

import com.ixverel.beautyplastic.extension.parseDataArray
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.networks.NetworkManager
import network.ApiResult

class GetEventPhotoReviewsUseCase(
    private val networkManager: NetworkManager
) {
    suspend fun fetchEventPhotoReviews(eventId: String): List<Model> {
        // An empty id returns before any request is made.
        if (eventId.isEmpty()) {
            return emptyList()
        }

        var models: List<Model> = emptyList()
        val res = networkManager.requestWithParams(
            NetworkManager.HttpMethod.GET,
            "/reviews",
            hashMapOf(
                "event_id" to eventId,
                "has_image" to 1
            )
        )

        when (res) {
            is ApiResult.Success -> {
                res.data?.toString()?.let { responseData ->
                    try {
                        models = responseData.parseDataArray()
                            ?.mapNotNull {
                                // One element that cannot be mapped is skipped instead of
                                // discarding the whole page.
                                try {
                                    ModelMapper.createModelFromJson(it.asJsonObject)
                                } catch (_: Exception) {
                                    null
                                }
                            }
                            ?.filterIsInstance<Review>()
                            ?.filter {
                                !it.isReportBlind && !it.isBlind
                            }
                            ?: emptyList()
                    } catch (_: Exception) {
                        // models is only assigned once the whole chain finishes, so a parse
                        // failure here leaves the caller with an empty list rather than a partial
                        // one.
                        models = emptyList()
                    }
                }
            }
            is ApiResult.Failure -> {
                NetworkErrorHandler.handleError(
                    res.code,
                    res.throwable?.message ?: ""
                )
            }
        }

        return models
    }
}
