/*
 * Lists a text field's interaction states and resolves each one to the semantic colours for its
 * background, border, help icon and help text. Every lookup is an exhaustive when over the state,
 * read during composition.
 */
package com.pritalix.com.core.ui.component.item

import androidx.compose.runtime.Composable
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import androidx.compose.ui.graphics.Color

enum class TextFieldStatus {
    INACTIVE, TYPING, ON_ERROR, DISABLED, ACTIVATED;

    @Composable
    fun getBackgroundColor(): Color {
        return when (this) {
            // Only DISABLED gets a filled background.
            INACTIVE, ACTIVATED, TYPING, ON_ERROR -> Color.Transparent
            DISABLED -> SemanticColorToken.Background.Neutral.soft
        }
    }

    @Composable
    fun getBorderColor(): Color {
        // Typing darkens the outline to the default shade, and errors reuse the error content
        // colour as the border.
        return when (this) {
            INACTIVE, ACTIVATED, DISABLED -> SemanticColorToken.Outline.Neutral.soft
            TYPING -> SemanticColorToken.Outline.Neutral.default
            ON_ERROR -> SemanticColorToken.Content.Error.default
        }
    }

    @Composable
    fun getHelpIconColor(): Color {
        return when (this) {
            ON_ERROR -> SemanticColorToken.Content.Error.default
            else -> SemanticColorToken.Content.Neutral.soft
        }
    }

    @Composable
    fun getHelpTextColor(): Color {
        return when (this) {
            ON_ERROR -> SemanticColorToken.Content.Error.default
            else -> SemanticColorToken.Content.Neutral.subtle
        }
    }
}
