/*
 * Handles a tap on a category tab, given the tab's index. It first records the tapped category in
 * the view model. It then passes the context, the index and the list to
 * regionEventTreatmentsScreenSelectCategoriesTab, together with a lambda that calls
 * regionEventTreatmentsScreenChangeCurrentCategoryState on the three Dp states.
 */
package com.ixverel.beautyplastic.domain.usecase.region

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.viewmodel.event.RegionEventTreatmentsComposeViewModel

class RegionEventTreatmentsCategoryTap(
    private val categories: List<FavoriteCategory>,
    private val viewModel: RegionEventTreatmentsComposeViewModel,
    private val dpStateA: MutableState<Dp>,
    private val dpStateB: MutableState<Dp>,
    private val dpStateC: MutableState<Dp>,
    private val context: Context
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // For an out-of-range index, getOrNull gives null and the view model update is skipped.
        // The tab selection call below still runs with that index.
        categories.getOrNull(index)?.let { category ->
            viewModel.updateCurrentCategory(category)
        }
        regionEventTreatmentsScreenSelectCategoriesTab(
            context = context,
            index = index,
            categories = categories
        ) {
            // The three Dp states are passed in A, B, C order. Whether and when this lambda runs
            // is up to the function that receives it.
            regionEventTreatmentsScreenChangeCurrentCategoryState(
                dpStateA,
                dpStateB,
                dpStateC
            )
        }
    }
}
