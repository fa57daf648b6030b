package com.ixverel.beautyplastic.compose.component.block

import com.ixverel.beautyplastic.model.content.etc.DisplayAd

/**
 * What a display ad shows: its kind, which picks the layout and badge, and its title lines by
 * index. No kind and empty lines by default.
 */
interface DisplayGettable {
    fun GetDisplayAdType(): DisplayAd.DisplayAdType? = null

    fun GetTitle(index: Int): String = ""
}
