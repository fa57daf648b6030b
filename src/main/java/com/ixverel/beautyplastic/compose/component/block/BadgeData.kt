/*
 * Describes one badge's text, size, color, gradient, shape and optional icon; BadgeListGettable
 * returns a list of these.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.compose.component.unit.BadgeSize

/**
 * Only text is required; the color, gradient and icon fields default to null, and the badge
 * defaults to small and non-circular.
 */
data class BadgeData(
    val text: String,
    val badgeSize: BadgeSize = BadgeSize.SMALL,
    val badgeColor: BadgeColor? = null,
    val gradientBackground: Brush? = null,
    val isCircular: Boolean = false,
    val iconUrl: String? = null,
    val iconId: Int? = null,
    val iconTint: Color? = null
)
