package com.ixverel.beautyplastic.compose.component.block

/**
 * The price before the discount, as OriginalPriceBlockComponent reads it.
 */
interface DiscountProvider {
    fun originalPrice(): Int = 0
}
