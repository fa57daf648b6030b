/*
 * Grid items, an index click handler and a blur flag, defaulting to empty, no-op and false.
 */
package com.ixverel.beautyplastic.compose.component.block

import com.ixverel.beautyplastic.model.content.image.ImageGridItem

interface ImageGridGettable {
    fun GetImageGrid(): List<ImageGridItem> = listOf()

    fun GetImageClickHandler(): (Int) -> Unit = {}

    fun GetIsImageBlurred(): Boolean = false
}
