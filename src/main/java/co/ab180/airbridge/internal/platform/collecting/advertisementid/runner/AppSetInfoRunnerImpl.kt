/*
 * Fetches the App Set ID from Google Play services and turns its listener-based task into a
 * suspending call bounded by a timeout. The success, cancel and failure listeners each resume the
 * same continuation, and only success carries a value.
 */
package co.ab180.airbridge.internal.platform.collecting.advertisementid.runner

import android.content.Context
import com.google.android.gms.appset.AppSet
import co.ab180.airbridge.internal.common.coroutine.resumeSafely
import co.ab180.airbridge.internal.platform.collecting.advertisementid.model.AppSetInfoDto
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

internal class AppSetInfoRunnerImpl(private val context: Context) : AppSetInfoRunner {

    companion object {
        /**
         * Ten seconds; when it elapses, withTimeoutOrNull cancels the wait and request returns
         * null.
         */
        private const val TIMEOUT_MS = 10000L
    }

    // Yields null when the App Set client fails, is cancelled or does not answer in time.
    override suspend fun request(): AppSetInfoDto? {
        return withTimeoutOrNull(TIMEOUT_MS) {
            suspendCancellableCoroutine<AppSetInfoDto?> { continuation ->
                try {
                    AppSet.getClient(context.applicationContext).appSetIdInfo
                        .addOnSuccessListener { continuation.resumeSafely(AppSetInfoDto(it.scope, it.id)) }
                        .addOnCanceledListener { continuation.resumeSafely(null) }
                        .addOnFailureListener { continuation.resumeSafely(null) }
                } catch (e: Throwable) {
                    // Throwable rather than Exception is caught, so errors such as a missing Play
                    // services class also yield null.
                    continuation.resumeSafely(null)
                }
            }
        }
    }

    override fun close() {}
}
