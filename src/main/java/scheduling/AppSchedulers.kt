package scheduling

import rx.Observable
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/** Where the app's streams do their work and deliver their results. */
object AppSchedulers {
    /** The UI thread, for results that touch views. */
    fun mainThread(): Scheduler = AndroidSchedulers.mainThread()

    /** The I/O pool, for network and disk work off the UI thread. */
    fun background(): Scheduler = Schedulers.io()
}

/** Delivers this stream's items on the UI thread. */
fun <T> Observable<T>.observeOnMainThread(): Observable<T> = observeOn(AppSchedulers.mainThread())
