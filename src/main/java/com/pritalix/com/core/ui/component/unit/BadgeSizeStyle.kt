/*
 * Badge sizing: height and font use Compose units, while padding, icon and radius values are plain
 * Ints.
 */
package com.pritalix.com.core.ui.component.unit

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

interface BadgeSizeStyle {
    val badgeHeight: Dp
    val fontSize: TextUnit
    val fontWeight: FontWeight
    val padding: Int
    val iconSize: Int
    val iconPadding: Int
    val badgeRadius: Int
}
