// Stand-in for the blockable device identifiers of the Airbridge SDK (io.airbridge:sdk-android),
// which no registry here serves; value is the identifier's name as the SDK logs it.
package co.ab180.airbridge.common

enum class AirbridgeTrackingBlocklist(val value: String) {
    GAID("gaid"),
    OAID("oaid"),
    FAID("faid"),
    APP_SET_ID("app_set_id"),
}
