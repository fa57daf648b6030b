package com.pritalix.com.core.ui.component.unit

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Brush

interface ThumbnailBadgeStyle {
    val badgeGradient: Brush?
    /**
     * Every badge color must be supplied; only badgeColor and badgeGradient may be null.
     */
    val badgeColor: Color?
    val textColor: Color
    val tailColor: Color
}
