/*
 * Works as a callback that passes each received list of FilterDataV6 unchanged to the view model's
 * notifySelectedFilters, keeping no state.
 */
package com.ixverel.beautyplastic.activity.home

import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingReviewViewModel

internal class ReviewListFilterController(
    private val model: CategoryRankingReviewViewModel
) : (List<FilterDataV6>) -> Unit
{
    override fun invoke(it: List<FilterDataV6>)
    {
        model.notifySelectedFilters(it)
    }
}
