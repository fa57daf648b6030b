/*
 * Defines the badge color presets. Each entry carries a numeric code, a pair of colors, and the
 * stroke width and color that BadgeColorStyle requires. Entries inherit a no-stroke default and
 * override it only where an outline is wanted. fromCode turns a stored code back into an entry.
 */
package com.ixverel.beautyplastic.compose.component.unit

import androidx.compose.ui.graphics.Color
import com.pritalix.com.core.ui.component.unit.BadgeColorStyle
import com.pritalix.com.core.ui.theme.color.AtomicColorPalette

/**
 * Codes are grouped by hundreds per family: 1xx primary, 3xx blue, 4xx grey, 5xx community, 6xx
 * treatment and 11xx white. All codes are distinct, so fromCode matches at most one entry.
 */
enum class BadgeColor(val code: Int) : BadgeColorStyle {
    /* ---------- 포인트 COLOR ---------- */
    PRIMARY_100(101) {
        // Each colors getter builds a new Pair on every read. In the _100/_200 tiers the first
        // color is pale and the second saturated. The _600/_800 tiers put the saturated color
        // first and white second.
        override val colors get() = Color(0xFFF8F8FF) to Color(0xFF897DFF)
    },
    PRIMARY_200(102) {
        override val colors get() = Color(0xFFF4F3FF) to Color(0xFF7264FF)
    },
    PRIMARY_600(106) {
        override val colors get() = Color(0xFF897DFF) to Color.White
    },

    BLUE(300) {
        override val colors get() = Color(0xFF436AE6) to Color.White
    },
    BLUE_100(301) {
        override val colors get() = Color(0xFFECF0FC) to Color(0xFF436AE6)
    },


    /* ---------- 기본 COLOR ---------- */
    GREY_100(401) {
        override val colors: Pair<Color, Color> get() {

            // The first color is read from the shared AtomicColorPalette, so it follows whatever
            // that palette defines as grey 200.
            return AtomicColorPalette.Grey.c200 to Color(0xFFA3A3AF)
        }

        override val stroke get() = 0 to Color.Transparent
    },
    GREY_500(405) {
        override val colors get() = Color(0xFFA3A3AF) to Color.White
    },
    GREY_800(408) {
        override val colors get() = Color(0xFF484760) to Color.White
    },
    GREY_LINE_200(412) {
        override val colors get() = Color.White to Color(0xFF373649)
        // A 1-unit stroke in palette grey 300 outlines the white fill. Every WHITE_* entry below
        // uses the same outline.
        override val stroke get() = 1 to AtomicColorPalette.Grey.c300

    },


    /* ---------- 커뮤니티 COLOR ---------- */
    COMMUNITY_100(501) {
        override val colors get() = Color(0xFFEAF3FF) to Color(0xFF277FFD)
    },
    COMMUNITY_600(506) {
        override val colors get() = Color(0xFF277FFD) to Color.White
    },


    TREATMENT_100(601) {
        override val colors get() = Color(0xFFFFF0F5) to Color(0xFFFF528D)

    },
    TREATMENT_800(608) {
        override val colors get() = Color(0xFFFF528D) to Color.White
    },

    BLACK_DIMMED(700) {
        // Black at half alpha, so content behind the badge stays visible.
        override val colors get() = Color.Black.copy(alpha = 0.5f) to Color.White
    },

    WHITE_YELLOW(1101) {
        override val colors get() = Color.White to AtomicColorPalette.Yellow.c800
        override val stroke get() = 1 to AtomicColorPalette.Grey.c300
    },
    WHITE_PURPLE(1102) {
        override val colors get() = Color.White to Color(0xFF7264FF)
        override val stroke get() = 1 to AtomicColorPalette.Grey.c300
    },
    WHITE_BLUE(1103) {
        override val colors get() = Color.White to Color(0xFF0E70FD)
        override val stroke get() = 1 to AtomicColorPalette.Grey.c300
    },
    WHITE_MAGENTA(1104) {
        override val colors get() = Color.White to Color(0xFFAA24FD)
        override val stroke get() = 1 to AtomicColorPalette.Grey.c300
    },
    WHITE_GREEN(1105) {
        override val colors get() = Color.White to Color(0xFF00C27C)
        override val stroke get() = 1 to AtomicColorPalette.Grey.c300
    },
    WHITE_PINK(1106) {
        override val colors get() = Color.White to Color(0xFFFF528D)
        override val stroke get() = 1 to AtomicColorPalette.Grey.c300
    },
    WHITE_RED(1107) {
        override val colors get() = Color.White to Color(0xFFF82D3E)
        override val stroke get() = 1 to AtomicColorPalette.Grey.c300
    },
    WHITE_BLACK(1108) {
        override val colors get() = Color.White to Color(0xFF373649)
        override val stroke get() = 1 to AtomicColorPalette.Grey.c300
    },

    KAKAO(9000) {
        override val colors get() = Color(0xFFFEE500) to Color.Black
    };

    // 테두리 없음 (두께 0)
    override val stroke: Pair<Int, Color> get() = 0 to Color.Transparent

    companion object {

        fun fromCode(color: Int): BadgeColor {
            // Linear search over entries, with unknown codes falling back to PRIMARY_100. For
            // example, fromCode(412) returns GREY_LINE_200, but fromCode(999) returns PRIMARY_100.
            return BadgeColor.entries.find { it.code == color } ?: PRIMARY_100
        }
    }
}
