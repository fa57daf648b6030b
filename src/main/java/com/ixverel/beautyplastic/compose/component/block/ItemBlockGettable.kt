package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The item's image and its thumbnail size, and the block it composes as, if any.
 */
interface ItemBlockGettable {
    fun getImageUrl(): String = ""

    fun getThumbnailWidth(): Dp = 0.dp

    fun getThumbnailHeight(): Dp = 0.dp

    val composeBlock: ComposeBlock?
        get() = null
}
