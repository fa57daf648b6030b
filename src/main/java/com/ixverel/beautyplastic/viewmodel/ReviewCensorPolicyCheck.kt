/*
 * Matches a policy update pair by its type alone and ignores the paired value. It is true only for
 * REVIEW_CENSOR_SENSITIVE_IMAGES.
 */
package com.ixverel.beautyplastic.viewmodel

import com.ixverel.beautyplastic.helper.PolicyUpdateHelper.PolicyType

internal object ReviewCensorPolicyCheck {
    operator fun invoke(pair: Pair<PolicyType, Any?>): Boolean {
        return pair.first == PolicyType.REVIEW_CENSOR_SENSITIVE_IMAGES
    }
}
