/*
 * Maps each helper text type to the colors of its text, count and icon, all read from semantic
 * color tokens through composable getters.
 */
package com.pritalix.bds.block.variable

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

object HelperTextDefault {

    /**
     * DEFAULT uses subtle neutral and ERROR uses the error color for all three parts. ACCENT gives
     * text and icon the primary color but its count soft neutral.
     */
    enum class Type {
        DEFAULT, ERROR, ACCENT;

        /** 타입별 텍스트 컬러 매핑 */
        val textColor: Color
            @Composable
            get() = when (this) {
                DEFAULT -> SemanticColorToken.Content.Neutral.subtle
                ERROR -> SemanticColorToken.Content.Error.default
                ACCENT -> SemanticColorToken.Content.Primary.default
            }

        /** 타입별 카운트 컬러 매핑 */
        val countColor: Color
            @Composable
            get() = when (this) {
                DEFAULT -> SemanticColorToken.Content.Neutral.subtle
                ERROR -> SemanticColorToken.Content.Error.default
                ACCENT -> SemanticColorToken.Content.Neutral.soft
            }

        /** 타입별 아이콘 컬러 매핑 */
        val iconColor: Color
            @Composable
            get() = when (this) {
                DEFAULT -> SemanticColorToken.Content.Neutral.subtle
                ERROR -> SemanticColorToken.Content.Error.default
                ACCENT -> SemanticColorToken.Content.Primary.default
            }
    }
}
