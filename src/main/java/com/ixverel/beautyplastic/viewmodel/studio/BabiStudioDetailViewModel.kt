/*
 * Loads the detail of one video as a paged list: the first page is fetched from the videos
 * resource by the video's id, later pages follow nextLink, and each page's models are appended.
 * The first model of the latest page is kept as videoDetail, which getYoutubeId reads, so it stays
 * null until a page has loaded.
 */
package com.ixverel.beautyplastic.viewmodel.studio

import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.content.video.Video
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.viewmodel.DataListViewModel

class BabiStudioDetailViewModel(val video: Video?) :
    DataListViewModel() {

    var videoDetail: Video? = null

    override fun getDataList(
        startHandler: Runnable?,
        handler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // With no video, nothing is requested and no handler runs.
        if (video == null) {
            return
        }

        val request = if (nextLink.isNullOrEmpty()) {
            DataRequestService.api().getResourcesTarget("videos", video.id.toString())
        } else {
            DataRequestService.api().getUrl(nextLink)
        }

        NetworkManager.request(request, startHandler, {
            runCallback(handler)

            val videoList = parseModels(it.body())
            videoDetail = videoList.firstOrNull() as? Video
            appendDataList(videoList)
        }, {
            runCallback(failureHandler)

            NetworkErrorHelper.handleError(it, null)
        }, endHandler)
    }

    fun getYoutubeId(): String? {
        return videoDetail?.youtubeId
    }

}
