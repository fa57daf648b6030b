/*
 * Mutable data for one tile: label, click action, and enabled and selected flags, which default to
 * enabled and unselected.
 */
package com.pritalix.com.core.ui.component.block

data class ColumnButton(
    var text: String,
    var onClick: () -> Unit,
    var enabled: Boolean = true,
    var selected: Boolean = false
)
