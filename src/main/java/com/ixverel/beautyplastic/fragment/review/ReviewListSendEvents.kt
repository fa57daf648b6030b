/*
 * Feeds the view model's send-event tracker into a collector built around the given scroll-to-top
 * subject.
 */
package com.ixverel.beautyplastic.fragment.review

import com.ixverel.beautyplastic.viewmodel.review.ReviewListComposeViewModel

import rx.subjects.BehaviorSubject

private suspend fun ReviewListComposeViewModel.collectSendEvents(
    screenScrollToTopEvent: BehaviorSubject<Boolean>
) {
    sendEventTracker.collect(ReviewListSendEventCollector(screenScrollToTopEvent))
}
