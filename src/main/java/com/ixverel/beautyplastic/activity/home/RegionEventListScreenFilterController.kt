/*
 * Turns the region view model into a callback that takes a filter list and passes it unchanged to
 * notifySelectedFilters.
 */
package com.ixverel.beautyplastic.activity.home

import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingRegionViewModel

internal class RegionEventListScreenFilterController(
    private val model: CategoryRankingRegionViewModel,
) : (List<FilterDataV6>) -> Unit {
    override fun invoke(it: List<FilterDataV6>) {
        model.notifySelectedFilters(it)
    }
}
