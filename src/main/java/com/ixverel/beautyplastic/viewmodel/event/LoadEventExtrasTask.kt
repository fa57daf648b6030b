/*
 * Pairs one view model with one event; invoking the object suspends while loadEventExtras handles
 * it.
 */
package com.ixverel.beautyplastic.viewmodel.event

import com.ixverel.beautyplastic.model.content.event.Event

private class LoadEventExtrasTask(
    private val model: EventDetailViewModel,
    private val event: Event
) {
    suspend operator fun invoke() = model.loadEventExtras(event)
}
