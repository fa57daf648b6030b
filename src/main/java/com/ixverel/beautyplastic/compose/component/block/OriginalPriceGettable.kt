/*
 * Mixin whose original price defaults to zero unless an implementer overrides it.
 */
package com.ixverel.beautyplastic.compose.component.block

interface OriginalPriceGettable {
    // 원래 가격
    fun GetOriginalPrice() = 0
}
