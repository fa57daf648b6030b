// Stand-in for a created tracking link of the Airbridge SDK (io.airbridge:sdk-android), which no
// registry here serves.
package co.ab180.airbridge.common

import android.net.Uri

data class AirbridgeTrackingLink(
    val shortUrl: Uri?,
    val qrcodeUrl: Uri?,
)
