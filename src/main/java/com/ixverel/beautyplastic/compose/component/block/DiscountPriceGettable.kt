package com.ixverel.beautyplastic.compose.component.block

interface DiscountPriceGettable {
    /**
     * The default body lets implementers skip this getter, and it then yields zero.
     */
    fun GetDiscountPrice(): Int {
        return 0
    }
}

/**
 * The name the models and the price blocks give the discount-price gettable.
 */
typealias DiscountDisplayable = DiscountPriceGettable
