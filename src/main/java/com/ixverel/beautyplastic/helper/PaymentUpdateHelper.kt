/*
 * Acts as a process-wide bus in which publish delivers a PaymentType to current observeUpdates
 * subscribers. Events are not replayed, so late subscribers miss them.
 */
package com.ixverel.beautyplastic.helper

import rx.Observable
import rx.subjects.PublishSubject

object PaymentUpdateHelper {
    private val typeSubject = PublishSubject.create<PaymentType>()

    fun publish(type: PaymentType) {
        typeSubject.onNext(type)
    }

    fun observeUpdates(): Observable<PaymentType> {
        return typeSubject.asObservable()
    }

    enum class PaymentType {
        REFUND_COMPLETED
    }
}
