package com.pritalix.com.core.ui.component.unit

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Brush

interface ThumbnailBadgeStyle {
    /**
     * A style sets a gradient or a badge color; the one it does not use is null.
     */
    val badgeGradient: Brush?
    val badgeColor: Color?
    val textColor: Color
    val tailColor: Color
}
