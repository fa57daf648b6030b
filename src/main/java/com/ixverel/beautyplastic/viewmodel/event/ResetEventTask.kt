/*
 * Binds one view model and one event; calling the object runs resetEvent without suspending.
 */
package com.ixverel.beautyplastic.viewmodel.event

import com.ixverel.beautyplastic.model.content.event.Event

private class ResetEventTask(
    private val model: EventDetailViewModel,
    private val event: Event
) {
    operator fun invoke() = model.resetEvent(event)
}
