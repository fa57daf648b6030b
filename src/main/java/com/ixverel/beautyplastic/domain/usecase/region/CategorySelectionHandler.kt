/*
 * Applies a resolved scheme to the screen. It sets the current category when one matched and
 * always sets the filters for the scheme. It switches to the matched tab and resizes the three Dp
 * states, then clears the query.
 */
package com.ixverel.beautyplastic.domain.usecase.region

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.viewmodel.event.RegionEventSurgeryComposeViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.collections.IndexedValue

internal class CategorySelectionHandler(
    private val viewModel: RegionEventSurgeryComposeViewModel,
    private val categories: List<FavoriteCategory>,
    private val query: MutableStateFlow<String>,
    private val firstState: MutableState<Dp>,
    private val secondState: MutableState<Dp>,
    private val thirdState: MutableState<Dp>,
    val context: Context,
) {
    suspend operator fun invoke(it: Pair<String, IndexedValue<FavoriteCategory>?>) {
        // index is the IndexedValue from CategoryIndexLookup and is null when no category id
        // matched.
        val (scheme, index) = it
        index?.let { indexedValue ->
            indexedValue.value?.let { favoriteCategory ->
                viewModel.updateCurrentCategory(favoriteCategory)
            }
        }
        // Filters come from the scheme itself, so they update even when no category matched.
        viewModel.updateFilters(viewModel.getFiltersByScheme(scheme))
        // -1 marks the no-match case. For example, a null index gives -1 and the tab switch is
        // skipped.
        val selectedIndex = index?.index ?: -1
        // Only switch tabs when the scheme matched a known category
        if (selectedIndex >= 0) {
            selectCategoriesTab(
                context,
                selectedIndex,
                categories,
                CategoryStateChangeAction(
                    firstState,
                    secondState,
                    thirdState
                )
            )
        }
        // The query is reset only after the category, filters and tab have been applied.
        query.value = ""
    }
}
