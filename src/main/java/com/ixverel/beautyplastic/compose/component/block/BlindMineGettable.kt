/*
 * Defaults return false and an empty String; implementers may override either independently.
 */
package com.ixverel.beautyplastic.compose.component.block

interface BlindMineGettable {
    fun GetIsBlindMine(): Boolean { return false }
    fun GetBlindText(): String  { return "" }
}
