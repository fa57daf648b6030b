package com.pritalix.com.core.ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * A BdsTypography style: size and line height in sp, centred in its line height with nothing
 * trimmed.
 */
internal fun bdsTextStyle(fontSize: Int, lineHeight: Int, fontWeight: FontWeight): TextStyle = TextStyle(
    fontSize = fontSize.sp,
    lineHeight = lineHeight.sp,
    fontWeight = fontWeight,
    lineHeightStyle = TrimNoneLineHeightStyle.DEFAULT,
)

/**
 * The base style unit components start from: no size or weight of its own, centred in its line
 * height with nothing trimmed, like the BdsTypography styles.
 */
val textStyleDefault: TextStyle = TextStyle(lineHeightStyle = TrimNoneLineHeightStyle.DEFAULT)
