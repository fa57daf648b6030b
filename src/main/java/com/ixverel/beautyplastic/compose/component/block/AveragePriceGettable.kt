/*
 * Exposes an average price, whose type is inferred as Int, defaulting to 0 unless overridden.
 */
package com.ixverel.beautyplastic.compose.component.block

interface AveragePriceGettable {
    fun GetAveragePrice() = 0
}
