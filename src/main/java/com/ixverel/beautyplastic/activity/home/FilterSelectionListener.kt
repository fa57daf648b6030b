/*
 * Forwards the filter list chosen in the bottom filter sheet to the view model unchanged, as a
 * one-argument function.
 */
package com.ixverel.beautyplastic.activity.home

import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingCommunityViewModel

/** 하단 필터 시트의 선택 결과를 뷰모델로 전달한다. */
internal class FilterSelectionListener(
    private val model: CategoryRankingCommunityViewModel,
) : (List<FilterDataV6>) -> Unit {
    override fun invoke(it: List<FilterDataV6>) {
        model.notifySelectedFilters(it)
    }
}
