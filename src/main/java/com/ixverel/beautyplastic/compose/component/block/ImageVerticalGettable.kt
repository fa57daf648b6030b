/*
 * Image string list with an index-based click handler, defaulting to empty and no-op.
 */
package com.ixverel.beautyplastic.compose.component.block

interface ImageVerticalGettable {
    fun GetImageList(): List<String> = listOf()

    fun GetImageListClickHandler(): (Int) -> Unit = {}
}
