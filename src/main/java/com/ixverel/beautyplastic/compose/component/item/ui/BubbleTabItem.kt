package com.ixverel.beautyplastic.compose.component.item.ui

/**
 * isNewBadge defaults to false, so a tab shows no badge unless set.
 */
data class BubbleTabItem(
    val text: String,
    val isNewBadge: Boolean = false
)
