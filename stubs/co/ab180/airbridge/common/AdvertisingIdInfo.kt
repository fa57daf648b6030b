// Stand-in for the advertising id result of the Airbridge SDK (io.airbridge:sdk-android), which no
// registry here serves.
package co.ab180.airbridge.common

data class AdvertisingIdInfo(
    val advertisingId: String,
    val isLimitAdTrackingEnabled: Boolean,
)
