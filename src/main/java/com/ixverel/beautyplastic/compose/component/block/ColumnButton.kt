/*
 * Holds one button's label, click action and enabled and selected flags; data-class equality
 * includes the onClick lambda, which compares by reference.
 */
package com.ixverel.beautyplastic.compose.component.block

data class ColumnButton(
    var text: String,
    var onClick: () -> Unit,
    var enabled: Boolean = true,
    var selected: Boolean = false,
)
