/*
 * Shows a recommendation sheet for each emission of the view model's recommend-event flow, and
 * does nothing if either is null.
 */
package com.ixverel.beautyplastic.activity.event

private suspend fun collectRecommendEvents(activity: EventDetailActivity) {
    activity.viewModel?.recommendEvent?.let { modelFlow ->
        modelFlow.collect(RecommendEventCollector(activity))
    }
}
