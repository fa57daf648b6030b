/*
 * Binds ReviewAgreementVariationBridgeImpl as the singleton ReviewAgreementVariationBridge, so the
 * review module reads the experiment through its own interface without referencing
 * RemoteConfigManager.
 */
package com.ixverel.beautyplastic.di

import com.pritalix.android.review.write.ReviewAgreementVariationBridge
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * binds the hackle agreement variation resolver.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class ReviewAgreementVariationModule {
    @Binds
    @Singleton
    abstract fun bindReviewAgreementVariation(
        impl: ReviewAgreementVariationBridgeImpl,
    ): ReviewAgreementVariationBridge
}
