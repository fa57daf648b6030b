/*
 * Holds a value under a lock and pushes each set into a serialized BehaviorSubject, so subscribers
 * get the current value at once, then every change.
 */
package com.ixverel.beautyplastic.utils

import rx.Observable
import rx.subjects.BehaviorSubject
import rx.subjects.SerializedSubject

class Variable<T>(value: T) {
	private var value:T

	private val serializedSubject:SerializedSubject<T, T> =
			SerializedSubject(BehaviorSubject.create(value))

	init {
		this.value = value
	}

	@Synchronized
	fun get(): T {
		return value
	}

	@Synchronized
	fun set(value: T) {
		this.value = value
		serializedSubject.onNext(value)
	}

	fun asObservable(): Observable<T> {
		return serializedSubject.asObservable()
	}

	/**
	 * Re-emits the stored value to subscribers without changing it.
	 */
	fun next() {
		serializedSubject.onNext(value)
	}
}
