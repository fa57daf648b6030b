/*
 * Runs the supplied callback on every response it receives, without reading the response itself.
 */
package com.ixverel.beautyplastic.networks

import retrofit2.Response

internal class WritableReviewResponseHandler(
    private val callback: () -> Unit,
) : Function1<Response<String>, Unit> {
    override operator fun invoke(response: Response<String>) {
        callback()
    }
}
