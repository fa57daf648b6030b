/*
 * Gives each selectable tab state its text colour and style; SELECT alone gets the primary colour
 * and the strong style, while DISABLED keeps SELECTABLE's style and differs only by a lighter
 * colour.
 */
package com.pritalix.bds.block.variable

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

object SelectableTab {
    enum class Status {
        SELECTABLE,
        SELECT,
        DISABLED;

        /**
         * Unlike the SelectBox colour getters, these are plain functions.
         */
        fun getTextColor(): Color {
            return when (this) {
                SELECT -> SemanticColorToken.Content.Primary.default
                SELECTABLE -> SemanticColorToken.Content.Neutral.subtle
                DISABLED -> SemanticColorToken.Content.Neutral.light
            }
        }

        fun getTextStyle(): TextStyle {
            return when (this) {
                SELECT -> BdsTypography.bodySStrong
                SELECTABLE, DISABLED -> BdsTypography.bodySDefault
            }
        }
    }
}
