/*
 * Extends ThumbnailBadgeGettable and ThumbnailFrameGettable and adds a string getter that defaults
 * to empty, plus two Dp size getters.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

interface EventImageThumbnailGettable : ThumbnailBadgeGettable,
    ThumbnailFrameGettable {
    fun GetEventImageThumbnail(): String {
        return ""
    }
    /**
     * The small and large sizes both default to 90.dp, so they stay equal unless an implementer
     * overrides one of them.
     */
    fun GetEventImageSmallSize(): Dp {
        return 90.dp
    }
    fun GetEventImageLargeSize(): Dp {
        return 90.dp
    }
}
