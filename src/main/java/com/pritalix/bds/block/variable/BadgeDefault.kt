/*
 * Holds the fixed style tables for badges: a two-value Type, four Size presets implementing
 * BadgeSizeStyle, and eleven ColorStyle presets that each carry one BadgeColorStyle for the filled
 * look and one for the outlined look. Every value comes from a custom getter, so it is read from
 * BdsTypography or SemanticColorToken each time it is accessed rather than stored when the enum
 * entry is created. A ColorStyle can be picked directly or resolved from a string through
 * ColorStyle.fromName. Nothing here holds mutable state.
 */
package com.pritalix.bds.block.variable

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.component.unit.BadgeColorStyle
import com.pritalix.com.core.ui.component.unit.BadgeSizeStyle
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

object BadgeDefault {

    /**
     * The two values parallel the fill and outline properties each ColorStyle carries; choosing
     * between them is not done anywhere in this object.
     */
    enum class Type {
        FILL,
        OUTLINE,
    }

    /**
     * Each entry overrides every BadgeSizeStyle member itself. Only badgeHeight is a Dp, while
     * padding, badgeRadius, iconPadding and iconSize are plain Ints, so whatever reads them
     * decides how they become layout units. fontWeight is Bold and iconSize is 12 in all four
     * entries.
     */
    enum class Size : BadgeSizeStyle {
        /**
         * The largest preset: height 28, padding and radius 8, icon gap 4, with text size taken
         * from the 14-size bold label style.
         */
        LARGE {
            override val badgeHeight: Dp
                get() = 28.dp
            // Plain Int, not Dp, so changing it to a Dp value would change the BadgeSizeStyle
            // contract for every entry.
            override val padding: Int
                get() = 8
            override val badgeRadius: Int
                get() = 8
            // Only the font size is borrowed from the typography token; the weight is set
            // separately on the next getter, so the two can drift apart if the token's own weight
            // changes.
            override val fontSize: TextUnit
                get() = BdsTypography.label14Bold.fontSize
            override val fontWeight: FontWeight
                get() = FontWeight.Bold
            override val iconPadding: Int
                get() = 4
            // Identical across all four sizes, so icons do not shrink with smaller badges.
            override val iconSize: Int
                get() = 12
        },
        /**
         * Sits between LARGE and SMALL: height 24, padding and radius 6, icon gap 3, 12-size label
         * text.
         */
        MEDIUM {
            override val badgeHeight: Dp
                get() = 24.dp
            override val padding: Int
                get() = 6
            override val badgeRadius: Int
                get() = 6
            override val fontSize: TextUnit
                get() = BdsTypography.label12Bold.fontSize
            override val fontWeight: FontWeight
                get() = FontWeight.Bold
            override val iconPadding: Int
                get() = 3
            override val iconSize: Int
                get() = 12
        },
        /**
         * Uses the 10-size label text, padding and radius 4, icon gap 2.
         */
        SMALL {
            override val badgeHeight: Dp
                get() = 18.dp
            override val padding: Int
                get() = 4
            override val badgeRadius: Int
                get() = 4
            override val fontSize: TextUnit
                get() = BdsTypography.label10Bold.fontSize
            override val fontWeight: FontWeight
                get() = FontWeight.Bold
            override val iconPadding: Int
                get() = 2
            override val iconSize: Int
                get() = 12
        },
        /**
         * Differs from SMALL only in height, 16 instead of 18; every other value, including the
         * 10-size label text, is the same.
         */
        X_SMALL {
            override val badgeHeight: Dp
                get() = 16.dp
            override val padding: Int
                get() = 4
            override val badgeRadius: Int
                get() = 4
            override val fontSize: TextUnit
                get() = BdsTypography.label10Bold.fontSize
            override val fontWeight: FontWeight
                get() = FontWeight.Bold
            override val iconPadding: Int
                get() = 2
            override val iconSize: Int
                get() = 12
        },
    }

    /**
     * Each entry supplies two anonymous BadgeColorStyle objects through its constructor. In every
     * entry, colors pairs a Container token first with a Content token second, iconColor repeats
     * that second Content token, fill has a stroke of width 0, and outline has a stroke of width
     * 1. Adding an entry also needs a new branch in fromName, or it can never be reached from a
     * string.
     */
    enum class ColorStyle(
        val fill: BadgeColorStyle,
        val outline: BadgeColorStyle,
    ) {
        /**
         * The fill look places inverse neutral content on the primary container; the outline look
         * flips to an inverse neutral container with primary content.
         */
        PRIMARY_DEFAULT(
            fill = object : BadgeColorStyle {
                // First is the container colour, second the content colour; for example this fill
                // yields Container.Primary.default with Content.Neutral.inverse.
                override val colors: Pair<Color, Color>
                    get() = SemanticColorToken.Container.Primary.default to SemanticColorToken.Content.Neutral.inverse
                // Declared nullable, yet every entry here returns a colour equal to the second
                // element of colors.
                override val iconColor: Color?
                    get() = SemanticColorToken.Content.Neutral.inverse
                // Width 0 is paired with Unspecified because a zero-width fill stroke has no
                // colour to choose.
                override val stroke: Pair<Int, Color>
                    get() = 0 to Color.Companion.Unspecified
            },
            outline = object : BadgeColorStyle {
                override val colors: Pair<Color, Color>
                    get() = SemanticColorToken.Container.Neutral.inverse to SemanticColorToken.Content.Primary.default
                override val iconColor: Color?
                    get() = SemanticColorToken.Content.Primary.default
                // Unlike every other outline entry, this stroke colour comes from a Content token
                // rather than an Outline token, so it matches the text colour exactly.
                override val stroke: Pair<Int, Color>
                    get() = 1 to SemanticColorToken.Content.Primary.default
            },
        ),
        /**
         * Subtle variants use the subtle container with the default content colour of the same
         * hue, instead of inverse content.
         */
        PRIMARY_SUBTLE(
            fill = object : BadgeColorStyle {
                override val colors: Pair<Color, Color>
                    get() = SemanticColorToken.Container.Primary.subtle to SemanticColorToken.Content.Primary.default
                override val iconColor: Color?
                    get() = SemanticColorToken.Content.Primary.default
                override val stroke: Pair<Int, Color>
                    get() = 0 to Color.Companion.Unspecified
            },
            outline = object : BadgeColorStyle {
                override val colors: Pair<Color, Color>
                    get() = SemanticColorToken.Container.Neutral.inverse to SemanticColorToken.Content.Primary.default
                override val iconColor: Color?
                    get() = SemanticColorToken.Content.Primary.default
                override val stroke: Pair<Int, Color>
                    get() = 1 to SemanticColorToken.Outline.Primary.subtle
            },
        ),
        PINK_DEFAULT(
            fill = object : BadgeColorStyle {
                override val colors: Pair<Color, Color>
                    get() = SemanticColorToken.Container.Pink.default to SemanticColorToken.Content.Neutral.inverse
                override val iconColor: Color?
                    get() = SemanticColorToken.Content.Neutral.inverse
                override val stroke: Pair<Int, Color>
                    get() = 0 to Color.Companion.Unspecified
            },
            outline = object : BadgeColorStyle {
                override val colors: Pair<Color, Color>
                    get() = SemanticColorToken.Container.Neutral.inverse to SemanticColorToken.Content.Pink.default
                override val iconColor: Color?
                    get() = SemanticColorToken.Content.Pink.default
                override val stroke: Pair<Int, Color>
                    get() = 1 to SemanticColorToken.Outline.Pink.default
            },
        ),
        PINK_SUBTLE(
            fill = object : BadgeColorStyle {
                override val colors: Pair<Color, Color>
                    get() = SemanticColorToken.Container.Pink.subtle to SemanticColorToken.Content.Pink.default
                override val iconColor: Color?
                    get() = SemanticColorToken.Content.Pink.default
                override val stroke: Pair<Int, Color>
                    get() = 0 to Color.Companion.Unspecified
            },
            outline = object : BadgeColorStyle {
                override val colors: Pair<Color, Color>
                    get() = SemanticColorToken.Container.Neutral.inverse to SemanticColorToken.Content.Pink.default
                override val iconColor: Color?
                    get() = SemanticColorToken.Content.Pink.default
                override val stroke: Pair<Int, Color>
                    get() = 1 to SemanticColorToken.Outline.Pink.subtle
            },
        ),
        BLUE_DEFAULT(
            fill = object : BadgeColorStyle {
                override val colors: Pair<Color, Color>
                    get() = SemanticColorToken.Container.Blue.default to SemanticColorToken.Content.Neutral.inverse
                override val iconColor: Color?
                    get() = SemanticColorToken.Content.Neutral.inverse
                override val stroke: Pair<Int, Color>
                    get() = 0 to Color.Companion.Unspecified
            },
            outline = object : BadgeColorStyle {
                override val colors: Pair<Color, Color>
                    get() = SemanticColorToken.Container.Neutral.inverse to SemanticColorToken.Content.Blue.default
                override val iconColor: Color?
                    get() = SemanticColorToken.Content.Blue.default
                override val stroke: Pair<Int, Color>
                    get() = 1 to SemanticColorToken.Outline.Blue.default
            },
        ),
        BLUE_SUBTLE(
            fill = object : BadgeColorStyle {
                override val colors: Pair<Color, Color>
                    get() = SemanticColorToken.Container.Blue.subtle to SemanticColorToken.Content.Blue.default
                override val iconColor: Color?
                    get() = SemanticColorToken.Content.Blue.default
                override val stroke: Pair<Int, Color>
                    get() = 0 to Color.Companion.Unspecified
            },
            outline = object : BadgeColorStyle {
                override val colors: Pair<Color, Color>
                    get() = SemanticColorToken.Container.Neutral.inverse to SemanticColorToken.Content.Blue.default
                override val iconColor: Color?
                    get() = SemanticColorToken.Content.Blue.default
                override val stroke: Pair<Int, Color>
                    get() = 1 to SemanticColorToken.Outline.Blue.subtle
            },
        ),
        NEUTRAL_DEFAULT(
            fill = object : BadgeColorStyle {
                override val colors: Pair<Color, Color>
                    get() = SemanticColorToken.Container.Neutral.default to SemanticColorToken.Content.Neutral.inverse
                override val iconColor: Color?
                    get() = SemanticColorToken.Content.Neutral.inverse
                override val stroke: Pair<Int, Color>
                    get() = 0 to Color.Companion.Unspecified
            },
            outline = object : BadgeColorStyle {
                override val colors: Pair<Color, Color>
                    get() = SemanticColorToken.Container.Neutral.inverse to SemanticColorToken.Content.Neutral.default
                override val iconColor: Color?
                    get() = SemanticColorToken.Content.Neutral.default
                override val stroke: Pair<Int, Color>
                    get() = 1 to SemanticColorToken.Outline.Neutral.default
            },
        ),
        NEUTRAL_SUBTLE(
            fill = object : BadgeColorStyle {
                // The only fill here that uses Container.Neutral.alter, and unlike the other
                // subtle fills it keeps inverse content.
                override val colors: Pair<Color, Color>
                    get() = SemanticColorToken.Container.Neutral.alter to SemanticColorToken.Content.Neutral.inverse
                override val iconColor: Color?
                    get() = SemanticColorToken.Content.Neutral.inverse
                override val stroke: Pair<Int, Color>
                    get() = 0 to Color.Companion.Unspecified
            },
            outline = object : BadgeColorStyle {
                override val colors: Pair<Color, Color>
                    get() = SemanticColorToken.Container.Neutral.inverse to SemanticColorToken.Content.Neutral.subtle
                override val iconColor: Color?
                    get() = SemanticColorToken.Content.Neutral.subtle
                override val stroke: Pair<Int, Color>
                    get() = 1 to SemanticColorToken.Outline.Neutral.subtle
            },
        ),
        NEUTRAL_SOFT_LIGHT(
            fill = object : BadgeColorStyle {
                // Shares its Neutral.bright container and Outline.Neutral.soft stroke with
                // NEUTRAL_SOFT_DARK; the two differ only in content colour, soft here versus
                // default there.
                override val colors: Pair<Color, Color>
                    get() = SemanticColorToken.Container.Neutral.bright to SemanticColorToken.Content.Neutral.soft
                override val iconColor: Color?
                    get() = SemanticColorToken.Content.Neutral.soft
                override val stroke: Pair<Int, Color>
                    get() = 0 to Color.Companion.Unspecified
            },
            outline = object : BadgeColorStyle {
                override val colors: Pair<Color, Color>
                    get() = SemanticColorToken.Container.Neutral.inverse to SemanticColorToken.Content.Neutral.soft
                override val iconColor: Color?
                    get() = SemanticColorToken.Content.Neutral.soft
                override val stroke: Pair<Int, Color>
                    get() = 1 to SemanticColorToken.Outline.Neutral.soft
            },
        ),
        NEUTRAL_SOFT_DARK(
            fill = object : BadgeColorStyle {
                override val colors: Pair<Color, Color>
                    get() = SemanticColorToken.Container.Neutral.bright to SemanticColorToken.Content.Neutral.default
                override val iconColor: Color?
                    get() = SemanticColorToken.Content.Neutral.default
                override val stroke: Pair<Int, Color>
                    get() = 0 to Color.Companion.Unspecified
            },
            outline = object : BadgeColorStyle {
                override val colors: Pair<Color, Color>
                    get() = SemanticColorToken.Container.Neutral.inverse to SemanticColorToken.Content.Neutral.default
                override val iconColor: Color?
                    get() = SemanticColorToken.Content.Neutral.default
                override val stroke: Pair<Int, Color>
                    get() = 1 to SemanticColorToken.Outline.Neutral.soft
            },
        ),
        /**
         * The only entry whose outline look keeps the same Overlay.strong container as its fill;
         * every other outline switches to Container.Neutral.inverse.
         */
        DIMMED(
            fill = object : BadgeColorStyle {
                override val colors: Pair<Color, Color>
                    get() = SemanticColorToken.Container.Overlay.strong to SemanticColorToken.Content.Neutral.inverse
                override val iconColor: Color?
                    get() = SemanticColorToken.Content.Neutral.inverse
                override val stroke: Pair<Int, Color>
                    get() = 0 to Color.Companion.Unspecified
            },
            outline = object : BadgeColorStyle {
                override val colors: Pair<Color, Color>
                    get() = SemanticColorToken.Container.Overlay.strong to SemanticColorToken.Content.Neutral.inverse
                override val iconColor: Color?
                    get() = SemanticColorToken.Content.Neutral.inverse
                override val stroke: Pair<Int, Color>
                    get() = 1 to SemanticColorToken.Outline.Neutral.bright
            },
        ),
        /**
         * The semicolon ends the entry list, and Kotlin requires it before the companion object
         * that follows.
         */
        ;

        companion object {
            /**
             * Matching is case-insensitive through lowercase() but does no trimming, so
             * "Pink_Subtle" resolves to PINK_SUBTLE while " pink_subtle" with a leading space
             * resolves to PRIMARY_DEFAULT. Several aliases share one target; both "common_5" and
             * "common_dark_3" give NEUTRAL_SOFT_DARK. Because a miss never throws, a misspelled
             * name shows up only as the primary look.
             */
            fun fromName(name: String?): ColorStyle =
                when (name?.lowercase()) {
                    // Generic colorStyle values
                    "primary_default" -> PRIMARY_DEFAULT
                    "primary_subtle" -> PRIMARY_SUBTLE
                    "neutral_default" -> NEUTRAL_DEFAULT
                    "neutral_subtle" -> NEUTRAL_SUBTLE
                    "neutral_soft_light" -> NEUTRAL_SOFT_LIGHT
                    "neutral_soft_dark" -> NEUTRAL_SOFT_DARK
                    "dimmed" -> DIMMED
                    "pink_default" -> PINK_DEFAULT
                    "pink_subtle" -> PINK_SUBTLE
                    "blue_default" -> BLUE_DEFAULT
                    "blue_subtle" -> BLUE_SUBTLE

                    // Additional aliases mapped onto the styles above.
                    "skin_treatment_9" -> PINK_DEFAULT
                    "skin_treatment_1" -> PINK_SUBTLE
                    "plastic_surgery_9" -> PRIMARY_DEFAULT
                    "plastic_surgery_1" -> PRIMARY_SUBTLE
                    "community_9" -> BLUE_DEFAULT
                    "community_1" -> BLUE_SUBTLE
                    "common_9" -> NEUTRAL_DEFAULT
                    "common_7" -> NEUTRAL_SUBTLE
                    "common_light_3" -> NEUTRAL_SOFT_LIGHT
                    "common_5", "common_dark_3" -> NEUTRAL_SOFT_DARK

                    // Null or unknown values fall back to PRIMARY_DEFAULT.
                    else -> PRIMARY_DEFAULT
                }
        }
    }
}
