package com.ixverel.beautyplastic.compose.component.block

/**
 * Adapts a plain ButtonChipData to ButtonChipHolder. getChip always returns the instance it was
 * built with.
 */
class ButtonChipItem(private val chipData: ButtonChipData) : ButtonChipHolder {
    override fun getChip(): ButtonChipData {
        return chipData
    }
}
