/*
 * Wraps a click callback as a no-argument function that just calls it.
 */
package com.ixverel.beautyplastic.perfect_skin_care

class SkinCareTabClick(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() = onClick()
}
