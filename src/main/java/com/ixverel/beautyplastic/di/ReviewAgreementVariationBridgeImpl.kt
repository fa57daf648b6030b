/*
 * Resolves the review-agreement experiment to the review module's own two-value type, so callers
 * never depend on the Hackle SDK's Variation.
 */
package com.ixverel.beautyplastic.di

import com.pritalix.android.review.write.ReviewAgreementVariation
import com.pritalix.android.review.write.ReviewAgreementVariationBridge
import com.ixverel.beautyplastic.manager.RemoteConfigManager
import io.hackle.sdk.common.Variation
import javax.inject.Inject

class ReviewAgreementVariationBridgeImpl @Inject constructor() : ReviewAgreementVariationBridge {
    override suspend fun getVariation(): ReviewAgreementVariation {
        val variation = RemoteConfigManager.getHackleABTestVariationAsync(
            RemoteConfigManager.HackleABTestKey.ReviewSensitiveAgreement,
        )
        // Only B maps to B; every other variation, including any beyond A and B, falls back to A.
        return when (variation) {
            Variation.B -> ReviewAgreementVariation.B
            else -> ReviewAgreementVariation.A
        }
    }
}
