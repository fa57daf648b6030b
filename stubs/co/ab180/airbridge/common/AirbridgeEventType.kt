// Stand-in for the event types of the Airbridge SDK (io.airbridge:sdk-android), which no registry
// here serves; the project's Airbridge files key goal data and extra attributes by them.
package co.ab180.airbridge.common

enum class AirbridgeEventType {
    INSTALL,
    OPEN,
    DEEPLINK_OPEN,
}
