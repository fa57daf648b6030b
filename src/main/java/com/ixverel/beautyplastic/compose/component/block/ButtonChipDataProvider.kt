package com.ixverel.beautyplastic.compose.component.block

/**
 * A ButtonChipGettable that builds its chip in getButtonChipData, as the search chips write it.
 */
interface ButtonChipDataProvider : ButtonChipGettable {
    fun getButtonChipData(): ButtonChipData

    override fun GetButtonChip(): ButtonChipData? = getButtonChipData()
}
