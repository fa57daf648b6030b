// Stand-in for the string helpers of the Airbridge SDK (io.airbridge:sdk-android), which no registry
// here serves.
package co.ab180.airbridge.internal.common.extension

import android.net.Uri
import java.util.UUID

/** True for a UUID in its canonical text form; an all-zero id (tracking limited) is not one. */
fun isUuid(value: String?): Boolean {
    if (value == null) return false
    val uuid = runCatching { UUID.fromString(value) }.getOrNull() ?: return false
    return uuid.toString().equals(value, ignoreCase = true) && uuid != UUID(0L, 0L)
}

fun String?.parseUri(): Uri? = this?.takeIf { it.isNotBlank() }?.let { runCatching { Uri.parse(it) }.getOrNull() }

fun String.toUri(): Uri = Uri.parse(this)
