/*
 * Reads the advertising identifier that the device exposes through secure system settings and
 * wraps it in IdentifierInfoDto. request runs fetchIdentifierInfo inside runCatching, so any
 * exception it throws becomes null, and close has nothing to release.
 */
package co.ab180.airbridge.internal.platform.collecting.advertisementid.runner

import android.content.Context
import android.provider.Settings
import co.ab180.airbridge.internal.common.extension.isUuid
import co.ab180.airbridge.internal.platform.collecting.advertisementid.model.IdentifierInfoDto

internal class AmazonIdentifierRunnerImpl(
    private val context: Context,
) : AmazonIdentifierRunner {

    override suspend fun request(): IdentifierInfoDto? {
        return runCatching { fetchIdentifierInfo() }
            .getOrNull()
    }

    override fun close() { }

    fun getSourceName(): String = "AmazonIdentifier"

    private fun fetchIdentifierInfo(): IdentifierInfoDto? {
        val contentResolver = context.contentResolver
        // getInt throws when the key is absent; request turns that into null rather than treating
        // it as tracking allowed.
        val isLimitAdTracking = Settings.Secure.getInt(contentResolver, "limit_ad_tracking") != 0
        if (isLimitAdTracking) {
            return null
        }
        val advertisingId = Settings.Secure.getString(contentResolver, "advertising_id")
        if (!isUuid(advertisingId)) {
            return null
        }
        // limitAdTracking is always false here because the limited case already returned null.
        return IdentifierInfoDto(advertisingId, false)
    }
}
