/*
 * Requests the Meta install referrer through FacebookInstallReferrerRequest on Dispatchers.IO, but
 * only when a Facebook app ID was supplied. On success the referrer and both timestamps are copied
 * into a MetaReferrer. Any exception yields a MetaReferrer holding only the error message, so the
 * result is non-null whenever an ID is set.
 */
package co.ab180.airbridge.installreferrer

import android.content.Context
import co.ab180.airbridge.internal.platform.collecting.installreferrer.model.MetaReferrer
import co.ab180.airbridge.internal.platform.vendor.facebook.installreferrer.FacebookInstallReferrerRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MetaInstallReferrerRunnerImpl(
    private val context: Context,
    private val facebookAppId: String?
) : MetaInstallReferrerRunner {

    override suspend fun request(): MetaReferrer? {
        return withContext(Dispatchers.IO) {
            // With no app ID, no request is made.
            if (facebookAppId == null) return@withContext null

            try {
                val result = FacebookInstallReferrerRequest(
                    context,
                    facebookAppId
                ).fetch()

                MetaReferrer(
                    referrer = result.installReferrer,
                    referrerClickTimestamp = result.referrerClickTime,
                    installBeginTimestamp = result.installBeginTime
                )
            } catch (e: Exception) {
                MetaReferrer(
                    facebookErrorMessage = e.message
                )
            }
        }
    }

    /**
     * There is nothing to release, since each request creates its own
     * FacebookInstallReferrerRequest.
     */
    override fun close() {}
}
