/*
 * Lets a type give its title color, which is read during composition because GetTitleColor is
 * @Composable.
 */
package com.pritalix.com.core.ui.component.block

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

interface TitleColorGettable {
    @Composable
    fun GetTitleColor(): Color
}
