/*
 * Holds subtitle text in one of two variants, or none.
 */
package com.ixverel.beautyplastic.compose.component.block

/**
 * 서브 타이틀 블럭 sealed class
 * */
sealed class SubtitleBlock {
    open val subTitle: String = ""

    data class Upper(override val subTitle: String) : SubtitleBlock()
    data class Under(override val subTitle: String) : SubtitleBlock()
    /**
     * Keeps the inherited empty-string subTitle default.
     */
    object EmptySubtitle : SubtitleBlock()
}
