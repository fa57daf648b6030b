// Stand-in for the event origin of the Airbridge SDK (io.airbridge:sdk-android), which no registry
// here serves: an event the app tracks (USER) or one the SDK makes itself (SDK).
package co.ab180.airbridge.internal.data.remote.model

enum class RemoteEventModel {
    USER,
    SDK,
}
