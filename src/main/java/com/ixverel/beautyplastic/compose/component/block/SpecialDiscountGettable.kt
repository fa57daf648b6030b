/*
 * Supplies a special discount's percent and price as Ints, both zero by default.
 */
package com.ixverel.beautyplastic.compose.component.block

interface SpecialDiscountGettable {
    fun GetSpecialDiscountPercent(): Int = 0
    fun GetSpecialDiscountPrice(): Int = 0
}
