/*
 * Adapts the review-list view model to a plain callback: each list of FilterDataV6 passed in goes
 * unchanged to notifySelectedFilters.
 */
package com.ixverel.beautyplastic.activity.home

import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingReviewListSurgeryViewModel

internal class ReviewListFilterSelectionListener(
    private val model: CategoryRankingReviewListSurgeryViewModel
) : (List<FilterDataV6>) -> Unit {
    override fun invoke(it: List<FilterDataV6>) {
        model.notifySelectedFilters(it)
    }
}
