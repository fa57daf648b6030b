/*
 * Wraps an optional sorting value of any type as a filter.
 */
package com.ixverel.beautyplastic.model.content.review

data class SortFilter<T>(
    private val sorting: T? = null
) : BaseFilter()
