/*
 * Bundles a click callback and label with an optional icon and size.
 */
package com.ixverel.beautyplastic.compose.component.unit

import androidx.compose.ui.unit.Dp

data class FabButton(
    val onClick: () -> Unit,
    val text: String,
    val icon: Int? = null,
    val size: Dp? = null,
)
