package com.ixverel.beautyplastic.helper

import com.ixverel.beautyplastic.model.Model
import rx.subjects.a_2

/**
 * Process-wide singleton: every publisher and subscriber shares this one modelSubject.
 */
object ModelEventBus {
    val modelSubject: a_2<Model> = a_2.b()

    fun publish(model: Model) {
        modelSubject.onNext(model)
    }
}
