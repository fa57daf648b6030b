package com.ixverel.beautyplastic.viewmodel.event

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.Region
import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.view.dialog.FilterDataV6

/**
 * 이벤트 화면의 UI 상태
 */
data class EventUiState(
    val pageState: PageState = PageState(),
    val pageCategory: PageCategory = PageCategory(),
    val pageFilter: PageFilter = PageFilter()
) {
    /**
     * 현재 페이지 상태 정보
     */
    data class PageState(
        val isFromMain: Boolean = true,
        val region: Region? = null
    )

    /**
     * The page's event categories and the one chosen (none until the list arrives).
     */
    data class PageCategory(
        val eventCategories: List<FavoriteCategory> = emptyList(),
        val currentCategory: FavoriteCategory? = null
    ) {
        val currentCategoryIndex: Int
            get() = eventCategories.indexOfFirst { it.id == currentCategory?.id }.coerceAtLeast(0)

        val subEventCategories: List<FavoriteCategory>
            get() = currentCategory?.subCategories.orEmpty()
    }

    /**
     * The filters the page offers and the ones selected.
     */
    data class PageFilter(
        val allFilters: List<FilterType> = emptyList(),
        val selectedFilters: List<FilterDataV6> = emptyList()
    )
}
