/*
 * Supplies a background color, transparent unless an implementer overrides it.
 */
package com.pritalix.com.core.ui.component.block

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// === 배경 색 ===
interface BackgroundColorGettable {
    /**
     * Because this is composable, overrides may read composition state such as theme values.
     */
    @Composable
    fun GetBackgroundColor(): Color = Color.Transparent
}
