package com.pritalix.com.core.ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
<<<<<<< HEAD
 * A BdsTypography style: size and line height in sp, centred in its line height with nothing
 * trimmed.
 */
internal fun bdsTextStyle(fontSize: Int, lineHeight: Int, fontWeight: FontWeight): TextStyle = TextStyle(
=======
 * One BdsTypography style: font size and line height in sp, with the line height's extra space
 * kept above the first line and below the last (TrimNoneLineHeightStyle).
 */
internal fun bdsTextStyle(
    fontSize: Int,
    lineHeight: Int,
    fontWeight: FontWeight,
) = TextStyle(
>>>>>>> theme
    fontSize = fontSize.sp,
    lineHeight = lineHeight.sp,
    fontWeight = fontWeight,
    lineHeightStyle = TrimNoneLineHeightStyle.DEFAULT,
)
