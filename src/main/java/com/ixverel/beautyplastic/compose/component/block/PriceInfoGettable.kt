/*
 * Supplies a price note; by default it is a fixed Korean "VAT included" label.
 */
package com.ixverel.beautyplastic.compose.component.block

interface PriceInfoGettable {
    fun GetPriceInfo(): String = "VAT 포함"
}
