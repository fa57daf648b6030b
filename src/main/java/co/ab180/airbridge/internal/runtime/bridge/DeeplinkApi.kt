package co.ab180.airbridge.internal.runtime.bridge

import android.content.Intent
import android.net.Uri
import co.ab180.airbridge.AirbridgeInterface
import co.ab180.airbridge.common.AirbridgeTrackingLink
import co.ab180.airbridge.common.OnFailure
import co.ab180.airbridge.common.OnSuccess
import kotlinx.coroutines.CoroutineScope

/**
 * Deeplink handling and tracking-link creation. Each handler answers whether it took the request;
 * the result arrives through onSuccess or onFailure.
 */
internal interface DeeplinkApi {
    val scope: CoroutineScope

    fun handleDeeplink(intent: Intent, onSuccess: OnSuccess<Uri>?, onFailure: OnFailure?): Boolean

    fun handleDeferredDeeplink(onSuccess: OnSuccess<Uri>?, onFailure: OnFailure?): Boolean

    fun handleDeferredDeeplink(
        apps: List<AirbridgeInterface>,
        onSuccess: OnSuccess<Uri>?,
        onFailure: OnFailure?
    ): Boolean

    fun createTrackingLink(
        channel: String,
        option: Map<String, Any?>?,
        onSuccess: OnSuccess<AirbridgeTrackingLink>?,
        onFailure: OnFailure?
    )
}
