/*
 * Applies a looked-up scheme and category pair to the view model, then selects the matching tab
 * and clears the search text.
 */
package com.ixverel.beautyplastic.domain.usecase.region

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.viewmodel.event.RegionEventTreatmentsComposeViewModel

import kotlinx.coroutines.flow.MutableStateFlow

internal class RegionEventTreatmentsSelectionHandler(
    private val model: RegionEventTreatmentsComposeViewModel,
    private val categories: List<FavoriteCategory>,
    private val searchFlow: MutableStateFlow<String>,
    private val firstDp: MutableState<Dp>,
    private val secondDp: MutableState<Dp>,
    private val thirdDp: MutableState<Dp>,
    private val context: Context,
) {
    suspend operator fun invoke(schemeAndIndex: Pair<String, IndexedValue<FavoriteCategory>?>) {
        val (scheme, indexed) = schemeAndIndex
        // The current category changes only when the lookup found a match, but filters for the
        // scheme are still fetched and applied either way.
        indexed?.value?.let { model.updateCurrentCategory(it) }
        val filters = model.getFiltersByScheme(scheme)
        model.updateFilters(filters)
        // A missing match maps to -1, which skips tab selection; for example, a match at position
        // 2 selects index 2 along with a reset callback built over the three Dp states.
        val index = indexed?.index ?: -1
        if (index >= 0) {
            `RegionEventTreatmentsScreen$selectCategoriesTab$27`(
                context,
                index,
                categories,
                RegionEventTreatmentsTabReset(firstDp, secondDp, thirdDp),
            )
        }
        // Search text is cleared last, after the filters and tab are updated, whether or not a
        // category was found.
        searchFlow.value = ""
    }
}
