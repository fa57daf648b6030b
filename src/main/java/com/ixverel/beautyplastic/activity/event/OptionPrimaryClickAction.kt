/*
 * Turns a callback plus one fixed PaymentOption into a no-argument function; both invoke and
 * invokeWithOption hand that option to it.
 */
package com.ixverel.beautyplastic.activity.event

import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption

internal class OptionPrimaryClickAction(
    private val callback: (PaymentOption) -> Unit,
    private val option: PaymentOption
) : () -> Unit {
    fun invokeWithOption() {
        callback.invoke(option)
    }

    override fun invoke() {
        invokeWithOption()
    }
}
