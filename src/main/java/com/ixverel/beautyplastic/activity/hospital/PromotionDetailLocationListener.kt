/*
 * Reacts to a nearby-location result by logging a location-discount detail event for the
 * promotion, tagged with the activity's region id.
 */
package com.ixverel.beautyplastic.activity.hospital

import com.ixverel.beautyplastic.model.content.region.Promotion
import com.ixverel.beautyplastic.user_tracking.EventTracker

class PromotionDetailLocationListener(
    private val promotion: Promotion,
    private val activity: PromotionDetailActivity
) : (Boolean) -> Unit {
    override fun invoke(isNearby: Boolean) {
        // Only a true result sends the event; the region id is null when the activity has no view
        // model.
        if (isNearby) {
            EventTracker.shared.sendViewMyLocationDiscountEventDetail(
                promotion,
                activity.viewModel?.getRegionId()
            )
        }
    }
}
