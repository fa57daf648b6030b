/*
 * Relays published models through one BehaviorSubject, so each new subscriber first receives the
 * latest model.
 */
package com.ixverel.beautyplastic.helper

import com.ixverel.beautyplastic.model.Model
import rx.subjects.BehaviorSubject

object ModelEventBus {
    val modelSubject: BehaviorSubject<Model> = BehaviorSubject.create()

    fun publish(model: Model) {
        modelSubject.onNext(model)
    }
}
