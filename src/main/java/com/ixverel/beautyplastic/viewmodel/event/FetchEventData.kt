/*
 * Suspending extension that passes the event unchanged to loadEventData.
 */
package com.ixverel.beautyplastic.viewmodel.event

import com.ixverel.beautyplastic.model.content.event.Event

suspend fun EventDetailViewModel.fetchEventData(event: Event) {
    loadEventData(event)
}
