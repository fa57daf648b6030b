/*
 * Loads the videos of one category as a paged list: the first page comes from the category's
 * videos endpoint and later pages from nextLink. A Retrofit callback parses each successful body,
 * sets every Video to the DEFAULT mode and appends the page to the list.
 */
package com.ixverel.beautyplastic.viewmodel.studio

import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.video.Video
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.viewmodel.DataListViewModel

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BabiStudioListViewModel : DataListViewModel {
    var category: Category? = null

    constructor(
    ) : super()

    constructor(category: Category?) : super() {
        this.category = category
    }

    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // category must be set before this call, or the non-null assertion throws; this request is
        // built even when nextLink replaces it below.
        var request: Call<String> = DataRequestService.api().getResourcesTargetAction("videos", "categories", category!!.id.toString())
        if (nextLink == null || nextLink!!.isEmpty()) {

        } else {
            request = DataRequestService.api().getUrl(nextLink)
        }

        request.enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                // A failed status or a null body goes to NetworkErrorHelper without running
                // failureHandler, and endHandler still runs after either branch.
                if (response.isSuccessful && response.body() != null) {
                    runCallback(successHandler)

                    val videos = parseModels(response.body())

                    // Models that are not Video are appended unchanged.
                    videos.forEach { model ->
                        (model as? Video)?.apply {
                            mode = Video.Mode.DEFAULT
                        }
                    }

                    appendDataList(videos)
                } else {
                    NetworkErrorHelper.handleError(response, null)
                }

                runCallback(endHandler)
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                // A transport failure runs failureHandler, then endHandler.
                runCallback(failureHandler)
                runCallback(endHandler)
            }
        })
    }
}
