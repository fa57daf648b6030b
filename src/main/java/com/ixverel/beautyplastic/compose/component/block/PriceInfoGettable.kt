package com.ixverel.beautyplastic.compose.component.block

/**
 * The default returns a fixed VAT label. Override it for other wording.
 */
interface PriceInfoGettable {
    fun GetPriceInfo(): String = "VAT 포함"
}

/**
 * The name the models and the VAT block give the price-info gettable.
 */
typealias LabelProvider = PriceInfoGettable
