/*
 * Binds OnboardingSkipVariationBridgeImpl as the singleton OnboardingSkipVariationBridge; its
 * no-argument @Inject constructor lets Hilt build it without a provider method.
 */
package com.ixverel.beautyplastic.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import experiment.OnboardingSkipVariationBridge

/**
 * binds the hackle onboarding skip variation resolver.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class OnboardingSkipVariationModule {
    @Binds
    @Singleton
    abstract fun bindOnboardingSkipVariation(
        impl: OnboardingSkipVariationBridgeImpl,
    ): OnboardingSkipVariationBridge
}
