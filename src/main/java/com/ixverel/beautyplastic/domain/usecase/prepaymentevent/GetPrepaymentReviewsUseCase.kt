/*
 * Loads one page of reviews for a prepayment event. It sends the request's grouped filters as
 * query parameters and picks the URL from a next-page link, the request's scheme or the default
 * reviews path. On success the payload text is parsed into models by listMapper, and the root
 * object is parsed for the next-page link, which is returned so the caller can pass it back as
 * nextLink. A failed request shows an error and returns null.
 */
package com.ixverel.beautyplastic.domain.usecase.prepaymentevent

import app.ui.parseJsonObject
import app.ui.showError
import app.voucher.PrepaymentReviewRequest
import com.ixverel.beautyplastic.extension.replaceSchemeWithHost
import com.ixverel.beautyplastic.model.ListModelMapper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import network.ApiResult

class GetPrepaymentReviewsUseCase(
    private val networkManager: NetworkManager,
    private val listMapper: ListModelMapper = ListModelMapper
) {
    /**
     * Holds one page of parsed review models and the link to the following page; the link is null
     * when none is found.
     */
    class PrepaymentReviewsResult(
        val items: List<Model>,
        val nextLink: String?
    ) {
        override fun equals(other: Any?): Boolean {
            when {
                this === other -> return true
                other !is PrepaymentReviewsResult -> return false
            }
            if (items != other.items) {
                return false
            }
            return nextLink == other.nextLink
        }

        override fun hashCode(): Int {
            return (31 * items.hashCode()) + (nextLink?.hashCode() ?: 0)
        }

        override fun toString(): String {
            return "PrepaymentReviewsResult(items=$items, nextLink=$nextLink)"
        }
    }

    suspend fun fetchReviews(
        request: PrepaymentReviewRequest,
        nextLink: String?
    ): PrepaymentReviewsResult? {
        // The grouped filters are sent on every call, including calls that follow a next-page
        // link.
        val json = ProxyRetrofitQueryMap(request.groupFilters())
        var nextStr = nextLink
        val scheme = request.scheme
        // A given next-page link wins, then the request's scheme, then the default reviews path
        val url = when {
            // An empty next link counts as absent, so "" falls through to the scheme or to the
            // default path.
            nextStr != null && nextStr.isNotEmpty() -> nextStr
            scheme != null && scheme.isNotEmpty() -> scheme.replaceSchemeWithHost()
            else -> "/prepayment_events/${request.id}/reviews"
        }
        return when (val result = networkManager.requestWithParams(
            NetworkManager.HttpMethod.GET, url, json
        )) {
            is ApiResult.Success -> {
                // A null payload returns null without showing any error.
                result.data?.toString()?.let { data ->
                    val rootObj = data.parseJsonObject()
                    // The models are parsed from the whole response text, whether or not the line
                    // above could read it as an object.
                    val items = listMapper.parseModels(data)
                    // When the text does not parse as an object, the next link stays null.
                    val next = rootObj?.let { listMapper.parseNextLink(it) }
                    PrepaymentReviewsResult(
                        items = items,
                        nextLink = next?.link
                    )
                }
            }
            is ApiResult.Failure -> {
                result.showError()
                null
            }
        }
    }
}
