/*
 * Loads pages of prepayment event reviews into a DataListViewModel, filtered by event category and
 * optional age-group tags. The request URL comes from the paging link when one exists, otherwise
 * from the review's scheme, otherwise a fixed path. Parsed results are appended to the list after
 * a successful response.
 */
package com.ixverel.beautyplastic.viewmodel.prepaymentevent

import com.ixverel.beautyplastic.extension.removeQueryParameter
import com.ixverel.beautyplastic.extension.toUri
import com.ixverel.beautyplastic.model.content.etc.ContentTag
import com.ixverel.beautyplastic.model.content.event.EventCategory
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentReview
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.viewmodel.DataListViewModel

class PrepaymentEventReviewListViewModel(private val eventCategory: EventCategory?, private val prepaymentReview: PrepaymentReview?) : DataListViewModel() {

    var selectedAgeGroupFilters: List<ContentTag>? = null

    override fun getDataList(startHandler: Runnable?, successHandler: Runnable?, failureHandler: Runnable?, endHandler: Runnable?) {
        // A null category or a null id sends "0" as the categories value.
        val category = eventCategory?.id ?: "0"
        val queryMap = hashMapOf<String, Any>("categories" to category)
        if (selectedAgeGroupFilters?.isNotEmpty() == true) {
            // Filters are sent only when the list is non-empty, with each tag contributing its
            // text under the array-style key.
            queryMap["age_group_filter[]"] = selectedAgeGroupFilters!!.map { it.text }
        }

        val callback = when {
            // nextLink takes precedence, so later pages ignore the scheme, but the same query map
            // is still sent.
            !nextLink.isNullOrEmpty() -> DataRequestService.api().getUrl(nextLink!!, ProxyRetrofitQueryMap(queryMap))
            !prepaymentReview?.scheme.isNullOrEmpty() -> {
                // categories is removed from the scheme so that value is supplied only through
                // queryMap.
                val uri = prepaymentReview?.scheme?.toUri()?.removeQueryParameter("categories")
                // The scheme prefix is stripped so the rest is requested as a relative path
                DataRequestService.api().getUrl(uri?.toString()?.replace(uri.scheme + "://", ""), ProxyRetrofitQueryMap(queryMap))
            }
            else -> DataRequestService.api().getUrl("prepayment_events/reviews/recommend/more", ProxyRetrofitQueryMap(queryMap))
        }

        NetworkManager.request(callback, startHandler, { response ->
            runCallback(successHandler)
            appendDataList(parseModels(response.body()))
        }, failureHandler = { runCallback(failureHandler) }, endHandler = endHandler)
    }
}
