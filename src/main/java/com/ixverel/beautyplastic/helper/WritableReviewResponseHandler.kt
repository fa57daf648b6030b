/*
 * Calls onSuccess for any response it receives, without reading the response.
 */
package com.ixverel.beautyplastic.helper

import retrofit2.Response

internal class WritableReviewResponseHandler(private val onSuccess: () -> Unit) : (Response<String>) -> Unit {
    override fun invoke(response: Response<String>) {
        onSuccess()
    }
}
