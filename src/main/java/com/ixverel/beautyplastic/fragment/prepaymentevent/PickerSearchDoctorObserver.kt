/*
 * Property delegate that ties a value to the doctor picker adapter, so that assigning the value
 * redraws the list.
 */
package com.ixverel.beautyplastic.fragment.prepaymentevent

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

// Refreshes the adapter whenever the observed value is replaced
class PickerSearchDoctorObserver(
    initialValue: Any?,
    private val adapter: PrepaymentEventWriteReviewFragment.PickerSearchDoctorAdapter
): ObservableProperty<Any?>(initialValue) {
    /**
     * Kotlin calls this after every assignment, even when newValue equals oldValue. The whole
     * adapter is redrawn and no per-item change events are sent.
     */
    override fun afterChange(property: KProperty<*>, oldValue: Any?, newValue: Any?) {
        adapter.notifyDataSetChanged()
    }
}
