package com.ixverel.beautyplastic.compose.component.block

/**
 * The framed badge an event shows on its thumbnail: its text and its text and border colors as
 * hex strings. None by default.
 */
interface BadgeFrames {
    data class BadgeFrameData(
        val text: String,
        val color: String,
        val border: String
    )

    fun getBadgeFrameData(): BadgeFrameData? = null
}
