/*
 * Loads the videos of one category page by page into the list held by DataListViewModel. Each load
 * requests the category's first page unless nextPageUrl is non-empty, in which case it follows
 * that URL instead. Parsed items are appended with their mode set to DEFAULT.
 */
package com.ixverel.beautyplastic.viewmodel.studio

import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.video.Video
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CategoryVideosViewModel(var category: Category? = null) : DataListViewModel() {

    override fun onLoadCallbacks(
        start: Runnable?,
        success: Runnable?,
        failure: Runnable?,
        end: Runnable?
    ) {
        // The category must be set before loading, or the !! throws; this call is built even when
        // the next-page URL replaces it.
        val call = ServerUrlConfig.apiService.getAction("videos", "categories", category!!.id.toString())

        val loadNext = nextPageUrl != null && !nextPageUrl.isNullOrEmpty()
        var call1 = call
        if (loadNext)
            call1 = ServerUrlConfig.apiService.getUrl(nextPageUrl ?: "")

        call1.enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (response.isSuccessful && response.body() != null) {
                    // Success runs before the items are appended, and the start callback is never
                    // run on this path.
                    runCallback(success)

                    appendData(parseJson(response.body()!!).onEach { video ->
                        (video as? Video)?.mode = Video.Mode.DEFAULT
                    })
                } else {
                    NetworkErrorHandler.handleResponseError(response, null)
                }
                runCallback(end)
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                // A transport failure runs failure, then end.
                runCallback(failure)
                runCallback(end)
            }
        })
    }
}
