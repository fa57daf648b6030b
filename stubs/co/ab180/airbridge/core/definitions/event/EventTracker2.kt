// Stand-in for the event tracker contract of the Airbridge SDK (io.airbridge:sdk-android), which no
// registry here serves: the members the runtime bridge calls on the tracker bound to one instance.
package co.ab180.airbridge.core.definitions.event

import co.ab180.airbridge.common.Event
import co.ab180.airbridge.internal.data.remote.model.EventCategory2
import co.ab180.airbridge.internal.data.remote.model.RemoteEventModel
import kotlinx.coroutines.CoroutineScope

interface EventTracker2 {
    /** The scope tracking work runs in; deeplink work shares it. */
    val scope: CoroutineScope

    fun isTracking(): Boolean
    fun startTracking()
    fun stopTracking()
    fun registerPushToken(token: String)
    fun trackEvent(
        category: EventCategory2,
        model: RemoteEventModel,
        event: Event,
        attributes: Map<String, Any?>?,
    )
}
