package com.pritalix.com.core.ui.component.block

import androidx.compose.ui.graphics.Color

interface ThumbnailFrameGettable {
    data class ThumbnailFrameData(
        val text: String,
        val textColor: Color,
        val color: Color,
    )

    /**
     * Default data has empty text and both colors set to Color.Transparent; implementers override it.
     */
    fun GetThumbnailFrameData() =
        ThumbnailFrameData(
            text = "",
            textColor = Color.Transparent,
            color = Color.Transparent,
        )
}
