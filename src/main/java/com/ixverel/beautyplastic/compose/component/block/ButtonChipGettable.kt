/*
 * Lets an implementer optionally supply button chip data; by default it reports no chip.
 */
package com.ixverel.beautyplastic.compose.component.block

interface ButtonChipGettable {
    fun GetButtonChip(): ButtonChipData? = null
}
