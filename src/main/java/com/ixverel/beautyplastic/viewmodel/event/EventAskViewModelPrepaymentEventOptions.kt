/*
 * Creates a BehaviorSubject of payment options that starts with an empty list, so a subscriber
 * gets an empty list at once.
 */
package com.ixverel.beautyplastic.viewmodel.event

import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption

import rx.subjects.BehaviorSubject

internal object EventAskViewModelPrepaymentEventOptions : () -> BehaviorSubject<List<PaymentOption>> {
    override fun invoke(): BehaviorSubject<List<PaymentOption>> = BehaviorSubject.create(listOf())
}
