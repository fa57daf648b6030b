package com.pritalix.android.review.write

/**
 * Hands the review module the agreement A/B test variation, which the app module reads from its
 * remote config.
 */
interface ReviewAgreementVariationBridge {
    suspend fun getVariation(): ReviewAgreementVariation
}
