package com.ixverel.beautyplastic.model.content.event

import com.pritalix.com.core.ui.component.unit.BadgeColorStyle
import com.ixverel.beautyplastic.utils.WebUtils
import w2.o1_2

/**
 * Pair order is background first, text second; both strings are parsed again on every read of
 * colors.
 */
class SpecialDiscountBadgeColorStyle(private val specialDiscount: Event.SpecialDiscount) : BadgeColorStyle {
    override val colors: Pair<o1_2, o1_2>
        get() = Pair(
            WebUtils.parseColorOrDefault(specialDiscount.bgColor),
            WebUtils.parseColorOrDefault(specialDiscount.textColor)
        )
    /**
     * Stroke width is always 0 for this badge.
     */
    override val stroke: Pair<Int, o1_2>
        get() = Pair(0, o1_2.g())
}
