/*
 * Declares an integer getter that defaults to zero and a boolean getter that defaults to false.
 */
package com.ixverel.beautyplastic.compose.component.block

interface DiscountPercentGettable {
    fun GetDiscountPercent(): Int {
        return 0
    }
    fun GetDiscountPercentIsBadge(): Boolean {
        return false
    }
}
