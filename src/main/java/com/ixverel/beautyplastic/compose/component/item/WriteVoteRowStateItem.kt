/*
 * Holds the display data for one vote option row and its image-tap callback.
 */
package com.ixverel.beautyplastic.compose.component.item

data class WriteVoteRowStateItem(
    val index: Int = 0,
    val imgUrl: String? = null,
    val voteText: String = "",
    val onClickImage: () -> Unit = {},
)
