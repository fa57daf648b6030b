package com.ixverel.beautyplastic.compose.component.block

/**
 * Interface to provide VAT text.
 */
interface PriceVatGettable {
    /**
     * Returns the VAT label text; an empty string means no label, as TestEventGettable returns for
     * non-MAX types.
     */
    fun GetPriceVat(): String
}
