/*
 * Lets a block supply pointed text, empty unless overridden, and a color for that text.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.ixverel.beautyplastic.compose.theme.babiColorScheme

interface PointedTextGettable {
    fun GetPointedText(): String = ""
    /**
     * Composable because the default color reads the current theme's color scheme.
     */
    @Composable
    fun GetPointedTextColor(): Color = MaterialTheme.babiColorScheme.labelPlasticSurgery9
}
