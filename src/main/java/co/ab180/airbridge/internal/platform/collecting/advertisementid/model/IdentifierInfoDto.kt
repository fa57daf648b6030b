/*
 * Advertising identifier, possibly null, paired with the limit-ad-tracking flag.
 */
package co.ab180.airbridge.internal.platform.collecting.advertisementid.model

internal data class IdentifierInfoDto(
    val uuid: String?,
    val limitAdTracking: Boolean
)
