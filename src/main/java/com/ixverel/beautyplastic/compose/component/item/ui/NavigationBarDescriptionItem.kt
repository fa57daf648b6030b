package com.ixverel.beautyplastic.compose.component.item.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable

/**
 * A menu icon of the navigation bar and what a click on it does.
 */
class NavigationMenuEntry(val menu: IconMenu, val onClick: () -> Unit)

/**
 * The bar with a title and a description line under it, whose menu icons take clicks.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun navigationBarDescriptionItem(
    title: String = "",
    description: String = "",
    onBackClick: (() -> Unit)? = null,
    showBackButton: Boolean = true,
    menuList: Array<NavigationMenuEntry> = emptyArray(),
) {
    NavigationBarDescriptionItemComponent(
        title = title,
        description = description,
        onBackButtonClick = onBackClick,
        isVisibleBackButton = showBackButton,
        menus = menuList.map { it.menu.copy(onClick = it.onClick) }.toTypedArray(),
    )
}
