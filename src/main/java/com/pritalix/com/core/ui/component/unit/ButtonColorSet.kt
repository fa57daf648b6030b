/*
 * Four colors for one button: container fill, label, icon and outline.
 */
package com.pritalix.com.core.ui.component.unit

import androidx.compose.ui.graphics.Color

interface ButtonColorSet {
    val containerColor: Color
    val labelColor: Color
    val iconColor: Color
    val outlineColor: Color
}
