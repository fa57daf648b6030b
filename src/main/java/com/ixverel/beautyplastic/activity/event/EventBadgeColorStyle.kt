package com.ixverel.beautyplastic.activity.event

import androidx.compose.ui.graphics.Color

import com.pritalix.com.core.ui.component.unit.BadgeColorStyle

import kotlin.Pair

/**
 * The fill pairs the fixed ARGB value 0xFF7264FF with Color.White.
 */
class EventBadgeColorStyle internal constructor() : BadgeColorStyle {
    override val colors: Pair<Color, Color>
        get() = Pair(Color(0xFF7264FF), Color.White)

    /**
     * The stroke width is 0 and is paired with Color.Transparent.
     */
    override val stroke: Pair<Int, Color>
        get() = Pair(0, Color.Transparent)
}
