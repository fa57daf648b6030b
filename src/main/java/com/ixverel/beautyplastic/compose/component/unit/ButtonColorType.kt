/*
 * Supplies the complete ButtonColors set for each button color style through the toButtonColors
 * override that ButtonColorTypeStyle declares. Each entry overrides the method in its own body and
 * returns a new ButtonColors of five colors: container and text for the filled look, a sub text
 * color, and text and sub text colors for the outlined look. Most values are SemanticColorToken
 * reads. Because toButtonColors is marked @Composable, callers must invoke it from composition.
 * Nothing is cached, so each call builds a new object.
 */
package com.ixverel.beautyplastic.compose.component.unit

import androidx.compose.runtime.Composable
import com.pritalix.com.core.ui.component.unit.ButtonColorTypeStyle
import com.pritalix.com.core.ui.component.unit.ButtonColors
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import androidx.compose.ui.graphics.Color

/**
 * Across the tinted entries PLASTIC_SURGERY, SKIN_TREATMENT and COMMUNITY, textColor is
 * Content.Neutral.inverse and both outlined colors share one content token of that entry's tint.
 */
public enum class ButtonColorType : ButtonColorTypeStyle {

    /**
     * In tinted styles the sub text takes the subtle container, and both outlined texts keep the
     * tinted content color.
     */
    PLASTIC_SURGERY {
        @Composable
        override fun toButtonColors(): ButtonColors {
            return ButtonColors(
                containerColor = SemanticColorToken.Container.Primary.default,
                textColor = SemanticColorToken.Content.Neutral.inverse,
                subTextColor = SemanticColorToken.Container.Primary.subtle,
                outlinedTextColor = SemanticColorToken.Content.Primary.default,
                outlinedSubTextColor = SemanticColorToken.Content.Primary.default,
            )
        }
    },

    /**
     * This entry mirrors PLASTIC_SURGERY with Pink tokens in place of Primary, so subTextColor is
     * again a container token (Container.Pink.subtle) rather than a content token.
     */
    SKIN_TREATMENT {
        @Composable
        override fun toButtonColors(): ButtonColors {
            return ButtonColors(
                containerColor = SemanticColorToken.Container.Pink.default,
                textColor = SemanticColorToken.Content.Neutral.inverse,
                subTextColor = SemanticColorToken.Container.Pink.subtle,
                outlinedTextColor = SemanticColorToken.Content.Pink.default,
                outlinedSubTextColor = SemanticColorToken.Content.Pink.default,
            )
        }
    },

    /**
     * 기본버튼
     */
    COMMON_PRIMARY {
        // The outlined texts use neutral content, with default for the main text and subtle for
        // the sub text, whereas each tinted entry uses one token for both outlined colors.
        @Composable
        override fun toButtonColors(): ButtonColors {
            return ButtonColors(
                containerColor = SemanticColorToken.Container.Neutral.default,
                textColor = SemanticColorToken.Content.Neutral.inverse,
                subTextColor = SemanticColorToken.Content.Neutral.bright,
                outlinedTextColor = SemanticColorToken.Content.Neutral.default,
                outlinedSubTextColor = SemanticColorToken.Content.Neutral.subtle,
            )
        }
    },

    /**
     * 보조버튼
     */
    COMMON_SECONDARY {
        // This is the only entry whose filled colors equal its outlined colors pair for pair: the
        // text is Content.Neutral.default and the sub text is Content.Neutral.subtle in both
        // looks.
        @Composable
        override fun toButtonColors(): ButtonColors {
            return ButtonColors(
                containerColor = SemanticColorToken.Container.Neutral.soft,
                textColor = SemanticColorToken.Content.Neutral.default,
                subTextColor = SemanticColorToken.Content.Neutral.subtle,
                outlinedTextColor = SemanticColorToken.Content.Neutral.default,
                outlinedSubTextColor = SemanticColorToken.Content.Neutral.subtle,
            )
        }
    },

    /**
     * This entry matches COMMON_PRIMARY except for subTextColor, which is Content.Neutral.soft
     * here instead of Content.Neutral.bright.
     */
    COMMON_PRIMARY_SUB_TEMP {
        @Composable
        override fun toButtonColors(): ButtonColors {
            return ButtonColors(
                containerColor = SemanticColorToken.Container.Neutral.default,
                textColor = SemanticColorToken.Content.Neutral.inverse,
                subTextColor = SemanticColorToken.Content.Neutral.soft,
                outlinedTextColor = SemanticColorToken.Content.Neutral.default,
                outlinedSubTextColor = SemanticColorToken.Content.Neutral.subtle,
            )
        }
    },

    /**
     * The sub text keeps Content.Neutral.inverse and both outlined texts turn Content.Blue.default.
     */
    COMMUNITY {
        @Composable
        override fun toButtonColors(): ButtonColors {
            return ButtonColors(
                containerColor = SemanticColorToken.Container.Blue.default,
                textColor = SemanticColorToken.Content.Neutral.inverse,
                subTextColor = SemanticColorToken.Content.Neutral.inverse,
                outlinedTextColor = SemanticColorToken.Content.Blue.default,
                outlinedSubTextColor = SemanticColorToken.Content.Blue.default,
            )
        }
    },

    /**
     * This is the only entry whose fill is a fixed literal passed through Color(...) rather than a
     * SemanticColorToken.
     */
    KAKAO {
        // The filled text and sub text are both Color.Black, while the outlined pair uses
        // Content.Neutral.inverse for both.
        @Composable
        override fun toButtonColors(): ButtonColors {
            return ButtonColors(
                containerColor = Color(0xFFFEE500),
                textColor = Color.Black,
                subTextColor = Color.Black,
                outlinedTextColor = SemanticColorToken.Content.Neutral.inverse,
                outlinedSubTextColor = SemanticColorToken.Content.Neutral.inverse,
            )
        }
    },
}
