/*
 * Groups six shapes, five size steps plus a circle, into one value.
 */
package com.pritalix.android.gallerypicker.theme

import androidx.compose.ui.graphics.Shape

data class BabiShape(
    val xSmall: Shape,
    val small: Shape,
    val medium: Shape,
    val large: Shape,
    val xLarge: Shape,
    val circle: Shape
)
