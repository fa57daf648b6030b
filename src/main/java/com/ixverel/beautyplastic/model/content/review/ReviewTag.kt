/*
 * Groups tag strings under a numeric type, with an optional comment.
 */
package com.ixverel.beautyplastic.model.content.review

data class ReviewTag(
    val type: Int,
    val tags: List<String>?,
    val comment: String?
)
