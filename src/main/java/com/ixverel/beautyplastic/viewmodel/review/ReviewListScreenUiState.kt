/*
 * Groups the review list screen's state into three nested parts: page flags, filter choices and
 * category selection. Every field has a default, so ReviewListScreenUiState() builds a complete
 * starting state.
 */
package com.ixverel.beautyplastic.viewmodel.review

import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.view.dialog.FilterDataV6

data class ReviewListScreenUiState(
    val pageState: PageState = PageState(),
    val pageFilter: PageFilter = PageFilter(),
    val pageCategory: PageCategory = PageCategory()
) {
    data class PageFilter(
        val imageOnlyFilter: Boolean = false, // 필터 상태
        val allFilters: List<FilterType> = emptyList(),
        val selectedFilters: List<FilterDataV6> = emptyList()
    )

    /**
     * currentCategoryIndex is computed from both fields on each read. It uses equals, so an equal
     * copy of a listed category still finds its position.
     */
    data class PageCategory(
        val categories: List<FavoriteCategory> = emptyList(),
        val currentCategory: FavoriteCategory? = null
    ) {
        /** -1 while no category is current. */
        val currentCategoryIndex: Int get() = categories.indexOf(currentCategory)
    }

    /**
     * By default the state uses the SURGERY type, shows categories and has no upload running.
     */
    data class PageState(
        val type: AppServiceType.Type = AppServiceType.Type.SURGERY,
        val isShowCategories : Boolean = true,
        val uploadingState: Boolean = false
    )
}
