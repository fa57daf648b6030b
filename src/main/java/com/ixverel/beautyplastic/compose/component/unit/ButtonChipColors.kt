/*
 * Pairs a container color with a text color for a chip-style button.
 */
package com.ixverel.beautyplastic.compose.component.unit

import androidx.compose.ui.graphics.Color

data class ButtonChipColors(
    val containerColor: Color,
    val textColor: Color
) {

}
