/*
 * Manages the state of a concern-category picker. setInitialData stores the earlier selection and
 * the select mode once, then calls loadCategories. loadCategories fetches the categories, drops
 * the one with id "all", puts a re-surgery subcategory first where flagged, and marks
 * subcategories that were chosen before. Every change passes through one MutableStateFlow, which
 * is exposed read-only as uiState. updateSelectedFilter works out the filter list for the current
 * mode, then rebuilds each subcategory's isSelected and each parent's isTabSelected from that
 * list. Until setInitialData runs, the mode in uiState stays SINGLE_PER_CATEGORY and nothing is
 * loaded.
 */
package com.pritalix.android.review.write.concern

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.pritalix.android.data.model.ConcernCategory
import com.pritalix.android.domain.usecase.etc.ConcernCategoryUseCase
import com.pritalix.com.core.ui.common.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ConcernSelectionViewModel(
    private val getConcernCategoriesUseCase: ConcernCategoryUseCase,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    // 선택 모드
    enum class SelectMode {
        SINGLE, // 단일 선택
        /**
         * Selects the same way as SINGLE, but setInitialData turns showResetButton off for this
         * mode.
         */
        SINGLE_NO_RESET_BUTTON,
        SINGLE_PER_CATEGORY, // 카테고리별 단일 선택
        MULTI, // 다중 선택
    }

    /**
     * selectedFilters holds subcategory objects, which the code matches by id. expandedCategoryIds
     * holds parent category ids.
     */
    data class UiState(
        val categories: List<ConcernCategory> = emptyList(),
        val selectedFilters: List<ConcernCategory> = emptyList(),
        val expandedCategoryIds: Set<String> = emptySet(),
        val isLoading: Boolean = false,
        val error: String? = null,
        val mode: SelectMode = SelectMode.SINGLE_PER_CATEGORY,
        val showResetButton: Boolean = true,
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Fetched subcategories whose ids appear in this list start out selected. Only setInitialData
     * assigns it.
     */
    private var prevSelectedFilters: List<ConcernCategory> = emptyList()
    /**
     * Lets setInitialData run only once per view model, so later calls neither change the mode nor
     * reload the categories.
     */
    private var isInitialized = false
    /**
     * Kept apart from uiState so that a null mode argument leaves the default in place.
     */
    private var selectMode: SelectMode = SelectMode.SINGLE_PER_CATEGORY

    // SurgeryRe 카테고리 자동 추가 헬퍼 함수
    private fun addReSurgeryCategory(category: ConcernCategory): ConcernCategory {
        // A category without the flag is returned unchanged. Otherwise the re-surgery subcategory
        // goes before the existing ones.
        if (!category.hasSurgeryRe) return category

        // 재시술 카테고리 추가
        return category.copy(
            subCategories =
                listOf(
                    ConcernCategory.createReSurgeryCategory(category),
                ) + category.subCategories,
        )
    }

    // 카테고리의 이전 필터 상태 확인 헬퍼 함수
    private fun checkedPreviousFilter(category: ConcernCategory): ConcernCategory {
        // Copies, marked selected, of the subcategories whose id matches one of the previous
        // filters.
        val selectedSubCategories =
            category.subCategories
                .mapNotNull {
                    if (prevSelectedFilters.any { prev -> prev.id == it.id }) {
                        it.copy(isSelected = true)
                    } else {
                        null
                    }
                }

        if (selectedSubCategories.isNotEmpty()) {
            // Appends to the live selectedFilters while loadCategories is still mapping, one
            // parent at a time, before the category list is published.
            _uiState.update {
                it.copy(selectedFilters = it.selectedFilters + selectedSubCategories)
            }
        }

        val updatedSubCategories =
            category.subCategories.map {
                // Each subcategory's flag is reset from the previous filters, so any isSelected
                // value in the fetched data is overwritten.
                it.copy(isSelected = prevSelectedFilters.any { prev -> prev.id == it.id })
            }

        // The parent's tab is marked when at least one of its subcategories ended up selected.
        return category.copy(
            subCategories = updatedSubCategories,
            isTabSelected = updatedSubCategories.any { it.isSelected },
        )
    }

    fun loadCategories() {
        // Sets isLoading first. It then either publishes the processed list or stores an error
        // message, and isLoading is cleared in both cases.
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            try {
                // 고민 카테고리 & 재시술 카테고리 처리
                val processedCategories =
                    getConcernCategoriesUseCase
                        .fetchConcernCategories()
                        .filter { it.id != "all" }
                        .map(::addReSurgeryCategory) // SurgeryRe 추가
                        .map(::checkedPreviousFilter) // 이전 필터 상태 확인

                // 이전 선택 상태에 따른 확장 상태 설정
                val expandedIds =
                    processedCategories
                        .filter { it.isTabSelected }
                        .map { it.id }
                        .toSet()

                // Parents that have a preselected subcategory start expanded. This replaces any
                // set of expanded ids held before.
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        categories = processedCategories,
                        expandedCategoryIds = expandedIds,
                        error = null,
                    )
                }
            } catch (e: Exception) {
                // Categories keep their previous value. When the exception has no message, a fixed
                // default text is stored.
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        error = e.message ?: "알 수 없는 오류가 발생했습니다",
                    )
                }
            }
        }
    }

    /**
     * The isSelected flag of the passed category is taken as its wanted state.
     */
    fun updateSelectedFilter(category: ConcernCategory) {
        _uiState.update { currentState ->
            // 모드별 선택 필터 계산
            val newFilters =
                when (currentState.mode) {
                    SelectMode.SINGLE, SelectMode.SINGLE_NO_RESET_BUTTON -> {
                        // Replaces the whole selection. With filters [A], selecting B gives [B],
                        // and deselecting B gives [].
                        if (category.isSelected) listOf(category) else emptyList()
                    }

                    SelectMode.SINGLE_PER_CATEGORY -> {
                        // With P1 holding a and b, P2 holding c, and filters [a, c], selecting b
                        // drops P1's entries and gives [c, b]. If no parent is found, the existing
                        // filters are kept and only the append step applies.
                        val parentCategory =
                            currentState.categories.find { parent ->
                                parent.subCategories.any { it.id == category.id }
                            }

                        (
                            parentCategory?.let {
                                currentState.selectedFilters.filter { selected ->
                                    it.subCategories.none { sub -> sub.id == selected.id }
                                }
                            } ?: currentState.selectedFilters
                        ) + if (category.isSelected) listOf(category) else emptyList()
                    }

                    // Removal matches by id.
                    SelectMode.MULTI -> {
                        if (category.isSelected) {
                            currentState.selectedFilters + category
                        } else {
                            // Deselecting removes every entry that has this id.
                            currentState.selectedFilters.filter { it.id != category.id }
                        }
                    }
                }

            // Subcategory and tab flags are rebuilt from newFilters, so the visible list follows
            // the filter list.
            currentState.copy(
                selectedFilters = newFilters,
                categories =
                    currentState.categories.map { parent ->
                        parent.copy(
                            subCategories =
                                parent.subCategories.map {
                                    if (it.id == category.id) {
                                        // The clicked entry is replaced by the passed object
                                        // itself, which keeps any other fields it carries.
                                        // isTabSelected is computed from the old subcategories,
                                        // but matching is by id, so the result is the same.
                                        category
                                    } else {
                                        it.copy(isSelected = newFilters.any { f -> f.id == it.id })
                                    }
                                },
                            isTabSelected =
                                parent.subCategories.any { sub ->
                                    newFilters.any { it.id == sub.id }
                                },
                        )
                    },
            )
        }
    }

    /**
     * Toggles the id: a second call with the same id collapses the category again. Ids not found
     * among the categories are still stored.
     */
    fun expandCategory(categoryId: String) {
        _uiState.update { state ->
            state.copy(
                expandedCategoryIds =
                    if (state.expandedCategoryIds.contains(categoryId)) {
                        state.expandedCategoryIds - categoryId
                    } else {
                        state.expandedCategoryIds + categoryId
                    },
            )
        }
    }

    /**
     * Clears selections and tab flags but leaves expansion and prevSelectedFilters as they are, so
     * a later loadCategories would apply the earlier selection again.
     */
    fun reset() {
        _uiState.update { state ->
            state.copy(
                categories =
                    state.categories.map { category ->
                        category.copy(
                            subCategories =
                                category.subCategories.map {
                                    it.copy(isSelected = false)
                                },
                            isTabSelected = false,
                        )
                    },
                selectedFilters = emptyList(),
            )
        }
    }

    // 초기 데이터 설정
    fun setInitialData(
        prevSelectedCategories: List<ConcernCategory>?,
        selectMode: SelectMode?,
    ) {
        // Later calls return at once, even with different arguments.
        if (isInitialized) return

        // 이전 선택 카테고리가 있으면 저장
        if (prevSelectedCategories != null) {
            prevSelectedFilters = prevSelectedCategories
        }

        // 선택 모드가 있으면 설정
        if (selectMode != null) {
            this.selectMode = selectMode
        }

        // Publishes the mode. The reset button is shown for every mode except
        // SINGLE_NO_RESET_BUTTON.
        _uiState.update { it.copy(mode = this.selectMode, showResetButton = this.selectMode != SelectMode.SINGLE_NO_RESET_BUTTON)}

        isInitialized = true
        // Loading starts only after prevSelectedFilters is set, because checkedPreviousFilter
        // reads it while mapping.
        loadCategories()
    }

    /**
     * Returns the list held in the current state. Later updates build new lists rather than
     * changing this one.
     */
    fun getSelectedFilters(): List<ConcernCategory> = _uiState.value.selectedFilters
}
