/*
 * Both Boolean queries default to false, so implementers override only those needed.
 */
package com.ixverel.beautyplastic.compose.component.block

interface BlindGettable {
    fun GetIsBlind(): Boolean { return false }
    fun GetIsBlindPage(): Boolean  { return false }
}
