/*
 * Maps each text field state to its background, border, help icon and help text colors. All four
 * functions are @Composable, so they can only be called during composition.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

enum class TextFieldStatus {
    INACTIVE, TYPING, ON_ERROR, DISABLED, ACTIVATED;

    @Composable
    fun getBackgroundColor() = when (this) {
        INACTIVE, ACTIVATED -> Color.Transparent
        TYPING -> Color.Transparent
        ON_ERROR -> Color.Transparent
        DISABLED -> SemanticColorToken.Background.Neutral.soft
    }

    @Composable
    fun getBorderColor() = when (this) {
        INACTIVE, ACTIVATED -> SemanticColorToken.Outline.Neutral.soft
        TYPING -> SemanticColorToken.Outline.Neutral.default
        ON_ERROR -> SemanticColorToken.Content.Error.default
        DISABLED -> SemanticColorToken.Outline.Neutral.soft
    }

    /**
     * Only ON_ERROR switches the help icon, and below the help text, to the error color.
     */
    @Composable
    fun getHelpIconColor() = when (this) {
        ON_ERROR -> SemanticColorToken.Content.Error.default
        else -> SemanticColorToken.Content.Neutral.soft
    }

    @Composable
    fun getHelpTextColor() = when (this) {
        ON_ERROR -> SemanticColorToken.Content.Error.default
        else -> SemanticColorToken.Content.Neutral.subtle
    }
}
