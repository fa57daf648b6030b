/*
 * A Boolean property delegate that reports each assignment of the checked state to its payment
 * option.
 */
package com.ixverel.beautyplastic.model.content.prepaymentevent

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class PaymentOptionSpecialObservable1(initialValue: Boolean, val paymentOption: PaymentOption) : ObservableProperty<Boolean>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
        // This runs after every set, even when the value is unchanged, and a null handler means
        // nothing is notified.
        paymentOption.onIsCheckedChangeHandler?.invoke(newValue)
    }
}
