/*
 * Sealed base for drawer menu entries; each subtype supplies the display text.
 */
package com.ixverel.beautyplastic.compose.etc

sealed class DrawerMenuListItem(
    open val content: String,
)
