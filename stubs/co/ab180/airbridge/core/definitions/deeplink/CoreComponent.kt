// Stand-in for the deeplink component contract of the Airbridge SDK (io.airbridge:sdk-android),
// which no registry here serves: the members the runtime bridge calls. Each handler answers
// whether it took the request; the result arrives through onSuccess or onFailure.
package co.ab180.airbridge.core.definitions.deeplink

import android.content.Intent
import android.net.Uri
import co.ab180.airbridge.AirbridgeInterface
import co.ab180.airbridge.base.model.deeplink.AndroidAirbridgeDeferredDeeplinkInProgressError
import co.ab180.airbridge.common.AirbridgeTrackingLink
import co.ab180.airbridge.common.OnFailure
import co.ab180.airbridge.common.OnSuccess
import kotlinx.coroutines.Deferred

interface CoreComponent {
    val initialization: Deferred<AndroidAirbridgeDeferredDeeplinkInProgressError>
    fun handleDeeplink(intent: Intent, onSuccess: OnSuccess<Uri>?, onFailure: OnFailure?): Boolean
    fun handleDeferredDeeplink(onSuccess: OnSuccess<Uri>?, onFailure: OnFailure?): Boolean
    fun handleDeferredDeeplink(apps: List<AirbridgeInterface>, onSuccess: OnSuccess<Uri>?, onFailure: OnFailure?): Boolean
    fun createTrackingLink(
        channel: String,
        option: Map<String, Any?>?,
        onSuccess: OnSuccess<AirbridgeTrackingLink>?,
        onFailure: OnFailure?,
    )
}
