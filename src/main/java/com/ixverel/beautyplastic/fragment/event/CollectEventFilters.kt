/*
 * Turns a pending scheme into filter and category-tab state. Both inputs skip empty values, so
 * work starts only once each is present; each pair is mapped to the scheme and its category's
 * position, and then the filters are applied, the tab is selected and the scheme is cleared.
 */
package com.ixverel.beautyplastic.fragment.event

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import com.ixverel.beautyplastic.viewmodel.event.EventTreatmentsComposeViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

// Once both a scheme and the event categories are present, applies the scheme's filters,
// selects the matching category tab and clears the pending scheme.
internal suspend fun collectEventFilters(
    searchQuery: MutableStateFlow<String>,
    model: EventTreatmentsComposeViewModel,
    selectedCategory: MutableIntState,
    scrollStart: MutableState<Dp>,
    scrollEnd: MutableState<Dp>,
    scrollWidth: MutableState<Dp>,
    context: Context
) =
    combine(
        searchQuery.filter { it.isNotEmpty() },
        model.eventCategories.filter { it.isNotEmpty() }.distinctUntilChanged()
    ) { scheme, categories ->
        val categoryId = model.getCategoryIdByScheme(scheme)
        // indexOfFirst gives -1 when no category has the scheme's id, for example when the scheme
        // maps to 5 but the categories have ids 3 and 7.
        scheme to categories.indexOfFirst { it.id == categoryId }
    }.collectLatest { schemeAndIndex ->
        val (scheme, index) = schemeAndIndex
        model.notifySelectedFilters(model.getFiltersByScheme(scheme))
        // Filters are applied even when no tab matches; only a non-negative index selects a tab.
        if (index >= 0)
            selectCategoriesTab(model, context, index) {
                changeCurrentCategoryState(
                    selectedCategory,
                    scrollStart,
                    scrollEnd,
                    scrollWidth,
                    index
                )
            }
        // The filter above drops an empty query, so clearing it marks the scheme handled without
        // starting another pass.
        searchQuery.value = ""
    }
