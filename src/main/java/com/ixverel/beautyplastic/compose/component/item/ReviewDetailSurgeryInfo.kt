package com.ixverel.beautyplastic.compose.component.item

/**
 * Review detail surgery info model.
 */
data class ReviewDetailSurgeryInfo(
    val wayText: String = "",
    val costText: String = "",
    val dateText: String = ""
)
