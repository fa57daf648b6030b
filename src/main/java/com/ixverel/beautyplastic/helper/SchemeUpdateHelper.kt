/*
 * Shares the most recent Model through one app-wide BehaviorSubject. Subscribers get the latest
 * value right away and then every later update.
 */
package com.ixverel.beautyplastic.helper

import com.ixverel.beautyplastic.model.Model
import rx.subjects.BehaviorSubject

object SchemeUpdateHelper {

    val updateVariable : BehaviorSubject<Model> = BehaviorSubject.create()

    fun setUpdateVariable(model: Model) {
        updateVariable.onNext(model)
    }
}
