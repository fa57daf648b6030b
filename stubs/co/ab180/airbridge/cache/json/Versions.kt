// Stand-in for the version parser of the Airbridge SDK (io.airbridge:sdk-android), which no
// registry here serves: "major.minor.patch" (a missing part reads 0), null for anything else.
package co.ab180.airbridge.cache.json

import co.ab180.airbridge.retry.Version

fun parseVersion(text: String): Version? {
    val parts = text.trim().split('.')
    if (parts.isEmpty() || parts.size > 3) return null
    val numbers = parts.map { it.toIntOrNull() ?: return null }
    return Version(numbers[0], numbers.getOrElse(1) { 0 }, numbers.getOrElse(2) { 0 })
}
