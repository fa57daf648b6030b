/*
 * Broadcasts a policy type paired with an untyped action value to both RxJava subscribers and
 * coroutine collectors. notifyPolicy delivers to the subject on the caller's thread, then emits to
 * policyFlow from a coroutine on the Default dispatcher, so collectors receive it later and
 * possibly in a different order across calls.
 */
package com.ixverel.beautyplastic.helper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import rx.Observable
import rx.subjects.PublishSubject

object PolicyUpdateHelper {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val policySubject = PublishSubject.create<Pair<PolicyType, Any>>()
    /**
     * With no replay, a value emitted while nobody is collecting is lost.
     */
    val policyFlow: MutableSharedFlow<Pair<PolicyType, Any>> = MutableSharedFlow()

    fun notifyPolicy(policyType: PolicyType, action: Any) {
        policySubject.onNext(policyType to action)
        scope.launch {
            policyFlow.emit(policyType to action)
        }
    }

    fun observePolicy(): Observable<Pair<PolicyType, Any>> {
        return policySubject.asObservable()
    }

    enum class PolicyType {
        REVIEW_CENSOR_SENSITIVE_IMAGES
    }
}
