/*
 * Pairs a menu item with an optional click handler that defaults to null.
 */
package com.ixverel.beautyplastic.compose.component.item.ui

data class NavigationMenu(
    val menu: IconItemBase,
    val menuClickHandler: (() -> Unit)? = null
)
