package com.ixverel.beautyplastic.activity.home

internal class ReviewListSendEventCollector(private val activity: CategoryRankingEventListSurgeryActivity) :
    suspend (() -> Unit) -> Unit {
    /**
     * Pushes a wrapped action to amplitudePageViewEvent; this method never calls action itself.
     */
    override suspend fun invoke(action: () -> Unit) {
        activity.amplitudePageViewEvent.onNext(ReviewListPageViewEventAction(action))
    }
}
