/*
 * Lets an implementing type supply its title color during composition.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

interface TitleColorProvider {
    @Composable
    fun GetTitleColor(): Color
}
