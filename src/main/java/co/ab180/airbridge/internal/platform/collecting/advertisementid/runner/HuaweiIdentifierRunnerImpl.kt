/*
 * Gets the Huawei advertising ID through a ReferrerClientHolder that is given a factory for
 * HuaweiAdvertisingIdClient. A null result from the holder, or an ID that fails the isUuid check,
 * yields null, and close is passed on to the holder.
 */
package co.ab180.airbridge.internal.platform.collecting.advertisementid.runner

import android.content.Context
import co.ab180.airbridge.internal.platform.collecting.base.ReferrerClientHolder
import co.ab180.airbridge.internal.common.extension.isUuid
import co.ab180.airbridge.internal.platform.collecting.advertisementid.model.IdentifierInfoDto
import co.ab180.airbridge.internal.platform.vendor.huawei.identifier.HuaweiAdvertisingIdClient

internal class HuaweiIdentifierRunnerImpl(
    context: Context,
) : HuaweiIdentifierRunner {

    private val runner = ReferrerClientHolder { HuaweiAdvertisingIdClient(context) }

    override suspend fun request(): IdentifierInfoDto? {
        return runner.get()?.let { info ->
            if (isUuid(info.advertisingId)) {
                // The flag is copied as reported, so an ID with ad tracking limited is still
                // returned.
                IdentifierInfoDto(info.advertisingId, info.isLimitAdTrackingEnabled)
            } else {
                null
            }
        }
    }

    override fun close() = runner.close()
}
