/*
 * Suspending extension that hands the given event straight to loadAskMemos.
 */
package com.ixverel.beautyplastic.viewmodel.event

import com.ixverel.beautyplastic.model.content.event.Event

suspend fun EventDetailViewModel.fetchAskMemos(event: Event) {
    loadAskMemos(event)
}
