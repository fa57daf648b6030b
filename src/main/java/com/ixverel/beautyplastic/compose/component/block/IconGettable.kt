/*
 * Supplies the icon for IconBlockComponent. By default GetIconId returns null, which makes the
 * component draw nothing, and GetIconColor returns a theme label color as the tint.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.annotation.DrawableRes
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.ixverel.beautyplastic.compose.theme.babiColorScheme

interface IconGettable {

    @DrawableRes
    fun GetIconId(): Int? {
        return null
    }

    @Composable
    fun GetIconColor(): Color {
        return MaterialTheme.babiColorScheme.labelPlasticSurgery9
    }
}
