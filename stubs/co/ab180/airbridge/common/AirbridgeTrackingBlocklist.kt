// Stand-in for the blockable device identifiers of the Airbridge SDK (io.airbridge:sdk-android),
// which no registry here serves.
package co.ab180.airbridge.common

enum class AirbridgeTrackingBlocklist {
    GAID,
    OAID,
    FAID,
    APP_SET_ID,
}
