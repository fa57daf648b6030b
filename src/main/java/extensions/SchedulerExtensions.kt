package extensions

import rx.Observable
import scheduling.observeOnMainThread

/**
 * Delivers to the subscriber on the main thread. The stream is subscribed where it is called, since
 * its callers' view streams (RxView clicks and layouts) must be subscribed on the main thread.
 */
fun <T> Observable<T>.applySchedulers(): Observable<T> =
    observeOnMainThread()
