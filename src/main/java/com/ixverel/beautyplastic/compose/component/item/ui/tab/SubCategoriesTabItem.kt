/*
 * Holds the label for one sub-category tab, with an optional badge text and badge color.
 */
package com.ixverel.beautyplastic.compose.component.item.ui.tab

import com.ixverel.beautyplastic.compose.component.unit.BadgeColor

data class SubCategoriesTabItem(
    val text: String,
    val badgeText: String? = null,
    val badgeColor: BadgeColor? = null
)
