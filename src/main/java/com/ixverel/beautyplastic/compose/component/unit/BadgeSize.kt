package com.ixverel.beautyplastic.compose.component.unit

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pritalix.com.core.ui.component.unit.BadgeSizeStyle

/**
 * Badge size presets keyed by an Int code. Padding, radius and icon values are plain Ints, while
 * font size and height carry sp and dp units.
 */
enum class BadgeSize(val size: Int) : BadgeSizeStyle {
    SMALL(100) {
        override fun getPadding() = 4
        override fun getBadgeRadius() = 4
        override fun getFontSize() = 10.sp
        override fun getFontWeight() = FontWeight.SemiBold
        override fun getIconSize() = 12
        override fun getIconPadding() = 2
        override fun getBadgeHeight() = 16.dp
    },

    MEDIUM(300) {
        override fun getPadding() = 6
        override fun getBadgeRadius() = 6
        override fun getFontSize() = 12.sp
        override fun getFontWeight() = FontWeight.Medium
        override fun getIconSize() = 12
        override fun getIconPadding() = 2
        override fun getBadgeHeight() = 22.dp
    },
    LARGE(500) {
        override fun getPadding() = 8
        override fun getBadgeRadius() = 8
        override fun getFontSize() = 15.sp
        override fun getFontWeight() = FontWeight.SemiBold
        override fun getIconSize() = 16
        override fun getIconPadding() = 4
        override fun getBadgeHeight() = 30.dp
    };



    companion object {

        /**
         * An unknown size falls back to SMALL. Size codes must stay unique for find to return the
         * intended entry.
         */
        fun fromSize(size: Int): BadgeSize {
            return BadgeSize.entries.find { it.size == size } ?: SMALL
        }
    }
}
