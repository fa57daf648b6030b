/*
 * Requires an icon drawable resource and a color; neither has a default, so both must be
 * implemented, and the color is read during composition.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

interface ButtonIconGettable {
    @DrawableRes
    fun GetButtonIconId(): Int

    @Composable
    fun GetButtonIconColor(): Color
}
