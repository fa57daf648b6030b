/*
 * Composable getter for a background color, transparent unless an implementer overrides it.
 */
package com.pritalix.com.core.ui.component.block

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

interface DesignBackgroundColorGettable {
    @Composable
    fun GetDesignBackgroundColor(): Color {
        return Color.Transparent
    }
}
