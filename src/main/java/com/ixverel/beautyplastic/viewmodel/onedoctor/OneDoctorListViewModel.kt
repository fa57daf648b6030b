/*
 * Loads pages of one-doctor items into the list, optionally filtered by a category. Each load
 * picks the request URL and enqueues it. On a successful response it parses the body, marks every
 * OneDoctor as RELATED and appends the page. The caller's callbacks run as success or error, then
 * complete, after which loading is reset to false.
 */
package com.ixverel.beautyplastic.viewmodel.onedoctor

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.model.content.review.ReviewCategory
import com.ixverel.beautyplastic.model.content.video.OneDoctor
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.ui.showDefaultToast

class OneDoctorListViewModel(
    private val category: ReviewCategory? = null
) : DataListViewModel() {

    var loading: Boolean = false

    override fun onLoadCallbacks(
        startHandler: Runnable?,
        onSuccess: Runnable?,
        onError: Runnable?,
        onComplete: Runnable?
    ) {
        val call: Call<String>

        val queries = hashMapOf<String, Any>()
        // A category whose id is null adds no query, so the unfiltered list is requested.
        category?.let { queries["category"] = it.id ?: return@let }

        // A stored next-page link wins over everything, so follow-up pages are fetched from the
        // link as given, without adding the category query.
        call =
            if (!nextPageLink.isNullOrEmpty())
                ServerUrlConfig.apiService.getUrl(nextPageLink.orEmpty())
            else if (queries.isNotEmpty())
                ServerUrlConfig.apiService.getUrlWithParams("onemindoctors", queries)
            else
                ServerUrlConfig.apiService.getUrl("onemindoctors")

        call.enqueue(object: Callback<String> {
            override fun onResponse(call: Call<String?>, response: Response<String?>) {
                if (response.isSuccessful && response.body() != null) {
                    // onSuccess runs before the items are parsed and appended; a successful status
                    // with a null body takes the error branch instead.
                    runCallback(onSuccess)
                    val parsedItems = parseJson(response.body())
                    val modifiedItems = parsedItems.map { model ->
                        if (model is OneDoctor) {
                            // apply changes the parsed model itself; other model types pass
                            // through unchanged.
                            model.apply { viewType = OneDoctor.ViewType.RELATED }
                        } else model
                    }.toMutableList()
                    appendData(modifiedItems)
                }
                else {
                    runCallback(onError)
                    NetworkErrorHandler.handleResponseError(response, null)
                }
                runCallback(onComplete)
                loading = false
            }

            override fun onFailure(call: Call<String?>, t: Throwable) {
                Global.requireAppContext().showDefaultToast()
                runCallback(onError)
                runCallback(onComplete)
                loading = false
            }
        })
    }
}
