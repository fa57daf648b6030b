/*
 * Routes deeplink work to the CoreComponent bound to the qualifier, but takes its coroutine scope
 * from the EventTracker2 under the same qualifier. Intent deeplinks, deferred deeplinks and
 * tracking-link creation are each forwarded with their callbacks untouched, and the Boolean
 * results come back unchanged. The handler keeps no state of its own.
 */
package co.ab180.airbridge.internal.runtime.bridge

import android.content.Intent
import android.net.Uri
import co.ab180.airbridge.AirbridgeInterface
import co.ab180.airbridge.common.AirbridgeTrackingLink
import co.ab180.airbridge.common.OnFailure
import co.ab180.airbridge.common.OnSuccess
import co.ab180.airbridge.debris.DebrisInjector
import co.ab180.airbridge.core.common.debris.qualifier
import co.ab180.airbridge.core.definitions.deeplink.CoreComponent
import co.ab180.airbridge.core.definitions.event.EventTracker2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import co.ab180.airbridge.base.model.deeplink.AndroidAirbridgeDeferredDeeplinkInProgressError

internal class DeeplinkHandler(
    qualifierName: String
) : DeeplinkApi {
    /**
     * Used only for its scope; every deeplink call goes through the other component.
     */
    private val tracking by DebrisInjector.lazyInject(EventTracker2::class.java, qualifier(qualifierName))
    private val deeplinks by DebrisInjector.lazyInject(CoreComponent::class.java, qualifier(qualifierName))

    /**
     * This getter reads the tracker's scope on each access rather than storing it, so it always
     * returns whatever scope the tracker holds at that moment.
     */
    override val scope: CoroutineScope get() = tracking.scope

    /**
     * The deferred deeplink request of the qualifier-bound CoreComponent, passed through unchanged.
     */
    val initialization: Deferred<AndroidAirbridgeDeferredDeeplinkInProgressError> get() = deeplinks.initialization

    override fun handleDeeplink(intent: Intent, onSuccess: OnSuccess<Uri>?, onFailure: OnFailure?): Boolean {
        return deeplinks.handleDeeplink(intent, onSuccess, onFailure)
    }

    override fun handleDeferredDeeplink(onSuccess: OnSuccess<Uri>?, onFailure: OnFailure?): Boolean {
        return deeplinks.handleDeferredDeeplink(onSuccess, onFailure)
    }

    /**
     * This overload also passes a list of app instances to the core component. The list is not
     * checked, so an empty list arrives unchanged.
     */
    override fun handleDeferredDeeplink(
        apps: List<AirbridgeInterface>,
        onSuccess: OnSuccess<Uri>?,
        onFailure: OnFailure?
    ): Boolean {
        return deeplinks.handleDeferredDeeplink(apps, onSuccess, onFailure)
    }

    /**
     * Returns nothing, so the link or the error can arrive only through the callbacks. With both
     * callbacks null, the caller gets no result.
     */
    override fun createTrackingLink(
        channel: String,
        option: Map<String, Any?>?,
        onSuccess: OnSuccess<AirbridgeTrackingLink>?,
        onFailure: OnFailure?
    ) {
        deeplinks.createTrackingLink(channel, option, onSuccess, onFailure)
    }
}
