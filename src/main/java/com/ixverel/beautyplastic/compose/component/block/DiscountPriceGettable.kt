/*
 * Declares one integer getter that returns zero unless an implementer overrides it.
 */
package com.ixverel.beautyplastic.compose.component.block

interface DiscountPriceGettable {
    fun GetDiscountPrice(): Int {
        return 0
    }
}
