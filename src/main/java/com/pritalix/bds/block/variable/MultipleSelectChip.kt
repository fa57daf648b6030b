/*
 * Exposes 8dp horizontal and vertical spacing through getters and names two atom kinds,
 * BUTTON_DEFAULT and BUTTON_CHIP.
 */
package com.pritalix.bds.block.variable

import androidx.compose.ui.unit.dp

object MultipleSelectChip {
    /** 횡간 간격 */
    private val horizontalSpacing = 8.dp
    fun getHorizontalSpacing() = horizontalSpacing

    /** 종간 간격 */
    private val verticalSpacing = 8.dp
    fun getVerticalSpacing() = verticalSpacing

    enum class Atom {
        BUTTON_DEFAULT,
        BUTTON_CHIP
    }
}
