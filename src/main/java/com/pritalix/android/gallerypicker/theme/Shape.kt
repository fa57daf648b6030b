package com.pritalix.android.gallerypicker.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/**
 * Unlike the dp radii, 50 is a percent of the shorter side, giving a pill shape.
 */
val defaultBabiShape = BabiShape(
    extra_small = RoundedCornerShape(4.dp),
    small = RoundedCornerShape(8.dp),
    medium = RoundedCornerShape(12.dp),
    large = RoundedCornerShape(16.dp),
    extra_large = RoundedCornerShape(20.dp),
    extra_extra_large = RoundedCornerShape(50)
)
