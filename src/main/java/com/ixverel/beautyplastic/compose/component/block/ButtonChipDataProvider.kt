package com.ixverel.beautyplastic.compose.component.block

/**
 * A ButtonChipHolder that builds its chip in getButtonChipData, as the search chips write it.
 */
interface ButtonChipDataProvider : ButtonChipHolder {
    fun getButtonChipData(): ButtonChipData

    override fun getChip(): ButtonChipData = getButtonChipData()
}
