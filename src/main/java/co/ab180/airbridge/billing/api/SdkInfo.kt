/*
 * Holds the SDK's name and version as compile-time constants.
 */
package co.ab180.airbridge.billing.api

object SdkInfo {
    const val NAME = "airbridge"
    const val VERSION = "4.12.0"
}
