/*
 * Turns the remote OnboardingSkip experiment into a yes/no flag. isSkipEnabled suspends until the
 * variation is fetched, and only Variation.B returns true; A or any other variation returns false.
 */
package com.ixverel.beautyplastic.di

import com.ixverel.beautyplastic.manager.RemoteConfigManager
import io.hackle.sdk.common.Variation
import javax.inject.Inject
import experiment.OnboardingSkipVariationBridge

class OnboardingSkipVariationBridgeImpl @Inject constructor() : OnboardingSkipVariationBridge {
    override suspend fun isSkipEnabled(): Boolean {
        val variation = RemoteConfigManager.getHackleABTestVariationAsync(
            RemoteConfigManager.HackleABTestKey.OnboardingSkip,
        )
        return variation == Variation.B
    }
}
