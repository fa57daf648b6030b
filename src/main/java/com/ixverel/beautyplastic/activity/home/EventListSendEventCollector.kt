package com.ixverel.beautyplastic.activity.home

internal class EventListSendEventCollector(private val activity: CategoryRankingEventListSurgeryActivity) :
    suspend (() -> Unit) -> Unit {
    /**
     * Sets a wrapped action as the page event state; this method never calls action itself.
     */
    override suspend fun invoke(action: () -> Unit) {
        activity.pageEventState.value = EventListPageViewEventAction(action)
    }
}
