package com.ixverel.beautyplastic.compose.component.block

/**
 * Adapts a plain ButtonChipData to ButtonChipGettable. GetButtonChip always returns the instance it was
 * built with.
 */
class ButtonChipItem(private val chipData: ButtonChipData) : ButtonChipGettable {
    override fun GetButtonChip(): ButtonChipData {
        return chipData
    }
}
