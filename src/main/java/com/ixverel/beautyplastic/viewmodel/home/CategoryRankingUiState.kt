/*
 * Holds the category ranking screen's state as one immutable PageState, whose fields default to
 * empty or null so the screen can render before data arrives.
 */
package com.ixverel.beautyplastic.viewmodel.home

import com.ixverel.beautyplastic.model.content.category.CategoryAdBackground
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.CategoryRankingTab
import com.ixverel.beautyplastic.model.content.etc.Region

data class CategoryRankingUiState(
    val pageState: PageState = PageState()
) {
    /**
     * Changing a field means copying PageState and wrapping it in a new outer state.
     */
    data class PageState(
        val tabInfo: List<CategoryRankingTab> = emptyList(),
        val regions: List<Region> = emptyList(),
        val background: CategoryAdBackground? = null,
        val mainCategory: FavoriteCategory? = null
    )
}
