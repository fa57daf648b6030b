/*
 * Holds the default rounded-corner shapes, from 4dp up to 20dp, plus circle, which takes a percent
 * (50) so it rounds any size fully.
 */
package com.pritalix.android.gallerypicker.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

val defaultBabiShape = BabiShape(
    xSmall = RoundedCornerShape(4.dp),
    small = RoundedCornerShape(8.dp),
    medium = RoundedCornerShape(12.dp),
    large = RoundedCornerShape(16.dp),
    xLarge = RoundedCornerShape(20.dp),
    circle = RoundedCornerShape(50)
)
