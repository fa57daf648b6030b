/*
 * Holds a checked color and a default color; getColorByState picks between them by the checked
 * flag.
 */
package com.pritalix.com.core.ui.component.unit

import androidx.compose.ui.graphics.Color

data class ColorStateScheme(
    val checkedColor: Color,
    val defaultColor: Color,
) {
    fun getColorByState(checked: Boolean): Color = if (checked) checkedColor else defaultColor
}
