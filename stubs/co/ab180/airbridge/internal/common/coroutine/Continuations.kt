// Stand-in for a coroutine helper of the Airbridge SDK (io.airbridge:sdk-android), which no registry
// here serves: resume a continuation that may already be resumed or cancelled, without throwing.
package co.ab180.airbridge.internal.common.coroutine

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

fun <T> CancellableContinuation<T>.resumeSafely(value: T) {
    if (!isActive) return
    runCatching { resume(value) }
}
