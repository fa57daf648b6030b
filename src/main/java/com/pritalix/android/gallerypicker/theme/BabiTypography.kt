/*
 * Bundles a Material 3 Typography with nineteen named text styles, in header, title, body, caption
 * and price ramps, into one immutable value.
 */
package com.pritalix.android.gallerypicker.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle

/**
 * As a data class, copy can replace one style while keeping the others and the Material set.
 */
data class BabiTypography(
    val material: Typography,
    val header1: TextStyle,
    val header2: TextStyle,
    val header3: TextStyle,
    val header4: TextStyle,
    val title1: TextStyle,
    val title2: TextStyle,
    val title3: TextStyle,
    val title4: TextStyle,
    val body1: TextStyle,
    val body2: TextStyle,
    val body3: TextStyle,
    val body4: TextStyle,
    val caption1: TextStyle,
    val caption2: TextStyle,
    val price1: TextStyle,
    val price2: TextStyle,
    val price3: TextStyle,
    val price4: TextStyle,
    val price5: TextStyle,
)
