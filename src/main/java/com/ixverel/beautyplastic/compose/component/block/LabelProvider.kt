package com.ixverel.beautyplastic.compose.component.block

/**
 * The VAT notice shown under a price, as PriceVatBlockComponent reads it.
 */
interface LabelProvider {
    fun vatText(): String = ""
}
