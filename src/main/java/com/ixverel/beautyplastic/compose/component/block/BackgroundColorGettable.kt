/*
 * Lets a block supply its background color from Compose code.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.ixverel.beautyplastic.compose.theme.BabiColorPalette

interface BackgroundColorGettable {
    /**
     * Marked Composable, so it can be called only from composition; the default is the palette's
     * transparent color.
     */
    @Composable
    fun GetBackgroundColor() : Color = BabiColorPalette.transparent
}
