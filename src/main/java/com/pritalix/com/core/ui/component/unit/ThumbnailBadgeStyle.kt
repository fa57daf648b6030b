package com.pritalix.com.core.ui.component.unit

import androidx.compose.ui.graphics.Color
import w2.g1_2

interface ThumbnailBadgeStyle {
    val badgeGradient: g1_2
    /**
     * Every badge color must be supplied; only badgeColor may be null.
     */
    val badgeColor: Color?
    val textColor: Color
    val tailColor: Color
}
