// Stand-in for the deeplink source of the Airbridge SDK (io.airbridge:sdk-android), which no
// registry here serves: where a deferred deeplink came from. Only the source the project's
// Airbridge files name is held.
package co.ab180.airbridge.base.model.deeplink

enum class DeeplinkSource {
    Default,
}
