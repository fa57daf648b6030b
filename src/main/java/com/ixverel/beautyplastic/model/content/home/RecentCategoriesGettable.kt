/*
 * Exposes a category list, defaulting to empty for implementers that don't override it.
 */
package com.ixverel.beautyplastic.model.content.home

import com.ixverel.beautyplastic.model.ModelGettable

interface RecentCategoriesGettable : ModelGettable {
    fun getCategories(): List<RecentCategories.RecentCategory> = listOf()
}
