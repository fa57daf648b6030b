/*
 * Drops null Rx emissions, and adds a Subscription to an optional CompositeSubscription, returning
 * the Subscription for chaining.
 */
package com.ixverel.beautyplastic.extension

import rx.Observable
import rx.Subscription
import rx.subscriptions.CompositeSubscription

fun <T> Observable<T?>.filterNotNull(): Observable<T> {
    return this.filter { it != null }.map { it!! }
}

fun Subscription.addDisposable(disposable: CompositeSubscription?): Subscription {
    disposable?.add(this)
    return this
}
