// Stand-in for the intent helpers of the Airbridge SDK (io.airbridge:sdk-android), which no registry
// here serves. An intent whose deep link one Airbridge instance has handled is marked with an
// extra, so that instance does not handle it twice.
package co.ab180.airbridge.internal.platform.lifecycle.util

import android.content.Intent
import android.net.Uri

object IntentUtils {
    private fun key(name: String) = "co.ab180.airbridge.consumed.$name"

    fun markConsumed(intent: Intent, name: String) {
        intent.putExtra(key(name), true)
    }

    fun isConsumed(intent: Intent, name: String): Boolean = intent.getBooleanExtra(key(name), false)

    fun getDeepLinkUri(intent: Intent): Uri? = intent.data
}
