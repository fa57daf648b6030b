/*
 * Bundles an image id, integer title, optional content, a badge flag hidden by default and a click
 * callback that does nothing by default.
 */
package com.ixverel.beautyplastic.compose.etc

data class DrawerUserSectionItem (
    val imageRes: Int,
    val title: Int,
    val content: String? = null,
    val badgeVisible: Boolean = false,
    val onClick: () -> Unit = {}
)
