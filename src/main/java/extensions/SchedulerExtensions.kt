package extensions

import rx.Observable
import scheduling.AppSchedulers
import scheduling.observeOnMainThread

/**
 * Subscribes upstream on the app's background scheduler and delivers to the subscriber on the main thread.
 */
fun <T> Observable<T>.applySchedulers(): Observable<T> =
    subscribeOn(AppSchedulers.background()).observeOnMainThread()
