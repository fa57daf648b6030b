/*
 * Suspends while collecting eventCategories, pushing true into the subject on each emission and
 * ignoring the emitted value itself.
 */
package com.ixverel.beautyplastic.fragment.event

import com.ixverel.beautyplastic.viewmodel.event.EventSurgeryComposeViewModel

import rx.subjects.BehaviorSubject

internal suspend fun collectEventCategories(
    model: EventSurgeryComposeViewModel,
    subject: BehaviorSubject<Boolean>
) {
    model.eventCategories.collect {
        subject.onNext(true)
    }
}
