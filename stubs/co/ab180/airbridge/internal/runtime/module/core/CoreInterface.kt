// Stand-in for the core calls of the Airbridge SDK (io.airbridge:sdk-android), which no registry
// here serves: the members AirbridgeInstance serves beside its bridge interfaces.
package co.ab180.airbridge.internal.runtime.module.core

import co.ab180.airbridge.base.model.deeplink.AndroidAirbridgeDeferredDeeplinkInProgressError
import co.ab180.airbridge.common.AdvertisingIdInfo
import co.ab180.airbridge.common.OnFailure
import co.ab180.airbridge.common.OnSuccess
import co.ab180.airbridge.common.ReferrerDetails
import kotlinx.coroutines.Deferred

internal interface CoreInterface {
    val initialization: Deferred<AndroidAirbridgeDeferredDeeplinkInProgressError>

    fun getAdvertisingIdInfo(
        tag: String,
        onSuccess: OnSuccess<AdvertisingIdInfo>?,
        onFailure: OnFailure?
    ): Boolean

    fun fetchReferrerDetails(
        referrer: String,
        onSuccess: OnSuccess<ReferrerDetails>?,
        onFailure: OnFailure?,
    ): Boolean
}
