/*
 * Plain value holding a concern's id, name and optional category.
 */
package com.pritalix.android.review.write.model

data class BeautyConcern(
    val id: String,
    val name: String,
    val category: String?,
)
