/*
 * Holds a value and publishes every assignment to RxJava subscribers. BehaviorSubject replays the
 * latest value to each new subscriber, and SerializedSubject lets several threads call onNext.
 */
package com.ixverel.beautyplastic.utils

import rx.subjects.SerializedSubject
import rx.Observable
import rx.subjects.BehaviorSubject

class ObservableValue<T>(initialValue: T) {

    private val subject = SerializedSubject(BehaviorSubject.create(initialValue))

    @get:Synchronized
    @set:Synchronized
    var value: T = initialValue
        set(value) {
            field = value
            // Emits on every assignment, even when the new value equals the old one.
            subject.onNext(value)
        }

    fun get(): T = value

    fun set(value: T) {
        this.value = value
    }

    fun asObservable(): Observable<T> {
        return subject.asObservable()
    }

    // emits the current value again
    fun notifyChanged() {
        subject.onNext(value)
    }
}
