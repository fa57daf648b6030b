/*
 * Rx helpers that add a subscription to an optional group while returning it for chaining, and
 * that drop null emissions.
 */
package app.ui

import rx.Observable
import rx.Subscription
import subscriptions.SubscriptionGroup

fun Subscription.applyTo(subscriptionGroup: SubscriptionGroup?): Subscription {
    subscriptionGroup?.add(this)
    return this
}

fun <T : Any> Observable<T?>.filterNotNull(): Observable<T> {
    // Because nulls are filtered first, the !! in map cannot throw.
    return filter { it != null }
        .map { it!! }
}
