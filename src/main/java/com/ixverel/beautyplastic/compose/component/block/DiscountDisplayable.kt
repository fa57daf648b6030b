package com.ixverel.beautyplastic.compose.component.block

/**
 * The price a model sells at after its discount, as DiscountPriceBlockComponent reads it. Unless an
 * implementer says otherwise, the discount price is the sale price and nothing else applies.
 */
interface DiscountDisplayable {
    fun getSalePrice(): Int = 0

    fun getDiscountPrice(): Int? = getSalePrice()

    fun getFinalPrice(): Int = getSalePrice()

    fun getAppliedCouponPrice(): Int? = null
}
