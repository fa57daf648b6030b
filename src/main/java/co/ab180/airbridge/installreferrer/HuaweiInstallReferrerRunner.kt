/*
 * Fetches a Huawei app market install referrer, first through the client held by
 * ReferrerClientHolder and then, if that yields nothing, by querying a content provider. Both
 * paths run on Dispatchers.IO and return null instead of throwing. close releases the held client.
 */
package co.ab180.airbridge.installreferrer

import android.content.Context
import co.ab180.airbridge.internal.cache.json.parseUri
import co.ab180.airbridge.internal.platform.collecting.common.ReferrerClientHolder
import co.ab180.airbridge.internal.platform.collecting.installreferrer.model.HuaweiReferrer
import co.ab180.airbridge.internal.platform.vendor.huawei.installreferrer.HuaweiReferrerClient
import co.ab180.airbridge.internal.platform.vendor.huawei.installreferrer.ReferrerDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class HuaweiInstallReferrerRunner(context: Context) : InstallReferrerRunner {

    private val context = context.applicationContext
    private val referrerClient =
        ReferrerClientHolder<ReferrerDetails> { HuaweiReferrerClient(context) }

    private suspend fun getHuaweiInstallReferrerByAIDL(): HuaweiReferrer? {
        return withContext(Dispatchers.IO) {
            try {
                // A null from the holder or a missing referrer string ends this path with null,
                // which lets request try the content provider.
                val result = referrerClient.get() ?: return@withContext null
                val installReferrer = result.installReferrer ?: return@withContext null
                // Millisecond timestamps are turned into seconds by integer division, so
                // 1700000000123 becomes 1700000000, and a missing value becomes 0.
                HuaweiReferrer(
                    referrer = installReferrer,
                    referrerClickTimestamp = result.referrerClickTimestampMillis?.let { it / 1000 }
                        ?: 0,
                    installBeginTimestamp = result.installBeginTimestampMillis?.let { it / 1000 }
                        ?: 0
                )
            } catch (ignored: Exception) {
                null
            }
        }
    }

    private suspend fun getHuaweiInstallReferrerByContentResolver(): HuaweiReferrer? {
        return withContext(Dispatchers.IO) {
            val uri = parseUri("content://com.huawei.appmarket.commondata/item/5")
            // The package name is passed as the selection arguments of the query
            val projection: Array<out String> = arrayOf(context.packageName)
            try {
                context.contentResolver.query(uri, null, null, projection, null)
                    ?.use { cursor ->
                        cursor.moveToFirst()
                        return@withContext HuaweiReferrer(
                            referrer = cursor.getString(0),
                            referrerClickTimestamp = cursor.getString(1)?.toLong() ?: 0,
                            installBeginTimestamp = cursor.getString(2)?.toLong() ?: 0
                        )
                    }
            } catch (ignored: Exception) {
            }
            // This is reached when the query returns no cursor or when any exception is thrown.
            return@withContext null
        }
    }

    // Falls back to the content provider when the AIDL service gives no referrer
    override suspend fun request(): HuaweiReferrer? {
        return withContext(Dispatchers.IO) {
            getHuaweiInstallReferrerByAIDL()
                ?: getHuaweiInstallReferrerByContentResolver()
        }
    }

    override fun close() {
        referrerClient.close()
    }
}
