/*
 * One bubble tab: its label and whether it is currently selected.
 */
package com.pritalix.com.core.ui.component.unit

interface BubbleTabItem {
    val title: String

    val isSelected: Boolean
}
