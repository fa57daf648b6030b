/*
 * Each call pushes true into the shared BehaviorSubject, which holds it as the latest value for
 * current and later subscribers.
 */
package com.ixverel.beautyplastic.domain.usecase.region

import rx.subjects.BehaviorSubject

internal class ActionCompletionNotifier(private val subject: BehaviorSubject<Boolean>) {
    suspend operator fun invoke(block: (() -> Unit)?) {
        subject.onNext(true)
    }
}
