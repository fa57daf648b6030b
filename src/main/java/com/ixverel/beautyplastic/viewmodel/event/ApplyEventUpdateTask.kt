/*
 * Binds one view model and one event, so calling the object runs applyEventUpdate synchronously.
 */
package com.ixverel.beautyplastic.viewmodel.event

import com.ixverel.beautyplastic.model.content.event.Event

private class ApplyEventUpdateTask(
    private val model: EventDetailViewModel,
    private val event: Event
) {
    operator fun invoke() = model.applyEventUpdate(event)
}
