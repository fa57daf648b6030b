/*
 * Plain holder, not a Model; count defaults to 0 but may still be null.
 */
package com.ixverel.beautyplastic.model.content.etc

data class TotalCount(
    val count: Int? = 0,
    val index: String? = null
)
