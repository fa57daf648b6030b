// Stand-in for the attribution SDK's Galaxy Store install referrer client (an ad/attribution service):
// a plain stand-in that reports no referrer.
package co.ab180.airbridge.installreferrer

import android.content.Context
import co.ab180.airbridge.internal.platform.collecting.common.InstallReferrerRunnerBase
import co.ab180.airbridge.internal.platform.collecting.installreferrer.model.GalaxyStoreReferrer

internal class GalaxyStoreReferrerClient(context: Context) : InstallReferrerRunnerBase<GalaxyStoreReferrer> {
    override suspend fun request(): GalaxyStoreReferrer? = null

    override fun close() {}
}
