/*
 * Accepts a String response and discards it; no outcome is checked or reported.
 */
package com.ixverel.beautyplastic.networks

import retrofit2.Response

internal object RequestImpressionCallback : (Response<String>) -> Unit {
    override fun invoke(it: Response<String>) {}
}
