/*
 * Composes two disabled ButtonChipUnitComponent instances with the same text. Both use the check
 * drawable for the selected and the unselected icon.
 */
package com.ixverel.beautyplastic.compose.component.unit

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.R

@Composable
private fun ButtonUnitPreviewContent5(
    text: String,
) {
    // isSelected is left at its default here, while the next call sets it to true, so the pair
    // differs only in selection.
    ButtonChipUnitComponent(
        text = text,
        isEnable = false,
        selectedIconId = R.drawable.ic_check,
        unselectedIconId = R.drawable.ic_check,
        onClick = ButtonUnitPreviewNoOp5_1_1
    )
    ButtonChipUnitComponent(
        text = text,
        isEnable = false,
        isSelected = true,
        selectedIconId = R.drawable.ic_check,
        unselectedIconId = R.drawable.ic_check,
        onClick = ButtonUnitPreviewNoOp5_1_2
    )
}
