package com.ixverel.beautyplastic.compose.component.block

/**
 * The average price a price call-out shows. Zero by default, which hides it.
 */
interface PriceDisplayProvider {
    fun getPriceAvg(): Int = 0
}
