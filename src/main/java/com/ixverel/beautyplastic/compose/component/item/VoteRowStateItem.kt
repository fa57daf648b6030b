/*
 * Holds the state and click callbacks for one vote row. The defaults give an unselected row with
 * no percent, image or text.
 */
package com.ixverel.beautyplastic.compose.component.item

data class VoteRowStateItem(
    val index: Int = 0,
    val selected: Boolean = false,
    val percent: Float? = null,
    val imgUrl: String? = null,
    val voteText: String = "",
    val voteDesc: String = "",
    val onClickImage: () -> Unit = {},
    val onClickRow: () -> Unit = {},
)
