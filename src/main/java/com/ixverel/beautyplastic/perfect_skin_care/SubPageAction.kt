/*
 * Adapts a plain click callback to take a function argument, which it ignores.
 */
package com.ixverel.beautyplastic.perfect_skin_care

class SubPageAction(private val onClick: () -> Unit) : (() -> Unit) -> Unit {
    override fun invoke(it: () -> Unit) = onClick()
}
