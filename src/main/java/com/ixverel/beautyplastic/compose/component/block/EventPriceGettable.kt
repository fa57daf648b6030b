/*
 * Declares two integer getters, a price and a discount percent, and both default to zero.
 */
package com.ixverel.beautyplastic.compose.component.block

interface EventPriceGettable {
    fun GetEventPrice(): Int {
        return 0
    }
    fun GetEventDiscountPercent(): Int {
        return 0
    }
}
