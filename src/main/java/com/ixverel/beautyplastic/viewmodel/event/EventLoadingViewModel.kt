/*
 * Publishes loading indicator visibility as an RxJava Observable. showLoading2 emits true and
 * hideLoading2 emits false through one BehaviorSubject, so a new subscriber gets the latest value.
 * No value is emitted before the first call. The observable is built at construction, so the lazy
 * subject is created at that point.
 */
package com.ixverel.beautyplastic.viewmodel.event

import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import rx.Observable
import rx.subjects.BehaviorSubject

class EventLoadingViewModel : ActionViewModel() {

    private val visibilitySubjectHolder: Lazy<BehaviorSubject<Boolean>> = lazy { createSubject() }
    val visibilityObservable: Observable<Boolean> = getSubject().asObservable()

    private fun createSubject(): BehaviorSubject<Boolean> =
        BehaviorSubject.create()

    private fun getSubject(): BehaviorSubject<Boolean> =
        visibilitySubjectHolder.value

    fun hideLoading2() {
        getSubject().onNext(false)
    }

    fun showLoading2() {
        getSubject().onNext(true)
    }
}
