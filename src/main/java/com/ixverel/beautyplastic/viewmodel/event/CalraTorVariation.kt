package com.ixverel.beautyplastic.viewmodel.event

import com.ixverel.beautyplastic.manager.RemoteConfigManager
import com.ixverel.beautyplastic.manager.RemoteConfigManager.HackleABTestKey
import io.hackle.sdk.common.Variation

/**
 * True only for variation B of the EventDetailCalraTor test; any other variation gives false.
 */
internal suspend fun calraTorVariation(): Boolean {
    val variation = RemoteConfigManager
        .getHackleABTestVariationAsync(HackleABTestKey.EventDetailCalraTor)
    return variation == Variation.B
}
