package subscriptions

import rx.Subscription
import rx.subscriptions.CompositeSubscription

/*
 * The subscriptions a screen, view or view model holds until it clears them, under the names its
 * callers use: RxJava's CompositeSubscription.
 */
typealias SubscriptionBag = CompositeSubscription

typealias SubscriptionGroup = CompositeSubscription

typealias CompositeDisposable = CompositeSubscription

/**
 * Adds this subscription to [subscriptions] and returns it, so adds can be chained. A view
 * holder's bag is null until its adapter hands one over; then there is nothing to add to.
 */
fun Subscription.addTo(subscriptions: CompositeSubscription?): Subscription {
    subscriptions?.add(this)
    return this
}
