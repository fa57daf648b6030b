/*
 * Loads pages of prepayment reviews for one category, optionally narrowed by the text of the
 * selected tags. Each load builds the same query parameters and sends them to one of three paths,
 * then appends the parsed response to the list. tags is read on every load, so changing it affects
 * the next request.
 */
package com.ixverel.beautyplastic.viewmodel.prepaymentevent

import com.ixverel.beautyplastic.extension.parseUri
import com.ixverel.beautyplastic.extension.removeQueryParameter
import com.ixverel.beautyplastic.model.content.etc.ContentTag
import com.ixverel.beautyplastic.model.content.event.EventCategory
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentReview
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.viewmodel.DataListViewModel

class PrepaymentReviewListViewModel(
    private val category: EventCategory?,
    private val review: PrepaymentReview?,
) : DataListViewModel() {

    var tags: List<ContentTag>? = null

    override fun onLoadCallbacks(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // A missing category is sent as "0"; a null or empty tags list adds no age filter.
        val params = hashMapOf<String, Any>(
            "categories" to (category?.id ?: "0"),
        )
        tags?.takeIf { it.isNotEmpty() }?.let {
            params["age_group_filter[]"] = it.map { t -> t.text }
        }

        // The order of priority is the stored next-page link, then the review's scheme, then the
        // default recommended path.
        val request = if (nextPageLink.isNullOrEmpty().not()) {
            ServerUrlConfig.getApiService().getUrlWithParams(nextPageLink.orEmpty(), ProxyRetrofitQueryMap(params))
        } else if (!review?.scheme.isNullOrEmpty()) {
            ServerUrlConfig.getApiService().getUrlWithParams(
                review?.scheme?.parseUri()?.removeQueryParameter("categories")?.let {
                    it.toString().replace("${it.scheme}://", "")
                }.orEmpty(), ProxyRetrofitQueryMap(params)
            )
        } else {
            ServerUrlConfig.getApiService().getUrlWithParams(
                "prepayment_events/reviews/recommend/more", ProxyRetrofitQueryMap(params)
            )
        }
        NetworkManager.enqueueRequest(request, startHandler, { response ->
            runCallback(successHandler)
            appendData(parseJson(response.body()))
        }, failureHandler = { runCallback(failureHandler) }, endHandler = endHandler)
    }
}
