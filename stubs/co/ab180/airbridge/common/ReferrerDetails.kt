// Stand-in for the install referrer result of the Airbridge SDK (io.airbridge:sdk-android), which
// no registry here serves.
package co.ab180.airbridge.common

data class ReferrerDetails(
    val referrerUrl: String?,
    val clickTimestamp: Long,
    val installBeginTimestamp: Long,
)
