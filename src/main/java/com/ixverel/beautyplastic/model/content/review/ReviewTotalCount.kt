/*
 * Holds a review count that defaults to zero and an optional category id.
 */
package com.ixverel.beautyplastic.model.content.review

data class ReviewTotalCount(
    val count: Int? = 0,
    val categoryId: String? = null
)
