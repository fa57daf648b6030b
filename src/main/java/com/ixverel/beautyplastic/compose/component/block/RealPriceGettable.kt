/*
 * Supplies a real price as a whole Int, which is zero when not overridden.
 */
package com.ixverel.beautyplastic.compose.component.block

interface RealPriceGettable {
    fun GetRealPrice(): Int = 0
}
