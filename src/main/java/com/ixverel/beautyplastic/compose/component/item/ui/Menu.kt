/*
 * Sealed base whose id defaults to Int.MIN_VALUE and padding to 8 dp.
 */
package com.ixverel.beautyplastic.compose.component.item.ui

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

sealed class Menu(
    open val id: Int = Int.MIN_VALUE,
    val padding: Dp = 8.dp,
)
