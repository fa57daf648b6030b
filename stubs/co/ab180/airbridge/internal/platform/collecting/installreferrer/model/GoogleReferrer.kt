// Stand-in for the attribution SDK's GoogleReferrer model, written from its reader ExpandScrapperImpl.
package co.ab180.airbridge.internal.platform.collecting.installreferrer.model

internal data class GoogleReferrer(
    val referrerUrl: String?,
    val clickTimestamp: Long,
    val installBeginTimestamp: Long,
)
