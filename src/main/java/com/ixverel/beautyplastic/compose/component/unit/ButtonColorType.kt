package com.ixverel.beautyplastic.compose.component.unit

import androidx.compose.runtime.Composable
import com.pritalix.com.core.ui.component.unit.ButtonColorTypeStyle
import com.pritalix.com.core.ui.component.unit.ButtonColors
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import androidx.compose.ui.graphics.Color

public enum class ButtonColorType : ButtonColorTypeStyle {

    /**
     * In tinted styles the pressed state swaps to the subtle container with the tinted content
     * color, and disabled text keeps that tinted color.
     */
    PLASTIC_SURGERY {
        @Composable
        override fun toButtonColors(): ButtonColors {
            return ButtonColors(
                fillColor = SemanticColorToken.Container.Primary.default,
                defaultTextColor = SemanticColorToken.Content.Neutral.inverse,
                pressedFillColor = SemanticColorToken.Container.Primary.subtle,
                pressedTextColor = SemanticColorToken.Content.Primary.default,
                disabledTextColor = SemanticColorToken.Content.Primary.default,
            )
        }
    },

    SKIN_TREATMENT {
        @Composable
        override fun toButtonColors(): ButtonColors {
            return ButtonColors(
                fillColor = SemanticColorToken.Container.Pink.default,
                defaultTextColor = SemanticColorToken.Content.Neutral.inverse,
                pressedFillColor = SemanticColorToken.Container.Pink.subtle,
                pressedTextColor = SemanticColorToken.Content.Pink.default,
                disabledTextColor = SemanticColorToken.Content.Pink.default,
            )
        }
    },

    /**
     * 기본버튼
     */
    COMMON_PRIMARY {
        @Composable
        override fun toButtonColors(): ButtonColors {
            return ButtonColors(
                fillColor = SemanticColorToken.Container.Neutral.default,
                defaultTextColor = SemanticColorToken.Content.Neutral.inverse,
                pressedFillColor = SemanticColorToken.Content.Neutral.bright,
                pressedTextColor = SemanticColorToken.Content.Neutral.default,
                disabledTextColor = SemanticColorToken.Content.Neutral.subtle,
            )
        }
    },

    /**
     * 보조버튼
     */
    COMMON_SECONDARY {
        @Composable
        override fun toButtonColors(): ButtonColors {
            return ButtonColors(
                fillColor = SemanticColorToken.Container.Neutral.soft,
                defaultTextColor = SemanticColorToken.Content.Neutral.default,
                pressedFillColor = SemanticColorToken.Content.Neutral.subtle,
                pressedTextColor = SemanticColorToken.Content.Neutral.default,
                disabledTextColor = SemanticColorToken.Content.Neutral.subtle,
            )
        }
    },

    /**
     * This entry matches COMMON_PRIMARY except for pressedFillColor, which is Content.Neutral.soft
     * here instead of Content.Neutral.bright.
     */
    COMMON_PRIMARY_SUB_TEMP {
        @Composable
        override fun toButtonColors(): ButtonColors {
            return ButtonColors(
                fillColor = SemanticColorToken.Container.Neutral.default,
                defaultTextColor = SemanticColorToken.Content.Neutral.inverse,
                pressedFillColor = SemanticColorToken.Content.Neutral.soft,
                pressedTextColor = SemanticColorToken.Content.Neutral.default,
                disabledTextColor = SemanticColorToken.Content.Neutral.subtle,
            )
        }
    },

    /**
     * Pressed reverses the default pair: the fill takes Content.Neutral.inverse and the text turns
     * Content.Blue.default.
     */
    COMMUNITY {
        @Composable
        override fun toButtonColors(): ButtonColors {
            return ButtonColors(
                fillColor = SemanticColorToken.Container.Blue.default,
                defaultTextColor = SemanticColorToken.Content.Neutral.inverse,
                pressedFillColor = SemanticColorToken.Content.Neutral.inverse,
                pressedTextColor = SemanticColorToken.Content.Blue.default,
                disabledTextColor = SemanticColorToken.Content.Blue.default,
            )
        }
    },

    /**
     * This is the only entry whose fill is a fixed literal passed through Color(...) rather than a
     * SemanticColorToken.
     */
    KAKAO {
        @Composable
        override fun toButtonColors(): ButtonColors {
            return ButtonColors(
                fillColor = Color(0xFFFEE500),
                defaultTextColor = Color.Black,
                pressedFillColor = Color.Black,
                pressedTextColor = SemanticColorToken.Content.Neutral.inverse,
                disabledTextColor = SemanticColorToken.Content.Neutral.inverse,
            )
        }
    },
}
