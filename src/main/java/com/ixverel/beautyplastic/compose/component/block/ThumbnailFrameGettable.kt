/*
 * Supplies the text and colours for a thumbnail frame. The default is empty text with transparent
 * text and frame colours.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.ui.graphics.Color

interface ThumbnailFrameGettable {

    fun GetThumbnailFrameData(): ThumbnailFrameData = ThumbnailFrameData("", Color.Transparent, Color.Transparent)

    data class ThumbnailFrameData(
        val text: String,
        val textColor: Color,
        val color: Color,
    )
}
