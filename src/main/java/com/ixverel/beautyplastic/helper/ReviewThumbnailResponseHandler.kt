/*
 * Passes the enabled flag to PolicyUpdateHelper for the sensitive-image censor policy whenever a
 * response arrives.
 */
package com.ixverel.beautyplastic.helper

import retrofit2.Response

internal class ReviewThumbnailResponseHandler(private val enabled: Boolean) : (Response<String>) -> Unit {
    override fun invoke(response: Response<String>) {
        PolicyUpdateHelper.notifyPolicy(PolicyUpdateHelper.PolicyType.REVIEW_CENSOR_SENSITIVE_IMAGES, enabled)
    }
}
