package com.ixverel.beautyplastic.compose.component.block

/**
 * The price before any discount and the special discount on top, as OriginalPriceBlockComponent
 * reads them. Defaults: no original price, no special discount.
 */
interface DiscountProvider {
    fun getOriginalPrice(): Int? = null

    fun getSpecialDiscountPrice(): Int = 0

    fun getSpecialDiscountRate(): Int = 0

    fun getFinalDiscountRate(): Int = 0
}
