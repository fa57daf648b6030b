/*
 * Forwards each emission of an optional callback Flow to an Rx BehaviorSubject as true.
 */
package com.ixverel.beautyplastic.fragment.event

import kotlinx.coroutines.flow.FlowCollector
import rx.subjects.BehaviorSubject

internal class SubjectTrueCollector(
    private val subject: BehaviorSubject<Boolean>,
) : FlowCollector<(() -> Unit)?> {
    override suspend fun emit(value: (() -> Unit)?) {
        // The callback is ignored, so null also sends true.
        subject.onNext(true)
    }
}
