package com.ixverel.beautyplastic.compose.component.block

/**
 * The text labels shown around a price: the VAT notice, a price range and the hospital caption.
 * Empty by default, which hides them.
 */
interface LabelProvider {
    fun getVatText(): String = ""

    fun getPriceRange(): String? = null

    fun getHospitalCaption(): String = ""
}
