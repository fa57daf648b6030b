package bus

import rx.Observable
import rx.subjects.PublishSubject

/**
 * Asks the scheme-driven lists (search and scheme list screens) to reload. Nothing is replayed: a
 * post made while no list is subscribed is lost.
 */
object RefreshBus {
    private val events = PublishSubject.create<Unit>()

    fun observe(): Observable<Unit> = events.asObservable()

    fun post() = events.onNext(Unit)
}
