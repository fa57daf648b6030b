/*
 * Accepts a String response and does nothing with it, whether the request succeeded or failed.
 */
package com.ixverel.beautyplastic.networks

import retrofit2.Response

internal object ImpressionEventBatchCallback : (Response<String>) -> Unit {
    override fun invoke(it: Response<String>) {}
}
