package com.ixverel.beautyplastic.compose.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/**
 * full uses 50 percent rather than dp, so corners become pill-shaped whatever the component's
 * size.
 */
val defaultBabiShape = BabiShape(
    xxs = RoundedCornerShape(4.dp),
    xs = RoundedCornerShape(8.dp),
    s = RoundedCornerShape(12.dp),
    m = RoundedCornerShape(16.dp),
    l = RoundedCornerShape(20.dp),
    xl = RoundedCornerShape(24.dp),
    full = RoundedCornerShape(50)
)
