/*
 * Lets a type supply an icon resource id and tint. By default it gives a null id, meaning no icon,
 * and the neutral default tint.
 */
package com.pritalix.com.core.ui.component.block

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

interface IconGettable {
    @Composable
    fun GetIconColor(): Color {
        return SemanticColorToken.Content.Neutral.default
    }

    fun GetIconId(): Int? {
        return null
    }
}
