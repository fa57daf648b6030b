/*
 * Loads a video resource, then further pages via nextPageUrl, through
 * NetworkManager.enqueueRequest with the caller's handlers. Each successful page sets
 * selectedVideo from its first parsed item and appends all of its items; getYoutubeId reads from
 * that selection.
 */
package com.ixverel.beautyplastic.viewmodel.studio

import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.model.content.video.Video
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import retrofit2.Response

class VideoDetailViewModel(val video: Video?) : DataListViewModel() {
    var selectedVideo: Video? = null

    override fun onLoadCallbacks(start: Runnable?, success: Runnable?, failure: Runnable?, end: Runnable?) {
        // Without a video, nothing is requested and none of the callbacks run.
        if (video == null) return

        val call = if (nextPageUrl?.isNotEmpty() == true)
            ServerUrlConfig.apiService.getUrl(nextPageUrl ?: "")
        else
            ServerUrlConfig.apiService.getResource("videos", video.id.toString())

        NetworkManager.enqueueRequest(call,
            startHandler = start,
            successHandler = { response -> handleVideosResponse(success, response) },
            failureHandler = { response -> handleVideosFailure(failure, response) },
            endHandler = end
        )
    }

    private fun handleVideosResponse(success: Runnable?, response: Response<String>) {
        runCallback(success)

        // Every page passes through here, so loading a next page also resets selectedVideo to that
        // page's first item.
        val videos = parseJson(response.body())
        // The first item is the selected video; anything else clears the selection
        selectedVideo = videos.firstOrNull() as? Video
        appendData(videos)
    }

    private fun handleVideosFailure(failure: Runnable?, response: Response<String>) {
        runCallback(failure)
        NetworkErrorHandler.handleResponseError(response, null)
    }

    fun getYoutubeId(): String? {
        // Returns null when no video has been selected yet, or after a page has cleared the
        // selection.
        return selectedVideo?.youtubeId
    }
}
