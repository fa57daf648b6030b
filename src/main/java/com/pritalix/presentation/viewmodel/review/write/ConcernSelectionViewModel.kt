/*
 * Keeps the state for choosing concern categories: a private category list and select mode live
 * beside a MutableStateFlow of UiState, and the screen reads that state only through the read-only
 * uiState view.
 */
package com.pritalix.presentation.viewmodel.review.write

import com.pritalix.presentation.base.PresentationBaseViewModel
import app.concern.domain.GetConcernCategoriesUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ConcernSelectionViewModel(
    private val getConcernCategoriesUseCase: GetConcernCategoriesUseCase,
) : PresentationBaseViewModel() {

    private var categories: List<Any> = emptyList()
    private var selectMode: SelectMode = SelectMode.SINGLE_PER_CATEGORY

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    enum class SelectMode { SINGLE, SINGLE_NO_RESET_BUTTON, SINGLE_PER_CATEGORY, MULTI }

    /**
     * Defaults give an empty, idle screen in SINGLE_PER_CATEGORY mode, with no expanded categories
     * and the reset button shown.
     */
    data class UiState(
        val categories: List<Any> = emptyList(),
        val selectedFilters: List<Any> = emptyList(),
        val expandedCategoryIds: Set<Int> = emptySet(),
        val isLoading: Boolean = false,
        val error: String? = null,
        val mode: SelectMode = SelectMode.SINGLE_PER_CATEGORY,
        val showResetButton: Boolean = true
    )

}
