/*
 * Describes one event before processing; plugins change fields such as goalData by copying the
 * seed rather than mutating it.
 */
package co.ab180.airbridge.internal.domain.event.model

import co.ab180.airbridge.internal.data.remote.model.EventCategory2
import co.ab180.airbridge.internal.data.remote.model.GoalData
import co.ab180.airbridge.internal.data.remote.model.RemoteEventModel

internal data class EventSeed(
    val eventType: EventCategory2,
    val createdTimeMillis: Long = System.currentTimeMillis(),
    val triggerType: RemoteEventModel = RemoteEventModel.SDK,

    val deeplink: String? = null,
    val referrer: String? = null,
    val pushToken: String? = null,

    // Filled and changed in EventPlugins
    val goalData: GoalData? = null,

    val chkInstallReferrer: Boolean = false,

    val sdkAttributes: Map<String, Any>? = null
)
