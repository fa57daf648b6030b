/*
 * Badge colours for a special discount, background first and text second, taken from getBgColor
 * and getTextColor and parsed again on each read; the stroke is zero-width and transparent.
 */
package com.ixverel.beautyplastic.model.content.event

import com.pritalix.com.core.ui.component.unit.BadgeColorStyle
import com.ixverel.beautyplastic.utils.parseColorOrDefault
import androidx.compose.ui.graphics.Color

class SpecialDiscountBadgeColorStyle(private val specialDiscount: Event.SpecialDiscount) : BadgeColorStyle {
    override val colors: Pair<Color, Color>
        get() = Pair(
            specialDiscount.getBgColor().parseColorOrDefault(),
            specialDiscount.getTextColor().parseColorOrDefault()
        )
    override val stroke: Pair<Int, Color>
        get() = Pair(0, Color.Transparent)
}
