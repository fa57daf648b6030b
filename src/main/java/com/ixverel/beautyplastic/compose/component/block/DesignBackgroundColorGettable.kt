/*
 * Declares a color getter that returns the palette's transparent value unless overridden. Because
 * it is marked @Composable, it can only be called from composable code.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.ixverel.beautyplastic.compose.theme.BabiColorPalette

interface DesignBackgroundColorGettable {
    @Composable
    fun GetDesignBackgroundColor(): Color {
        return BabiColorPalette.transparent
    }
}
