// Stand-in for the attribution SDK's deeplink component (an ad/attribution service): a plain
// stand-in that lets the app run. It serves no deeplinks and makes no tracking links.
package co.ab180.airbridge.internal.domain.core

import android.content.Intent
import android.net.Uri
import co.ab180.airbridge.AirbridgeInterface
import co.ab180.airbridge.base.model.deeplink.AndroidAirbridgeDeferredDeeplinkInProgressError
import co.ab180.airbridge.base.model.deeplink.DeeplinkSource
import co.ab180.airbridge.common.AirbridgeTrackingLink
import co.ab180.airbridge.common.OnFailure
import co.ab180.airbridge.common.OnSuccess
import co.ab180.airbridge.core.definitions.deeplink.CoreComponent
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/**
 * Every deeplink call returns false without calling either callback, and createTrackingLink only
 * calls onFailure; initialization is already complete at construction, so awaiting it returns at
 * once.
 */
internal class CoreComponentImpl(val appInfoId: String) : CoreComponent {
    override val initialization: Deferred<AndroidAirbridgeDeferredDeeplinkInProgressError> =
        CompletableDeferred(AndroidAirbridgeDeferredDeeplinkInProgressError(DeeplinkSource.Default))

    override fun handleDeeplink(intent: Intent, onSuccess: OnSuccess<Uri>?, onFailure: OnFailure?): Boolean = false

    override fun handleDeferredDeeplink(onSuccess: OnSuccess<Uri>?, onFailure: OnFailure?): Boolean = false

    override fun handleDeferredDeeplink(apps: List<AirbridgeInterface>, onSuccess: OnSuccess<Uri>?, onFailure: OnFailure?): Boolean = false

    override fun createTrackingLink(
        channel: String,
        option: Map<String, Any?>?,
        onSuccess: OnSuccess<AirbridgeTrackingLink>?,
        onFailure: OnFailure?,
    ) {
        onFailure?.invoke(UnsupportedOperationException("No tracking link service"))
    }
}
