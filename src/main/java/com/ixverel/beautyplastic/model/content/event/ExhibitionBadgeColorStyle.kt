/*
 * Supplies an exhibition's badge colours, background first and text second, parsing its colour
 * strings again on every read, with a zero-width transparent stroke.
 */
package com.ixverel.beautyplastic.model.content.event

import com.pritalix.com.core.ui.component.unit.BadgeColorStyle
import com.ixverel.beautyplastic.utils.parseColorOrDefault
import androidx.compose.ui.graphics.Color

class ExhibitionBadgeColorStyle(private val exhibition: EventExhibition): BadgeColorStyle {
    override val colors: Pair<Color, Color>
        get() = Pair(
            exhibition.bgColor.parseColorOrDefault(),
            exhibition.textColor.parseColorOrDefault()
        )
    override val stroke: Pair<Int, Color>
        get() = Pair(0, Color.Transparent)
}
