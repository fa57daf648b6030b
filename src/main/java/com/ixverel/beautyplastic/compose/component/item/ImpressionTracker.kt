/*
 * A visibility callback that reports an ad impression through the ad's handler each time it
 * receives true; false is ignored.
 */
package com.ixverel.beautyplastic.compose.component.item

import com.ixverel.beautyplastic.model.content.etc.DisplayAd

internal class ImpressionTracker(
    private val ad: DisplayAd,
) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        if (visible) {
            ad.runHandler("home_middle_ad_impression")
        }
    }
}
