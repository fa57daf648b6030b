/*
 * Applies a pending deep-link scheme once event categories exist. The scheme is paired with the
 * latest non-empty category list, then mapped to a tab index. Filters are applied, the tab is
 * selected, and the scheme is reset so it is handled once.
 */
package com.ixverel.beautyplastic.fragment.event

import com.ixverel.beautyplastic.viewmodel.event.EventSurgeryComposeViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

/**
 * For each non-empty scheme, applies its filters, selects the matching category tab
 * once categories are loaded, and then clears the pending scheme.
 */
internal suspend fun syncEventSurgeryFilters(
    schemeFlow: MutableStateFlow<String>,
    model: EventSurgeryComposeViewModel,
    selectCategoriesTab: (Int, () -> Unit) -> Unit,
    changeCurrentCategoryState: (Int) -> Unit,
) {
    // combine emits only after both flows have a value, so nothing runs before categories load.
    combine(
        schemeFlow,
        model.eventCategories.filter { it.isNotEmpty() }.distinctUntilChanged(),
    ) { scheme, categories ->
        if (scheme.isEmpty()) return@combine scheme to -1
        val categoryId = model.getCategoryIdByScheme(scheme)
        // indexOfFirst yields -1 when no category has the scheme's id.
        scheme to categories.indexOfFirst { it.id == categoryId }
    }.filter { (scheme, _) -> scheme.isNotEmpty() }.collectLatest { (scheme, index) ->
        model.notifySelectedFilters(model.getFiltersByScheme(scheme))
        // With -1, filters still apply but no tab is selected.
        if (index >= 0) {
            selectCategoriesTab(index) {
                changeCurrentCategoryState(index)
            }
        }
        // The resulting empty-scheme emission is dropped by the filter above.
        schemeFlow.value = ""
    }
}
