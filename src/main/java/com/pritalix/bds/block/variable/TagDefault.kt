/*
 * Gives a tag the text style for its size and the label color for its color style. Size is read
 * outside composition, while the colors can only be read from a composable. The icon takes the
 * same color as the label.
 */
package com.pritalix.bds.block.variable

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

object TagDefault {

    enum class Size {
        MEDIUM,
        SMALL;

        fun getTextStyle(): TextStyle {
            return when (this) {
                MEDIUM -> BdsTypography.captionMStrong
                SMALL -> BdsTypography.captionSStrong
            }
        }
    }

    enum class ColorStyle {
        PRIMARY_DEFAULT, PINK_DEFAULT, BLUE_DEFAULT, NEUTRAL_DEFAULT, NEUTRAL_SUBTLE;

        @Composable
        fun getLabelColor(): Color {
            return when (this) {
                PRIMARY_DEFAULT -> SemanticColorToken.Content.Primary.default
                PINK_DEFAULT -> SemanticColorToken.Content.Pink.default
                BLUE_DEFAULT -> SemanticColorToken.Content.Blue.default
                NEUTRAL_DEFAULT -> SemanticColorToken.Content.Neutral.default
                NEUTRAL_SUBTLE -> SemanticColorToken.Content.Neutral.subtle
            }
        }

        /**
         * Returns the label color, so changing a style's label color also changes its icon color.
         */
        @Composable
        fun getIconColor(): Color {
            return getLabelColor()
        }
    }
}
