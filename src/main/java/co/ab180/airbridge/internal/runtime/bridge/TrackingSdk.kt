/*
 * Declares SDK on/off switches, plus separate start, stop and status calls for general tracking
 * and for in-app purchase tracking.
 */
package co.ab180.airbridge.internal.runtime.bridge

/**
 * Controls the SDK lifecycle and tracking.
 */
internal interface TrackingSdk {
    fun enableSDK()
    fun disableSDK()

    fun isTrackingEnabled(): Boolean
    fun isInAppPurchaseTrackingEnabled(): Boolean
    fun startInAppPurchaseTracking()
    fun startTracking()
    fun stopInAppPurchaseTracking()
    fun stopTracking()

}
