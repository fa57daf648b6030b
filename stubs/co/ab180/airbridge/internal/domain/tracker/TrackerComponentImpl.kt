// Stand-in for the attribution SDK's in-app purchase tracking component (an ad/attribution
// service): a plain stand-in that keeps whether tracking is on and sends nothing.
package co.ab180.airbridge.internal.domain.tracker

import co.ab180.airbridge.core.definitions.tracker.TrackerComponent
import co.ab180.airbridge.internal.domain.tracker.definition.TrackerDefinition

internal class TrackerComponentImpl(
    val appInfoId: String,
    private val trackerDefinition: TrackerDefinition,
) : TrackerComponent {
    private var enabled = false

    override fun isInAppPurchaseTrackingEnabled(): Boolean = enabled

    override fun startInAppPurchaseTracking() {
        enabled = true
    }

    override fun stopInAppPurchaseTracking() {
        enabled = false
    }
}
