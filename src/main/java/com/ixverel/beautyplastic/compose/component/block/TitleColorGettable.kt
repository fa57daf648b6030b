/*
 * Declares a composable getter for a title color, so it can only be called during composition.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

interface TitleColorGettable {
    @Composable
    fun GetTitleColor() : Color
}
