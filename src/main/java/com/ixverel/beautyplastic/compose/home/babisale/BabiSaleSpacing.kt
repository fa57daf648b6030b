/*
 * Shared padding constants, in dp, for the sale section composables.
 */
package com.ixverel.beautyplastic.compose.home.babisale

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object BabiSaleSpacing {
    val smallPadding: Dp = 8.dp
    val largePadding: Dp = 18.dp
}
