/*
 * Defaults return false and -1, so implementers override only what they need.
 */
package com.ixverel.beautyplastic.compose.component.block

interface BlindPriceGettable {
    fun GetShowBlindPrice(): Boolean { return false }
    fun GetBlindPriceImage(): Int { return -1 }
}
