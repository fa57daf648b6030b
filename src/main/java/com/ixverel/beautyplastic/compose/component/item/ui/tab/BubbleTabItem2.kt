/*
 * Value type for a tab label and a new-badge flag; toString prints it under the name
 * BubbleTabItem.
 */
package com.ixverel.beautyplastic.compose.component.item.ui.tab

data class BubbleTabItem2(
    val text: String,
    val isNewBadge: Boolean = false
) {
    override fun toString(): String = "BubbleTabItem(text=$text, isNewBadge=$isNewBadge)"
}
