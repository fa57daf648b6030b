/*
 * Immutable value pairing an App Set ID with its scope code.
 */
package co.ab180.airbridge.internal.platform.collecting.advertisementid.model

internal data class AppSetInfoDto(
    val appSetIDScope: Int,
    val appSetID: String
)
