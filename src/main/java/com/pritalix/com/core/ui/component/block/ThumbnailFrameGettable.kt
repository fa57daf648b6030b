package com.pritalix.com.core.ui.component.block

import w2.o1_2

interface ThumbnailFrameGettable {
    data class ThumbnailFrameData(
        val text: String,
        val textColor: o1_2,
        val color: o1_2,
    )

    /**
     * Default data has empty text and both colors set to o1_2.b.g(); implementers override it.
     */
    fun GetThumbnailFrameData() =
        ThumbnailFrameData(
            text = "",
            textColor = o1_2.b.g(),
            color = o1_2.b.g(),
        )
}
