// Stand-in for the in-app purchase tracking component contract of the Airbridge SDK
// (io.airbridge:sdk-android), which no registry here serves: the members the runtime bridge calls.
package co.ab180.airbridge.core.definitions.tracker

interface TrackerComponent {
    fun isInAppPurchaseTrackingEnabled(): Boolean
    fun startInAppPurchaseTracking()
    fun stopInAppPurchaseTracking()
}
