/*
 * Describes a closeable tracker that takes categorized events with optional extra values, exposes
 * its coroutine scope and tracking state, and accepts a user id and a push token.
 */
package co.ab180.airbridge.domain.event

import co.ab180.airbridge.common.Event
import co.ab180.airbridge.internal.data.remote.model.EventCategory
import co.ab180.airbridge.internal.data.remote.model.RemoteEventModel
import java.io.Closeable
import kotlinx.coroutines.CoroutineScope

interface EventTracker2 : Closeable {
    fun trackEvent(
        category: EventCategory,
        remoteEventModel: RemoteEventModel = RemoteEventModel.USER,
        within: Event,
        extra: Map<String, Any?>? = null
    )

    val scope: CoroutineScope

    val isTracking: Boolean

    fun setUserId(userId: String)
    fun registerPushToken(pushToken: String)
    fun startTracking()
    fun stopTracking()
}
