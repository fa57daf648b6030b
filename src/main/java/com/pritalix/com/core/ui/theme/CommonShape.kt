package com.pritalix.com.core.ui.theme

import androidx.compose.ui.graphics.Shape

/**
 * Bundles seven named Shape slots that a theme hands to composables as one value.
 */
data class CommonShape(
    val xSmall: Shape,
    val small: Shape,
    val medium: Shape,
    val large: Shape,
    val xLarge: Shape,
    val xxLarge: Shape,
    val circle: Shape,
)
