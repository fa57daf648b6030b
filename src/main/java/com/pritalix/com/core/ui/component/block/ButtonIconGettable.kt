/*
 * Requires an icon id and an icon color, and the color must be read during composition.
 */
package com.pritalix.com.core.ui.component.block

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

interface ButtonIconGettable {
    fun GetButtonIconId(): Int
    @Composable
    fun GetButtonIconColor(): Color
}
