/*
 * Provides one shape set for both theme modes. Its corner radii step up by 4 dp from 4 to 24, and
 * the set adds a full circle.
 */
package com.pritalix.com.core.ui.theme

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

val defaultCommonShape = CommonShape(
    xSmall = RoundedCornerShape(4.dp),
    small = RoundedCornerShape(8.dp),
    medium = RoundedCornerShape(12.dp),
    large = RoundedCornerShape(16.dp),
    xLarge = RoundedCornerShape(20.dp),
    xxLarge = RoundedCornerShape(24.dp),
    circle = CircleShape,
)
