package com.ixverel.beautyplastic.viewmodel.review

import com.ixverel.beautyplastic.manager.AppServiceType

/**
 * Defaults show surgery reviews with categories visible, no image-only filter and no upload in
 * progress.
 */
data class ReviewListScreenUiState(
    val pageState: PageState = PageState(),
    val pageFilter: PageFilter = PageFilter()
) {
    data class PageFilter(
        val imageOnlyFilter: Boolean = false // 필터 상태
    )

    data class PageState(
        val type: AppServiceType.Type = AppServiceType.Type.SURGERY,
        val isShowCategories : Boolean = true,
        val uploadingState: Boolean = false
    )
}
