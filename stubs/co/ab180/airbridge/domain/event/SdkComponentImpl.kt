// Stand-in for the attribution SDK's event tracker (an ad/attribution service): a plain stand-in
// that lets the app run. It keeps the tracking state and the push token and sends nothing.
package co.ab180.airbridge.domain.event

import co.ab180.airbridge.common.Event
import co.ab180.airbridge.core.definitions.event.EventTracker2
import co.ab180.airbridge.internal.data.remote.model.EventCategory2
import co.ab180.airbridge.internal.data.remote.model.RemoteEventModel
import kotlinx.coroutines.CoroutineScope

internal class SdkComponentImpl(
    val appInfoId: String,
    private val serviceComponent: ServiceComponent,
    private val configComponent: ConfigComponent,
) : EventTracker2 {
    private var tracking = true
    var pushToken: String? = null
        private set

    override val scope: CoroutineScope get() = serviceComponent.scope

    override fun isTracking(): Boolean = tracking

    override fun startTracking() {
        tracking = true
    }

    override fun stopTracking() {
        tracking = false
    }

    override fun registerPushToken(token: String) {
        pushToken = token
    }

    override fun trackEvent(
        category: EventCategory2,
        model: RemoteEventModel,
        event: Event,
        attributes: Map<String, Any?>?,
    ) {
    }
}
