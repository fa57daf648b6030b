/*
 * Runs one-doctor searches and shows each result set in place of the previous one, since the
 * handler clears items before appending.
 */
package com.ixverel.beautyplastic.viewmodel.onedoctor

import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import retrofit2.Response

class OneDoctorSearchViewModel : DataListViewModel() {
    private fun handleSearchResponse(response: Response<String>) {
        items.clear()
        appendData(parseJson(response.body()))
    }

    fun search(query: String?) {
        // Tracked even for a null or empty query, which then sends no request and keeps the old
        // results.
        EventTracker.trackOneDoctorSearch(query)
        if (query.isNullOrEmpty()) return

        val data = hashMapOf("q" to query)
        request(
            ServerUrlConfig.apiService.getUrlWithParams("onemindoctors/search", HashMap<String, Any>(data)),
            successHandler = ::handleSearchResponse
        )
    }
}
