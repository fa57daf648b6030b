/*
 * Ignores the response content and reports the given enabled value for
 * REVIEW_CENSOR_SENSITIVE_IMAGES to PolicyUpdateHelper.
 */
package com.ixverel.beautyplastic.networks

import com.ixverel.beautyplastic.helper.PolicyUpdateHelper
import retrofit2.Response

internal class ReviewThumbnailHandler(
    private val enabled: Boolean
) : (Response<String>) -> Unit {

    override fun invoke(response: Response<String>) {
        PolicyUpdateHelper.notifyPolicy(PolicyUpdateHelper.PolicyType.REVIEW_CENSOR_SENSITIVE_IMAGES, enabled)
    }
}
