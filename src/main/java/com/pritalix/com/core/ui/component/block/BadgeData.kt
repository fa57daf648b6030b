/*
 * Describes one badge: only text is required, while size, color or gradient brush, circular shape,
 * icon by URL or Int id with tint, and a click handler are optional.
 */
package com.pritalix.com.core.ui.component.block

import com.pritalix.com.core.ui.component.unit.BadgeColorStyle
import com.pritalix.com.core.ui.component.unit.BadgeSizeStyle
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

data class BadgeData(
    val text: String,
    val badgeSize: BadgeSizeStyle = DEFAULT_BADGE_STYLE,
    val badgeColor: BadgeColorStyle? = null,
    val gradientBackground: Brush? = null,
    val isCircular: Boolean = false,
    val iconUrl: String? = null,
    val iconId: Int? = null,
    val iconTint: Color? = null,
    val onClick: (() -> Unit)? = null,
)
