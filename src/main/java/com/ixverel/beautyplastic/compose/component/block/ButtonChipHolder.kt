package com.ixverel.beautyplastic.compose.component.block

/**
 * Something that holds one chip to draw with ButtonChipBlockComponent.
 */
interface ButtonChipHolder {
    fun getChip(): ButtonChipData
}
