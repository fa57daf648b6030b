/*
 * Bundles the settings for one button chip as an immutable value; only the text is required, and
 * the defaults give a large, enabled, non-outlined chip with no icons and a click that does
 * nothing.
 */
package com.ixverel.beautyplastic.compose.component.block

import com.pritalix.bds.block.variable.ButtonChip
import com.ixverel.beautyplastic.compose.component.unit.ButtonChipColorType

data class ButtonChipData(
    val text: String,
    val buttonSize: ButtonChip.Size = ButtonChip.Size.LARGE,
    val buttonType: ButtonChipColorType = ButtonChipColorType.PLASTIC_SURGERY_9,
    val enabled: Boolean = true,
    val outlined: Boolean = false,
    val leftIcon: Int? = null,
    val rightIcon: Int? = null,
    val onClick: () -> Unit = { }
)
