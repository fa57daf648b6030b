/*
 * Implements the lifecycle switches by sending general tracking calls to EventTracker2 and in-app
 * purchase calls to TrackerComponent. The two kinds of tracking therefore start, stop and report
 * status independently. Enabling the SDK starts tracking only when the auto-start option is set.
 */
package co.ab180.airbridge.internal.runtime.bridge

import co.ab180.airbridge.AirbridgeOption
import co.ab180.airbridge.debris.DebrisInjector
import co.ab180.airbridge.core.common.debris.qualifier
import co.ab180.airbridge.core.definitions.event.EventTracker2
import co.ab180.airbridge.core.definitions.tracker.TrackerComponent

internal class TrackingSdkController(
    qualifierName: String
) : TrackingSdk {
    private val options by DebrisInjector.lazyInject(AirbridgeOption::class.java, qualifier(qualifierName))
    private val inAppPurchase by DebrisInjector.lazyInject(TrackerComponent::class.java, qualifier(qualifierName))
    private val tracking by DebrisInjector.lazyInject(EventTracker2::class.java, qualifier(qualifierName))

    override fun enableSDK() {
        // With auto-start off, enableSDK starts nothing; here only an explicit startTracking call
        // does.
        if (options.isAutoStartTrackingEnabled) {
            startTracking()
        }
    }

    override fun disableSDK() {
    }

    override fun isInAppPurchaseTrackingEnabled(): Boolean = inAppPurchase.isInAppPurchaseTrackingEnabled()
    override fun startInAppPurchaseTracking() = inAppPurchase.startInAppPurchaseTracking()
    override fun stopInAppPurchaseTracking() = inAppPurchase.stopInAppPurchaseTracking()
    /**
     * Reports only the general tracker's state; in-app purchase tracking is queried separately.
     */
    override fun isTrackingEnabled(): Boolean = tracking.isTracking()
    override fun startTracking() = tracking.startTracking()
    override fun stopTracking() = tracking.stopTracking()
}
