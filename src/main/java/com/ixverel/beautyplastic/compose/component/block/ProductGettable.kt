package com.ixverel.beautyplastic.compose.component.block

/**
 * The quantities of a product: how many are offered in all and how many this model holds.
 */
interface ProductGettable {
    val quantity: Int
        get() = 0

    val totalQuantity: Int
        get() = 0
}
