/*
 * Binds one view model and one event, so calling the object runs refreshEventState without
 * suspending.
 */
package com.ixverel.beautyplastic.viewmodel.event

import com.ixverel.beautyplastic.model.content.event.Event

private class RefreshEventStateTask(
    private val model: EventDetailViewModel,
    private val event: Event
) {
    operator fun invoke() = model.refreshEventState(event)
}
