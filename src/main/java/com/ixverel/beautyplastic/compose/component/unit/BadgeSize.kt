/*
 * Defines three badge size presets. Each supplies the padding, corner radius, font, icon and
 * height values that BadgeSizeStyle requires, plus a numeric size key that fromSize resolves back
 * to an entry.
 */
package com.ixverel.beautyplastic.compose.component.unit

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pritalix.com.core.ui.component.unit.BadgeSizeStyle

enum class BadgeSize(val size: Int) : BadgeSizeStyle {
    SMALL(100) {
        // padding, badgeRadius, iconSize and iconPadding are plain Ints, so their unit is decided
        // by the code that reads them. fontSize and badgeHeight, by contrast, already carry sp and
        // dp.
        override val padding get() = 4
        override val badgeRadius get() = 4
        override val fontSize get() = 10.sp
        override val fontWeight get() = FontWeight.SemiBold
        override val iconSize get() = 12
        override val iconPadding get() = 2
        override val badgeHeight get() = 16.dp
    },

    MEDIUM(300) {
        override val padding get() = 6
        override val badgeRadius get() = 6
        override val fontSize get() = 12.sp
        override val fontWeight get() = FontWeight.Medium
        override val iconSize get() = 12
        override val iconPadding get() = 2
        override val badgeHeight get() = 22.dp
    },
    LARGE(500) {
        override val padding get() = 8
        override val badgeRadius get() = 8
        override val fontSize get() = 15.sp
        override val fontWeight get() = FontWeight.SemiBold
        override val iconSize get() = 16
        override val iconPadding get() = 4
        override val badgeHeight get() = 30.dp
    };



    companion object {

        fun fromSize(size: Int): BadgeSize {
            // Unknown keys fall back to SMALL. For example, fromSize(300) gives MEDIUM, while
            // fromSize(200) gives SMALL.
            return BadgeSize.entries.find { it.size == size } ?: SMALL
        }
    }
}
