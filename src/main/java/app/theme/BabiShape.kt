/*
 * Holds seven corner shapes, from xSmall up to circle, for a theme.
 */
package app.theme

import androidx.compose.ui.graphics.Shape

data class BabiShape(
    val xSmall: Shape,
    val small: Shape,
    val medium: Shape,
    val large: Shape,
    val xLarge: Shape,
    val xxLarge: Shape,
    val circle: Shape,
)
