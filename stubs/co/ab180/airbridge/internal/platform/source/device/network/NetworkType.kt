// Stand-in for the active network kind of the Airbridge SDK (io.airbridge:sdk-android), which no
// registry here serves.
package co.ab180.airbridge.internal.platform.source.device.network

enum class NetworkType {
    MOBILE,
    WIFI,
}
