/*
 * Declares one send call that passes an event seed onward together with its lifecycle type and
 * category.
 */
package co.ab180.airbridge.domain.event

import co.ab180.airbridge.lifecycle.model.LifecycleType
import co.ab180.airbridge.internal.data.remote.model.EventCategory
import co.ab180.airbridge.internal.domain.event.model.EventSeed

internal interface EventSender {
    fun send(
        lifecycleType: LifecycleType,
        category: EventCategory,
        eventSeed: EventSeed,
    )
}
