/*
 * Defines a tab entry by its display title and whether it is selected.
 */
package com.pritalix.com.core.ui.component.unit

interface SubjectTabItem {
    val title: String
    val isSelected: Boolean
}
