/*
 * Wraps a click callback as a function object that calls it unchanged.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

class OnDatePickerClick(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
