/*
 * Holds the state of a ranking screen: a main category, its mid-level categories, and which one is
 * selected, if any.
 */
package com.ixverel.beautyplastic.viewmodel.home

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory

data class CategoryRankingReviewRankingUiState(
    val pageCategory: PageCategory = PageCategory()
) {
    data class PageCategory(
        val mainCategory: FavoriteCategory? = null,
        val midCategories: List<FavoriteCategory> = emptyList(),
        val selectedCategoryIndex: Int? = null
    )
}
