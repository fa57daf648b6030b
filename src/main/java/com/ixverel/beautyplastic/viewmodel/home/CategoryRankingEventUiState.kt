/*
 * Holds category page state: the chosen main category, its mid-level categories, and a selected
 * index that defaults to none.
 */
package com.ixverel.beautyplastic.viewmodel.home

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory

data class CategoryRankingEventUiState(
    val pageCategory: PageCategory = PageCategory(),
) {
    data class PageCategory(
        val mainCategory: FavoriteCategory? = null,
        val midCategories: List<FavoriteCategory> = emptyList(),
        val selectedCategoryIndex: Int? = null,
    )
}
