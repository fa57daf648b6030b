/*
 * Colors a tooltip uses for its label, container and icon.
 */
package com.pritalix.com.core.ui.component.unit

import androidx.compose.ui.graphics.Color

interface TooltipColorStyle {
    val labelColor: Color
    val containerColor: Color
    val iconColor: Color
}
