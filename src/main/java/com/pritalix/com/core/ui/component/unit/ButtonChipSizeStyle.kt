/*
 * Size settings for a chip button: implementers supply height, font size, padding and icon
 * dimensions, while weight defaults to bold and radius to 99 dp.
 */
package com.pritalix.com.core.ui.component.unit

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

interface ButtonChipSizeStyle {
    val buttonHeight: Dp
    val fontSize: TextUnit
    val fontWeight: FontWeight get() = FontWeight.Bold
    val padding: Dp
    val iconSize: Dp
    val iconPadding: Dp
    val buttonRadius: Dp get() = 99.dp
}
