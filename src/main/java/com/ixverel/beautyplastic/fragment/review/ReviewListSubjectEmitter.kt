/*
 * Bridges a Kotlin flow of optional callbacks to an RxJava BehaviorSubject: each emitted value,
 * null included, pushes true.
 */
package com.ixverel.beautyplastic.fragment.review

import kotlinx.coroutines.flow.FlowCollector

import rx.subjects.BehaviorSubject

internal class ReviewListSubjectEmitter(
    private val subject: BehaviorSubject<Boolean>
) : FlowCollector<(() -> Unit)?> {
    override suspend fun emit(value: (() -> Unit)?) {
        subject.onNext(true)
    }
}
