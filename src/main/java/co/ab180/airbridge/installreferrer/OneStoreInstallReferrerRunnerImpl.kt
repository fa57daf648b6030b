/*
 * Requests a ONE store install referrer on Dispatchers.IO through a client created once per
 * runner. request wraps the call in use, so the client is closed after the request even if it
 * throws, and close closes the same client again.
 */
package co.ab180.airbridge.installreferrer

import android.content.Context
import co.ab180.airbridge.internal.platform.collecting.installreferrer.model.OneStoreReferrer
import co.ab180.airbridge.internal.platform.vendor.onestore.installreferrer.OneStoreInstallReferrerClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class OneStoreInstallReferrerRunnerImpl(context: Context) : OneStoreInstallReferrerRunner {

    private val client = OneStoreInstallReferrerClient(context)

    override suspend fun request(): OneStoreReferrer? {
        return withContext(Dispatchers.IO) {
            try {
                val result = client.use {
                    it.request()
                } ?: return@withContext null

                // Returns null unless both referrer and referrerPackage are present. The
                // timestamps are passed through unchanged.
                OneStoreReferrer(
                    installReferrer = result.referrer ?: return@withContext null,
                    referrerPackage = result.referrerPackage ?: return@withContext null,
                    clickTimestamp = result.clickTimestamp,
                    installTimestamp = result.installTimestamp
                )
            } catch (ignored: Exception) {
                // Any exception from the client or from closing it becomes a null result.
                null
            }
        }
    }

    override fun close() {
        client.close()
    }
}
