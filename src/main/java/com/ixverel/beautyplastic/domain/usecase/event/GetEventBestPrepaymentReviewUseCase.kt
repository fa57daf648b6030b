/*
 * Fetches an event's prepayment reviews and turns the JSON response into an ordered list of
 * display models: a section header, a rating cell and, when present, one best-review cell. An
 * empty id, a failed request, null data, or a null or empty JSON object each give an empty list.
 * Failures are first passed to NetworkErrorHandler. An exception thrown while parsing does not
 * discard models already added.
 */
package com.ixverel.beautyplastic.domain.usecase.event

import app.ui.getJsonElement
import app.ui.getJsonObjectOrNull
import app.ui.parseJsonObject
import com.kakao.sdk.common.util.asIntOrNull
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.Rating
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentReview
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.GsonUtils
import network.ApiResult

class GetEventBestPrepaymentReviewUseCase(private val networkManager: NetworkManager) {

    suspend operator fun invoke(eventId: String): List<Model> {
        // Returns before any request, so callers get an empty list rather than a request to a
        // malformed path.
        if (eventId.isEmpty()) return emptyList()
        val result = networkManager.requestWithParams(NetworkManager.HttpMethod.GET, "/v2/events/$eventId/prepayment_reviews")
        val raw = when (result) {
            is ApiResult.Success -> result.data ?: return emptyList()
            is ApiResult.Failure -> {
                NetworkErrorHandler.handleError(result.code, result.throwable?.message ?: "")
                return emptyList()
            }
        }

        val models = mutableListOf<Model>()
        try {
            // Stringifies the raw data and re-parses it, so any data type whose toString is JSON
            // is accepted.
            val responseObj = raw.toString().parseJsonObject() ?: return emptyList()
            if (responseObj.isJsonNull || responseObj.isEmpty) return emptyList()

            val reviewCount = responseObj.getJsonElement("review_count")?.asIntOrNull() ?: 0

            // The header is deserialized from the whole response object, and then id, type, count
            // and padding overwrite whatever the JSON supplied for them.
            val headerModel = GsonUtils.gson.fromJson(responseObj, SectionHeader::class.java).apply {
                id = "prepayment_event_review"
                type = "section.header"
                totalCount = reviewCount
                setPaddingSize(SectionHeader.SectionHeaderSize.MEDIUM)
            }
            models.add(headerModel)

            // A missing review_score becomes 0F and a missing or non-integer review_count becomes
            // 0, so the rating cell is always added once the header succeeds.
            val ratingModel = Rating(
                responseObj.getJsonElement("review_score")?.asFloat ?: 0F,
                responseObj.getJsonElement("review_count")?.asIntOrNull() ?: 0
            ).apply { type = "rating.cell" }
            models.add(ratingModel)

            val itemObj = responseObj.getJsonObjectOrNull("item")
            val dataObj = itemObj?.getJsonObjectOrNull("data")
            // The best-review cell exists only when item.data is an object; otherwise the list
            // ends with header and rating.
            val reviewModel = if (dataObj != null) {
                GsonUtils.gson.fromJson(dataObj, PrepaymentReview::class.java)
                    .apply { type = "prepayment_event_best_review.cell" }
            } else null
            reviewModel?.let { models.add(it) }
        } catch (e: Exception) {
            // Parsing failed, return what we have
        }
        // If, for example, Rating construction throws, only the header is returned.
        return models
    }
}
