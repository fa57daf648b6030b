/*
 * Opens main once a service type has been chosen. Otherwise, the HomeRenewal variation decides: B
 * leads to onboarding and any other variation leads to the service type selection screen.
 */
package com.ixverel.beautyplastic.helper

import android.content.Context
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.manager.RemoteConfigManager
import io.hackle.sdk.common.Variation

fun RedirectHelper.goAppServiceTypeMain(context: Context) {
    // A null value means no service type has been selected yet.
    val currentServiceType = AppServiceType.selectedTypeSubject.value
    if (currentServiceType == null) {
        val homeRenewalVariation =
            RemoteConfigManager.getVariation(RemoteConfigManager.HackleABTestKey.HomeRenewal)
        if (homeRenewalVariation == Variation.B) {
            goOnboarding(context, true)
        } else {
            goServiceTypeSelect(context, true)
        }
    } else {
        goMain(context)
    }
}
