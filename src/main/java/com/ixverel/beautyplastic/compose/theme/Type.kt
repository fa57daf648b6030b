package com.ixverel.beautyplastic.compose.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Each style keeps the line height's extra space above the first line and below the last
 * (TrimNoneLineHeightStyle), so a text's box is the same whatever its first and last lines hold.
 */
private fun babiTextStyle(fontSize: TextUnit, lineHeight: TextUnit, fontWeight: FontWeight) = TextStyle(
    fontSize = fontSize,
    lineHeight = lineHeight,
    fontWeight = fontWeight,
    lineHeightStyle = TrimNoneLineHeightStyle.DEFAULT
)

/**
 * Sizes fall within each group as the number rises: header1 is the largest heading, body4 the
 * smallest body text. The material slot holds the library's default Typography.
 */
val defaultBabiTypography = BabiTypography(
    material = Typography(),

    header1 = babiTextStyle(28.sp, 38.sp, FontWeight.Bold),
    header2 = babiTextStyle(24.sp, 34.sp, FontWeight.Bold),
    header3 = babiTextStyle(20.sp, 28.sp, FontWeight.Bold),
    header4 = babiTextStyle(18.sp, 26.sp, FontWeight.Bold),

    title1 = babiTextStyle(18.sp, 26.sp, FontWeight.SemiBold),
    title2 = babiTextStyle(16.sp, 24.sp, FontWeight.SemiBold),
    title3 = babiTextStyle(14.sp, 20.sp, FontWeight.SemiBold),
    title4 = babiTextStyle(13.sp, 18.sp, FontWeight.SemiBold),

    body1 = babiTextStyle(18.sp, 26.sp, FontWeight.Normal),
    body2 = babiTextStyle(16.sp, 24.sp, FontWeight.Normal),
    body3 = babiTextStyle(14.sp, 20.sp, FontWeight.Normal),
    body4 = babiTextStyle(13.sp, 18.sp, FontWeight.Normal),

    caption1 = babiTextStyle(12.sp, 16.sp, FontWeight.Normal),
    caption2 = babiTextStyle(11.sp, 14.sp, FontWeight.Normal),

    price1 = babiTextStyle(24.sp, 34.sp, FontWeight.Bold),
    price2 = babiTextStyle(20.sp, 28.sp, FontWeight.Bold),
    price3 = babiTextStyle(18.sp, 26.sp, FontWeight.Bold),
    price4 = babiTextStyle(16.sp, 24.sp, FontWeight.Bold),
    price5 = babiTextStyle(14.sp, 20.sp, FontWeight.Bold)
)
