/*
 * Forwards every emission to the subject as true and ignores the emitted callback.
 */
package com.ixverel.beautyplastic.fragment.event

import kotlinx.coroutines.flow.FlowCollector
import rx.subjects.BehaviorSubject

class SubjectNotifier(
    private val subject: BehaviorSubject<Boolean?>
) : FlowCollector<(() -> Unit)?> {
    override suspend fun emit(value: (() -> Unit)?) {
        subject.onNext(true)
    }
}
