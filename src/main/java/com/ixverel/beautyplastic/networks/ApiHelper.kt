/*
 * Builds a Retrofit call returning reviews as a String, using getResources when id is null or
 * empty and getResourcesTarget otherwise.
 */
package com.ixverel.beautyplastic.networks

import retrofit2.Call

class ApiHelper {

    fun getReviews(id: String? = null, params: HashMap<String, Any> = hashMapOf()): Call<String> {
        return if (id.isNullOrEmpty()) {
            DataRequestService.api().getResources("reviews", params)
        } else {
            DataRequestService.api().getResourcesTarget("reviews", id, params)
        }
    }
}
