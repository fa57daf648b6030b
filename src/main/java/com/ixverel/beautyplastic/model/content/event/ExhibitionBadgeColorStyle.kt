package com.ixverel.beautyplastic.model.content.event

import com.pritalix.com.core.ui.component.unit.BadgeColorStyle
import com.ixverel.beautyplastic.utils.WebUtils
import w2.o1_2

class ExhibitionBadgeColorStyle(private val exhibition: EventExhibition): BadgeColorStyle {
    /**
     * Same layout as the discount badge: background, then text, parsed anew on each read, with a
     * stroke width of 0.
     */
    override val colors: Pair<o1_2, o1_2>
        get() = Pair(
            WebUtils.parseColorOrDefault(exhibition.bgColor),
            WebUtils.parseColorOrDefault(exhibition.textColor)
        )
    override val stroke: Pair<Int, o1_2>
        get() = Pair(0, o1_2.g())
}
