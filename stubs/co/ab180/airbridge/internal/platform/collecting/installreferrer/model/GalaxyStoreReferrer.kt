// Stand-in for the attribution SDK's GalaxyStoreReferrer model, written from its reader ExpandScrapperImpl.
package co.ab180.airbridge.internal.platform.collecting.installreferrer.model

internal data class GalaxyStoreReferrer(
    val referrerUrl: String?,
    val clickTimestamp: Long,
    val installBeginTimestamp: Long,
)
