/*
 * Property delegate that, after every assignment, pushes the new list into the model's
 * bestCommentsDataChanged and ignores the old value.
 */
package com.ixverel.beautyplastic.viewmodel.talk

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class TalkDetailBestCommentsObservable(initialValue: List<Any>, private var model: TalkDetailViewModel) : ObservableProperty<List<Any>>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: List<Any>, newValue: List<Any>) {
        model.bestCommentsDataChanged.value = newValue
    }
}
