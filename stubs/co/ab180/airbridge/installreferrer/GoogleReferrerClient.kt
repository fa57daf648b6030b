// Stand-in for the attribution SDK's Google Play install referrer client (an ad/attribution service):
// a plain stand-in that reports no referrer.
package co.ab180.airbridge.installreferrer

import android.content.Context
import co.ab180.airbridge.internal.platform.collecting.common.InstallReferrerRunnerBase
import co.ab180.airbridge.internal.platform.collecting.installreferrer.model.GoogleReferrer

internal class GoogleReferrerClient(context: Context) : InstallReferrerRunnerBase<GoogleReferrer> {
    override suspend fun request(): GoogleReferrer? = null

    override fun close() {}
}
