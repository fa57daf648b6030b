/*
 * Chip-button menu item model; endPadding, 14 dp by default, is also handed to the base class as
 * its padding, and id defaults to "None".
 */
package com.ixverel.beautyplastic.compose.component.item.ui

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pritalix.bds.block.variable.ButtonChip
import com.pritalix.bds.component.rule.ButtonRule

data class ButtonChipMenu(
    val text: String,
    val type: ButtonChip.Type,
    val size: ButtonChip.Size,
    val colorSet: ButtonRule.ColorSet,
    val endPadding: Dp = 14.dp,
    override val id: String = "None",
) : IconItemBase(padding = endPadding)
