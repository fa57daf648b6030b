package com.ixverel.beautyplastic.compose.component.block

/**
 * A line under the title. Empty by default.
 */
interface SubtitleGettable {
    fun getSubtitle(): String = ""
}
