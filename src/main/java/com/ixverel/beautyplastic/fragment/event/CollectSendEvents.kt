/*
 * Suspends while collecting sendEventTracker, handing each emission to a SubjectTrueCollector
 * built around the given subject.
 */
package com.ixverel.beautyplastic.fragment.event

import com.ixverel.beautyplastic.viewmodel.event.EventSurgeryComposeViewModel

import rx.subjects.BehaviorSubject

internal suspend fun collectSendEvents(
        model: EventSurgeryComposeViewModel,
        subject: BehaviorSubject<Boolean>
) {
    model.sendEventTracker.collect(SubjectTrueCollector(subject))
}
