package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

/**
 * The tint of a cell's button icon. Models without their own take the neutral content color.
 */
interface ButtonIconColorGettable {
    @Composable
    fun GetButtonIconColor(): Color = SemanticColorToken.Content.Neutral.default
}
