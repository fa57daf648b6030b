package com.ixverel.beautyplastic.compose.component.block

/**
 * The price a model shows after its discount, as DiscountPriceBlockComponent reads it.
 */
interface DiscountDisplayable {
    val finalPrice: Int
        get() = 0

    fun discountPrice(): Int = finalPrice
}
