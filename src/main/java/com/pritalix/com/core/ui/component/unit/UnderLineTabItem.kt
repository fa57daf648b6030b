/*
 * Describes one underline tab's label, coloring, red-dot and selection flags.
 */
package com.pritalix.com.core.ui.component.unit

interface UnderLineTabItem {
    val text: String
    val isColored: Boolean
    val isRedDotOn: Boolean
    val isSelected: Boolean
}
