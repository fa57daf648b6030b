/*
 * Renders one top-level category row of a lazy list, taking its expanded and selected state from
 * the shared UI state and wiring clicks to view-model action objects.
 */
package com.pritalix.android.review.write.procedure

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.pritalix.android.data.model.FilterCategory

internal class FirstCategoryItem(
    private val categories: List<FilterCategory>,
    private val viewModel: ProcedureAreaSelectionViewModel,
    private val uiState: State<ProcedureAreaSelectionUiState>,
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // The index must be within categories or this throws, so the list's item count has to
        // match categories.size.
        val category = categories[index]
        ProcedureFirstCategory(
            category = category,
            isExpanded = category.id in uiState.value.firstIds,
            expandedSecondIds = uiState.value.secondIds,
            selectedThirdIds = uiState.value.areas.map { it.thirdCategory.id }.toSet(),
            expandedThirdIds = uiState.value.thirdIds,
            onFirstClick = remember(viewModel, category) { ToggleFirstCategoryAction(viewModel, category) },
            onSecondClick = remember(viewModel) { ToggleSecondCategoryAction(viewModel) },
            onSecondSelected = remember(viewModel, category) { SelectSecondCategoryAction(viewModel, category) },
            onThirdSelected = remember(viewModel) { SelectThirdCategoryAction(viewModel) },
        )
    }
}
