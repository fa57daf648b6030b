package com.ixverel.beautyplastic.viewmodel.event

import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import rx.Observable
import rx.subjects.a_2

class EventLoadingViewModel : ActionViewModel() {

    private val visibilitySubjectHolder: Lazy<a_2<Boolean>> = lazy { createSubject() }
    /**
     * Keep this below visibilitySubjectHolder. Properties initialize in declaration order, and
     * reading earlier finds the holder null.
     */
    val visibilityObservable: Observable<Boolean> = getSubject().asObservable()

    private fun createSubject(): a_2<Boolean> =
        a_2.b()

    private fun getSubject(): a_2<Boolean> =
        visibilitySubjectHolder.value

    fun hideLoading2() {
        getSubject().onNext(false)
    }

    fun showLoading2() {
        getSubject().onNext(true)
    }
}
