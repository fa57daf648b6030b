package com.ixverel.beautyplastic.compose.component.block

/**
 * A model's count as display text, its number of asks, the report type its report menu sends and
 * its like and scrap actions. Empty, zero and no-op by default.
 */
interface CountGettable {
    val countText: String
        get() = ""

    val askCount: Int
        get() = 0

    val reportType: Int
        get() = 0

    val likeAction: () -> Unit
        get() = {}

    val scrapAction: () -> Unit
        get() = {}
}
