package com.ixverel.beautyplastic.compose.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/**
 * circle uses 50 percent rather than dp, so corners become pill-shaped whatever the component's
 * size.
 */
val defaultBabiShape = BabiShape(
    xSmall = RoundedCornerShape(4.dp),
    small = RoundedCornerShape(8.dp),
    medium = RoundedCornerShape(12.dp),
    large = RoundedCornerShape(16.dp),
    xLarge = RoundedCornerShape(20.dp),
    xxLarge = RoundedCornerShape(24.dp),
    circle = RoundedCornerShape(50)
)
