/*
 * Holds the state for picking procedure areas: a private category list, select mode and ask type
 * sit beside a MutableStateFlow of UiState, which is exposed read-only as uiState.
 */
package com.pritalix.presentation.viewmodel.review.write

import com.pritalix.presentation.base.PresentationBaseViewModel
import com.pritalix.presentation.model.review.AskTypeModel
import filtercategory.FilterCategoriesUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ProcedureAreaSelectionViewModel(
    private val getFilterCategoriesUseCase: FilterCategoriesUseCase
) : PresentationBaseViewModel() {

    private var categories: List<Any> = emptyList()
    private var selectMode: SelectMode = SelectMode.MULTIPLE
    private var askType: AskTypeModel = AskTypeModel.NORMAL

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    enum class SelectMode { SINGLE, MULTIPLE }

    /**
     * Categories are kept as two lists, surgery and treatments, with expanded ids tracked
     * separately at the first and second level. The defaults are tab 0 and MULTIPLE mode, with
     * nothing selected, locked or expanded.
     */
    data class UiState(
        val surgeryCategories: List<Any> = emptyList(),
        val treatmentsCategories: List<Any> = emptyList(),
        val selectedAreas: List<Any> = emptyList(),
        val expandedFirstCategoryIds: Set<Int> = emptySet(),
        val expandedSecondCategoryIds: Set<Int> = emptySet(),
        val isLoading: Boolean = false,
        val error: String? = null,
        val mode: SelectMode = SelectMode.MULTIPLE,
        val selectedTab: Int = 0,
        val lockedAreaIds: Set<Int> = emptySet()
    )

}
