/*
 * Wraps a PaymentOption and a no-argument action into one function object; each invoke calls
 * option.invokeDetailHandler() first, then action.
 */
package com.ixverel.beautyplastic.activity.event

import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption

internal class DismissAndSelectAction(
    private val option: PaymentOption,
    private val action: () -> Unit
) : () -> Unit {
    fun dismissAndInvoke() {
        option.invokeDetailHandler()
        action.invoke()
    }

    override fun invoke() {
        dismissAndInvoke()
    }
}
