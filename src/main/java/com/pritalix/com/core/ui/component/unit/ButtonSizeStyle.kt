/*
 * Groups the height, text, padding, icon and corner sizes a button size variant supplies;
 * buttonWidth is null unless an implementation overrides it.
 */
package com.pritalix.com.core.ui.component.unit

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

interface ButtonSizeStyle {
    val buttonHeight : Dp
    val fontSize : TextUnit
    val fontWeight : FontWeight
    val padding : Dp
    val iconSize : Dp
    val iconPadding : Dp
    val buttonRadius : Dp
    val buttonWidth: Dp?
        get() = null
}
