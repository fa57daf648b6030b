/*
 * Maps each named button color scheme to a pair of ButtonColorSet values, one for the filled style
 * and one for the outlined style. A caller picks an enum constant and then reads fill(), outline()
 * or colorSet(isOutline) to get the container, icon, label and outline colors. Every color comes
 * from SemanticColorToken or Color.Transparent. Each set is an anonymous object built once, when
 * its enum constant is initialized. There is no mutable state, so the returned sets can be shared
 * freely.
 */
package com.pritalix.bds.component.rule

import com.pritalix.com.core.ui.component.unit.ButtonColorSet
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import androidx.compose.ui.graphics.Color

object ButtonRule {
    /**
     * The first constructor argument is always the filled set and the second the outlined set.
     * Both have the same type, so swapping them in a new constant compiles without complaint and
     * silently reverses the two styles.
     */
    enum class ColorSet(private val fillSet: ButtonColorSet, private val outlineSet: ButtonColorSet) {
        PRIMARY_DEFAULT(
            object : ButtonColorSet {
                override val containerColor = SemanticColorToken.Container.Primary.default
                override val iconColor = SemanticColorToken.Content.Neutral.inverse
                override val labelColor = SemanticColorToken.Content.Neutral.inverse
                override val outlineColor = Color.Transparent
            },
            object : ButtonColorSet {
                override val containerColor = SemanticColorToken.Container.Neutral.inverse
                override val iconColor = SemanticColorToken.Content.Primary.default
                override val labelColor = SemanticColorToken.Content.Primary.default
                override val outlineColor = SemanticColorToken.Outline.Primary.default
            },
        ),
        PRIMARY_SUBTLE(
            object : ButtonColorSet {
                override val containerColor = SemanticColorToken.Container.Primary.subtle
                override val iconColor = SemanticColorToken.Content.Primary.default
                override val labelColor = SemanticColorToken.Content.Primary.default
                override val outlineColor = SemanticColorToken.Outline.Overlay.subtle
            },
            object : ButtonColorSet {
                override val containerColor = SemanticColorToken.Container.Neutral.inverse
                override val iconColor = SemanticColorToken.Content.Primary.default
                override val labelColor = SemanticColorToken.Content.Primary.default
                override val outlineColor = SemanticColorToken.Outline.Primary.subtle
            },
        ),
        PINK_DEFAULT(
            object : ButtonColorSet {
                override val containerColor = SemanticColorToken.Container.Pink.default
                override val iconColor = SemanticColorToken.Content.Neutral.inverse
                override val labelColor = SemanticColorToken.Content.Neutral.inverse
                override val outlineColor = Color.Transparent
            },
            object : ButtonColorSet {
                override val containerColor = SemanticColorToken.Container.Neutral.inverse
                override val iconColor = SemanticColorToken.Content.Pink.default
                override val labelColor = SemanticColorToken.Content.Pink.default
                override val outlineColor = SemanticColorToken.Outline.Pink.default
            },
        ),
        PINK_SUBTLE(
            object : ButtonColorSet {
                override val containerColor = SemanticColorToken.Container.Pink.subtle
                override val iconColor = SemanticColorToken.Content.Pink.default
                override val labelColor = SemanticColorToken.Content.Pink.default
                override val outlineColor = SemanticColorToken.Outline.Overlay.subtle
            },
            object : ButtonColorSet {
                override val containerColor = SemanticColorToken.Container.Neutral.inverse
                override val iconColor = SemanticColorToken.Content.Pink.default
                override val labelColor = SemanticColorToken.Content.Pink.default
                override val outlineColor = SemanticColorToken.Outline.Pink.subtle
            },
        ),
        BLUE_DEFAULT(
            object : ButtonColorSet {
                override val containerColor = SemanticColorToken.Container.Blue.default
                override val iconColor = SemanticColorToken.Content.Neutral.inverse
                override val labelColor = SemanticColorToken.Content.Neutral.inverse
                override val outlineColor = Color.Transparent
            },
            object : ButtonColorSet {
                override val containerColor = SemanticColorToken.Container.Neutral.inverse
                override val iconColor = SemanticColorToken.Content.Blue.default
                override val labelColor = SemanticColorToken.Content.Blue.default
                override val outlineColor = SemanticColorToken.Outline.Blue.default
            },
        ),
        BLUE_SUBTLE(
            object : ButtonColorSet {
                override val containerColor = SemanticColorToken.Container.Blue.subtle
                override val iconColor = SemanticColorToken.Content.Blue.default
                override val labelColor = SemanticColorToken.Content.Blue.default
                override val outlineColor = SemanticColorToken.Outline.Overlay.subtle
            },
            object : ButtonColorSet {
                override val containerColor = SemanticColorToken.Container.Neutral.inverse
                override val iconColor = SemanticColorToken.Content.Blue.default
                override val labelColor = SemanticColorToken.Content.Blue.default
                override val outlineColor = SemanticColorToken.Outline.Blue.subtle
            },
        ),
        /**
         * The neutral family keeps the hue layout. The filled container steps through
         * Neutral.default, alter, subtle and soft across these constants, and the outlined border
         * uses the matching Outline.Neutral level.
         */
        NEUTRAL_DEFAULT(
            object : ButtonColorSet {
                override val containerColor = SemanticColorToken.Container.Neutral.default
                override val iconColor = SemanticColorToken.Content.Neutral.inverse
                override val labelColor = SemanticColorToken.Content.Neutral.inverse
                override val outlineColor = Color.Transparent
            },
            object : ButtonColorSet {
                override val containerColor = SemanticColorToken.Container.Neutral.inverse
                override val iconColor = SemanticColorToken.Content.Neutral.default
                override val labelColor = SemanticColorToken.Content.Neutral.default
                override val outlineColor = SemanticColorToken.Outline.Neutral.default
            },
        ),
        /**
         * Matches NEUTRAL_DEFAULT except that the filled container and the outlined border use the
         * alter tokens; content colors are the same.
         */
        NEUTRAL_ALTER(
            object : ButtonColorSet {
                override val containerColor = SemanticColorToken.Container.Neutral.alter
                override val iconColor = SemanticColorToken.Content.Neutral.inverse
                override val labelColor = SemanticColorToken.Content.Neutral.inverse
                override val outlineColor = Color.Transparent
            },
            object : ButtonColorSet {
                override val containerColor = SemanticColorToken.Container.Neutral.inverse
                override val iconColor = SemanticColorToken.Content.Neutral.default
                override val labelColor = SemanticColorToken.Content.Neutral.default
                override val outlineColor = SemanticColorToken.Outline.Neutral.alter
            },
        ),
        NEUTRAL_SUBTLE(
            object : ButtonColorSet {
                override val containerColor = SemanticColorToken.Container.Neutral.subtle
                override val iconColor = SemanticColorToken.Content.Neutral.default
                override val labelColor = SemanticColorToken.Content.Neutral.default
                override val outlineColor = SemanticColorToken.Outline.Overlay.subtle
            },
            object : ButtonColorSet {
                override val containerColor = SemanticColorToken.Container.Neutral.inverse
                override val iconColor = SemanticColorToken.Content.Neutral.default
                override val labelColor = SemanticColorToken.Content.Neutral.default
                override val outlineColor = SemanticColorToken.Outline.Neutral.subtle
            },
        ),
        /**
         * Has the same shape as NEUTRAL_SUBTLE, with the soft tokens in place of subtle for the
         * filled container and the outlined border.
         */
        NEUTRAL_SOFT(
            object : ButtonColorSet {
                override val containerColor = SemanticColorToken.Container.Neutral.soft
                override val iconColor = SemanticColorToken.Content.Neutral.default
                override val labelColor = SemanticColorToken.Content.Neutral.default
                override val outlineColor = SemanticColorToken.Outline.Overlay.subtle
            },
            object : ButtonColorSet {
                override val containerColor = SemanticColorToken.Container.Neutral.inverse
                override val iconColor = SemanticColorToken.Content.Neutral.default
                override val labelColor = SemanticColorToken.Content.Neutral.default
                override val outlineColor = SemanticColorToken.Outline.Neutral.soft
            },
        ),
        /**
         * Both sets share the Overlay.strong container, and only the border differs: Transparent
         * when filled, Outline.Neutral.subtle when outlined. Here the icon (Neutral.default) and
         * the label (Neutral.alter) take different tokens, while every other constant gives them
         * the same one.
         */
        DARK(
            object : ButtonColorSet {
                override val containerColor = SemanticColorToken.Container.Overlay.strong
                override val iconColor = SemanticColorToken.Content.Neutral.default
                override val labelColor = SemanticColorToken.Content.Neutral.alter
                override val outlineColor = Color.Transparent
            },
            object : ButtonColorSet {
                override val containerColor = SemanticColorToken.Container.Overlay.strong
                override val iconColor = SemanticColorToken.Content.Neutral.default
                override val labelColor = SemanticColorToken.Content.Neutral.alter
                override val outlineColor = SemanticColorToken.Outline.Neutral.subtle
            },
        ),
        /**
         * The two sets hold identical values, so colorSet returns a visually equal result whatever
         * isOutline is. They are still two separate objects, so reference comparison between them
         * fails.
         */
        DISABLED(
            object : ButtonColorSet {
                override val containerColor = SemanticColorToken.Container.Neutral.subtle
                override val iconColor = SemanticColorToken.Content.Neutral.inverse
                override val labelColor = SemanticColorToken.Content.Neutral.inverse
                override val outlineColor = Color.Transparent
            },
            object : ButtonColorSet {
                override val containerColor = SemanticColorToken.Container.Neutral.subtle
                override val iconColor = SemanticColorToken.Content.Neutral.inverse
                override val labelColor = SemanticColorToken.Content.Neutral.inverse
                override val outlineColor = Color.Transparent
            },
        ),
        /**
         * The semicolon ends the constant list. Kotlin requires it before the enum can declare its
         * own functions.
         */
        ;

        /**
         * Returns the same stored instance on every call, with no copy made. Use it when the
         * caller always wants the filled style whatever flag it holds.
         */
        fun fill(): ButtonColorSet {
            return fillSet
        }

        /**
         * Counterpart of fill(): returns the stored outlined instance, which is the second
         * constructor argument.
         */
        fun outline(): ButtonColorSet {
            return outlineSet
        }

        /**
         * Picks the set from the flag: true gives outlineSet and false gives fillSet. For example,
         * BLUE_SUBTLE.colorSet(true) yields a Container.Neutral.inverse background with an
         * Outline.Blue.subtle border. BLUE_SUBTLE.colorSet(false) yields a Container.Blue.subtle
         * background with an Outline.Overlay.subtle border.
         */
        fun colorSet(isOutline: Boolean): ButtonColorSet {
            return if (isOutline) outlineSet else fillSet
        }
    }
}
