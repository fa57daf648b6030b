/*
 * Holds the state for a screen where the user picks procedure areas from a three-level category
 * tree split into two top-level groups, and exposes it as one StateFlow of UiState. setInitialData
 * is meant to run first: it stores the previous selection, mode, tab hint, ask type and locked
 * ids, resets the state and starts loadCategories. loadCategories fetches the tree and passes each
 * first-level category through processCategory, which marks previous selections and decides which
 * nodes start expanded. After that, the select, remove and reset methods rebuild selectedAreas and
 * recompute both trees' selection flags from it. Expansion lives in two id sets that only loading
 * and the toggle methods change.
 */
package com.pritalix.android.review.write.procedure

import androidx.lifecycle.viewModelScope

import com.pritalix.android.data.model.FilterCategory
import com.pritalix.android.domain.usecase.etc.FilterCategoryUseCase
import com.pritalix.android.review.write.AskType
import com.pritalix.android.review.write.model.ProcedureArea
import com.pritalix.com.core.ui.common.ViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ProcedureAreaSelectionViewModel(
    private val getFilterCategoriesUseCase: FilterCategoryUseCase,
) : ViewModel() {

    /**
     * One immutable snapshot of the screen; every change goes through copy on _uiState, so readers
     * of uiState always see a consistent set of categories, selections and expansion ids.
     */
    data class UiState(
        val surgeryCategories: List<FilterCategory> = emptyList(),
        val treatmentsCategories: List<FilterCategory> = emptyList(),
        val selectedAreas: List<ProcedureArea> = emptyList(),
        val expandedFirstCategoryIds: Set<String> = emptySet(),
        val expandedSecondCategoryIds: Set<String> = emptySet(),
        val isLoading: Boolean = false,
        val error: String? = null,
        val mode: SelectMode = SelectMode.MULTIPLE,
        val selectedTab: Int = 0, // 0: 수술, 1: 시술
        val lockedAreaIds: Set<String> = emptySet(), // 잠긴 부위 ID 목록
    )

    enum class SelectMode {
        SINGLE,
        MULTIPLE
    }

    /**
     * Written only through update or a full replacement in setInitialData; the update lambdas read
     * the latest state, so each change builds on the current value.
     */
    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Selection passed in by the caller; processCategory reads it to rebuild flags and expansion,
     * and loadCategories keeps only the entries that processCategory found in the fetched tree.
     */
    private var prevSelectedAreas: List<ProcedureArea> = emptyList()
    /**
     * Mirrors UiState.mode as set in setInitialData; processCategory reads this copy, while the
     * select methods read state.mode.
     */
    private var selectMode: SelectMode = SelectMode.MULTIPLE
    private var isTreatment: Boolean = false

    /**
     * Only HOSPITAL and DOCTOR change behaviour here, by forcing the first tab after loading.
     */
    private var askType: AskType = AskType.NORMAL
    
    // 잠긴 부위 ID 목록
    private var lockedAreaIds: Set<String> = emptySet()

    /**
     * Null arguments fall back to an empty selection and MULTIPLE mode. Calling this again
     * discards all earlier state, including loaded categories, because the whole UiState is
     * replaced before the new load starts.
     */
    fun setInitialData(
        prevSelected: List<ProcedureArea>?,
        mode: SelectMode?,
        isTreatment: Boolean = false,
        askType: AskType = AskType.NORMAL,
        lockedAreas: List<ProcedureArea> = emptyList(),
    ) {
        this.prevSelectedAreas = prevSelected ?: emptyList()
        this.selectMode = mode ?: SelectMode.MULTIPLE
        this.isTreatment = isTreatment
        this.askType = askType
        // Locked areas are compared by third-level id, the same key the select methods test, so a
        // childless second category is locked through its own id.
        this.lockedAreaIds = lockedAreas.map { it.thirdCategory.id }.toSet()
        // UI 모드를 먼저 설정한 뒤 데이터를 로드
        _uiState.value = UiState(mode = selectMode, lockedAreaIds = lockedAreaIds)
        // Must follow the reset above, because processCategory appends to selectedAreas and the
        // expanded sets instead of overwriting them.
        loadCategories()
    }

    fun loadCategories() {
        // The fetch runs in viewModelScope, so it is cancelled with the ViewModel and the state is
        // updated asynchronously after this call returns.
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            
            try {
                // Index 0 of the result feeds the first tab and index 1 the second; a shorter list
                // or null subCategories yields an empty list for that tab instead of an error.
                val categories = getFilterCategoriesUseCase.fetchFilterCategories()
                
                // 수술 카테고리 처리 (첫 번째 카테고리)
                val processedSurgeryCategories = categories.getOrNull(0)?.subCategories?.map { category ->
                    processCategory(category)
                } ?: emptyList()
                
                // 시술 카테고리 처리 (두 번째 카테고리)
                val processedTreatmentsCategories = categories.getOrNull(1)?.subCategories?.map { category ->
                    processCategory(category)
                } ?: emptyList()
                
                // 초기 탭 설정 (AskType에 따라 결정)
                // HOSPITAL, DOCTOR는 수술 탭(0) 고정, 그 외는 전달된 isTreatment에 따름
                val initialTab = when {
                    askType == AskType.HOSPITAL || askType == AskType.DOCTOR -> 0
                    isTreatment -> 1
                    else -> 0
                }

                // processCategory에서 현재 로드된 카테고리 트리에 존재하여 추가된 항목만 남김
                val validInitialSelection = prevSelectedAreas.filter { prevArea ->
                    _uiState.value.selectedAreas.any { it.thirdCategory.id == prevArea.thirdCategory.id }
                }
                
                // Sets selectedAreas to the filtered list; the expanded id sets written during
                // processing are kept because copy leaves them untouched.
                _uiState.update {
                    it.copy(
                        surgeryCategories = processedSurgeryCategories,
                        treatmentsCategories = processedTreatmentsCategories,
                        selectedAreas = validInitialSelection,
                        isLoading = false,
                        error = null,
                        selectedTab = initialTab
                    )
                }
            } catch (e: Exception) {
                // On failure the earlier categories and selections stay as they were; only the
                // loading flag and message change.
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        error = e.message ?: "알 수 없는 오류가 발생했습니다"
                    )
                }
            }
        }
    }

    /**
     * Returns a copy of one first-level category with isSelected and isTabSelected set from
     * prevSelectedAreas. As a side effect it appends matching areas to selectedAreas and adds ids
     * to the expanded sets in _uiState, so it must only run right after a state reset. In SINGLE
     * mode only the first previous area drives expansion.
     */
    private fun processCategory(category: FilterCategory): FilterCategory {
        val lastSelected = prevSelectedAreas.firstOrNull()
        val isMultiple = selectMode == SelectMode.MULTIPLE
        
        // 이 카테고리(firstCategory)에 해당하는 선택된 항목들 중 가장 먼저 선택된 항목의 2차 카테고리 ID 구함
        // 해당 2차 카테고리만 3차 카테고리 펼치기 위함
        val targetSecondCategoryId = prevSelectedAreas
            .filter { it.firstCategory.id == category.id }
            .minByOrNull { it.selectionIndex }
            ?.secondCategory?.id

        // A second category without children is itself selectable and is matched by comparing its
        // own id with thirdCategory ids, the same shape selectSecondCategory stores.
        val updatedSubCategories = category.subCategories.map { subCategory ->
            if (subCategory.subCategories.isEmpty()) {
                // 2차 카테고리이면서 3차 카테고리가 없는 경우
                val isSelected = prevSelectedAreas.any { it.thirdCategory.id == subCategory.id }
                
                // first cannot throw here because isSelected already proved a match exists; if
                // several previous areas share the id, only the first is appended.
                if (isSelected) {
                    // 선택된 경우 selectedAreas에 추가
                    val lastArea = prevSelectedAreas.first { it.thirdCategory.id == subCategory.id }
                    _uiState.update {
                        it.copy(selectedAreas = it.selectedAreas + lastArea)
                    }
                }
                
                // 펼침 조건 체크
                val shouldExpand = if (isMultiple) {
                    // In MULTIPLE mode a childless second category expands only if it is selected
                    // and holds the earliest selection of this first category. Example: areas in
                    // this category with selectionIndex 2 under S1 and 0 under S2 make S2 the
                    // target.
                    subCategory.id == targetSecondCategoryId && isSelected
                } else {
                    // In SINGLE mode only the first entry of prevSelectedAreas decides expansion.
                    lastSelected?.thirdCategory?.id == subCategory.id
                }

                if (shouldExpand) {
                     _uiState.update { it.copy(expandedSecondCategoryIds = it.expandedSecondCategoryIds + subCategory.id) }
                }
                
                subCategory.copy(
                    isSelected = isSelected,
                    isTabSelected = isSelected
                )
            } else {
                // 2차 카테고리이면서 3차 카테고리가 있는 경우
                val updatedItemCategories = subCategory.subCategories.map { itemCategory ->
                    val isSelected = prevSelectedAreas.any { it.thirdCategory.id == itemCategory.id }
                    
                    if (isSelected) {
                        val lastArea = prevSelectedAreas.first { it.thirdCategory.id == itemCategory.id }
                        _uiState.update {
                            it.copy(selectedAreas = it.selectedAreas + lastArea)
                        }
                    }
                    
                    itemCategory.copy(isSelected = isSelected)
                }
                
                val isAnySelected = updatedItemCategories.any { it.isSelected }
                // A second category with children expands in MULTIPLE mode when it is the target,
                // or in SINGLE mode when one of its children is the first previous area. It does
                // not depend on isAnySelected.
                if ((isMultiple && subCategory.id == targetSecondCategoryId) || (!isMultiple && lastSelected != null && updatedItemCategories.any { it.id == lastSelected.thirdCategory.id })) {
                     _uiState.update { it.copy(expandedSecondCategoryIds = it.expandedSecondCategoryIds + subCategory.id) }
                }

                subCategory.copy(
                    subCategories = updatedItemCategories,
                    isTabSelected = isAnySelected
                )
            }
        }

        // A first category is tab-selected when any second category below it is, whether that
        // comes from its own selection or from a selected child.
        val isTabSelected = updatedSubCategories.any { it.isTabSelected }
        
        // In MULTIPLE mode any previous area under this category expands it; in SINGLE mode only
        // the first previous area counts.
        if ((isMultiple && prevSelectedAreas.any { it.firstCategory.id == category.id }) || (!isMultiple && lastSelected?.firstCategory?.id == category.id)) {
            _uiState.update { it.copy(expandedFirstCategoryIds = it.expandedFirstCategoryIds + category.id) }
        }
        
        return category.copy(
            subCategories = updatedSubCategories,
            isTabSelected = isTabSelected
        )
    }

    /**
     * Sets flags from selectedAreas down to the third level only. A childless second category ends
     * with isTabSelected false because any over an empty list is false, and its isSelected is left
     * unchanged.
     */
    private fun updateCategorySelection(
        categories: List<FilterCategory>,
        selectedAreas: List<ProcedureArea>
    ): List<FilterCategory> {
        return categories.map { category ->
            category.copy(
                subCategories = category.subCategories.map { secondCategory ->
                    secondCategory.copy(
                        subCategories = secondCategory.subCategories.map { thirdCategory ->
                            thirdCategory.copy(
                                isSelected = selectedAreas.any { it.thirdCategory.id == thirdCategory.id }
                            )
                        },
                        isTabSelected = secondCategory.subCategories.any { thirdCategory ->
                            selectedAreas.any { it.thirdCategory.id == thirdCategory.id }
                        }
                    )
                },
                isTabSelected = category.subCategories.any { secondCategory ->
                    secondCategory.subCategories.any { thirdCategory ->
                        selectedAreas.any { it.thirdCategory.id == thirdCategory.id }
                    }
                }
            )
        }
    }

    /**
     * Recomputes every selection flag of a tree from selectedAreas alone, so the flags cannot
     * drift from the list after a select, toggle or remove.
     */
    private fun updateCategorySelectionWithSecond(
        categories: List<FilterCategory>,
        selectedAreas: List<ProcedureArea>
    ): List<FilterCategory> {
        return categories.map { category ->
            category.copy(
                subCategories = category.subCategories.map { secondCategory ->
                    if (secondCategory.subCategories.isEmpty()) {
                        // Childless second categories are keyed by their own id, matching the
                        // thirdCategory that selectSecondCategory creates.
                        val isSelected = selectedAreas.any { it.thirdCategory.id == secondCategory.id }
                        secondCategory.copy(
                            isSelected = isSelected,
                            isTabSelected = isSelected
                        )
                    } else {
                        secondCategory.copy(
                            subCategories = secondCategory.subCategories.map { thirdCategory ->
                                thirdCategory.copy(
                                    isSelected = selectedAreas.any { it.thirdCategory.id == thirdCategory.id }
                                )
                            },
                            isTabSelected = secondCategory.subCategories.any { thirdCategory ->
                                selectedAreas.any { it.thirdCategory.id == thirdCategory.id }
                            }
                        )
                    }
                },
                isTabSelected = category.subCategories.any { secondCategory ->
                    if (secondCategory.subCategories.isNotEmpty()) {
                        // Mirrors the per-node rule above, so a first category is tab-selected
                        // exactly when one of its second categories is.
                        secondCategory.subCategories.any { thirdCategory ->
                            selectedAreas.any { it.thirdCategory.id == thirdCategory.id }
                        }
                    } else {
                        selectedAreas.any { it.thirdCategory.id == secondCategory.id }
                    }
                }
            )
        }
    }

    /**
     * Handles a tap on a second category that has no children. Ids found in lockedAreaIds are
     * ignored silently, with no state change.
     */
    fun selectSecondCategory(firstCategory: FilterCategory, secondCategory: FilterCategory) {
        if (secondCategory.id !in lockedAreaIds) {
            val newArea = ProcedureArea(
                firstCategory = ProcedureArea.CategoryItem(
                    id = firstCategory.id,
                    name = firstCategory.displayName
                ),
                secondCategory = ProcedureArea.CategoryItem(
                    id = secondCategory.id,
                    name = secondCategory.displayName
                ),
                thirdCategory = ProcedureArea.CategoryItem(
                    id = secondCategory.id,
                    name = secondCategory.displayName,
                    depth = 3
                )
            )

            // The index and the new list are computed inside update, so they are based on the
            // state current at the moment of the write.
            _uiState.update { state ->
                // 새 항목은 기존 선택 순서 다음 번호를 가짐
                val nextIndex = (state.selectedAreas.maxOfOrNull { it.selectionIndex } ?: -1) + 1
                val indexedArea = newArea.copy(selectionIndex = nextIndex)
                val newSelectedAreas = when (state.mode) {
                    SelectMode.SINGLE -> {
                        // In SINGLE mode the decision comes from the isSelected flag on the passed
                        // node: a selected node clears the whole list, and any other node replaces
                        // it with one item.
                        if (secondCategory.isSelected) emptyList() else listOf(indexedArea)
                    }
                    SelectMode.MULTIPLE -> {
                        // In MULTIPLE mode membership is checked in state.selectedAreas by id, so
                        // a tap toggles that item and leaves the rest in place.
                        if (state.selectedAreas.any { it.thirdCategory.id == secondCategory.id }) {
                            state.selectedAreas.filter { it.thirdCategory.id != secondCategory.id }
                        } else {
                            state.selectedAreas + indexedArea
                        }
                    }
                }

                state.copy(
                    surgeryCategories = updateCategorySelectionWithSecond(state.surgeryCategories, newSelectedAreas),
                    treatmentsCategories = updateCategorySelectionWithSecond(state.treatmentsCategories, newSelectedAreas),
                    selectedAreas = newSelectedAreas
                )
            }
        }
    }

    /**
     * Same flow as selectSecondCategory for a leaf under a second category, storing the leaf with
     * depth 4 and its own id as the third-level key.
     */
    fun selectThirdCategory(
        firstCategory: FilterCategory,
        secondCategory: FilterCategory,
        thirdCategory: FilterCategory
    ) {
        if (thirdCategory.id !in lockedAreaIds) {
            val newArea = ProcedureArea(
                firstCategory = ProcedureArea.CategoryItem(
                    id = firstCategory.id,
                    name = firstCategory.displayName
                ),
                secondCategory = ProcedureArea.CategoryItem(
                    id = secondCategory.id,
                    name = secondCategory.displayName
                ),
                thirdCategory = ProcedureArea.CategoryItem(
                    id = thirdCategory.id,
                    name = thirdCategory.displayName,
                    depth = 4
                )
            )

            _uiState.update { state ->
                // 새 항목은 기존 선택 순서 다음 번호를 가짐
                val nextIndex = (state.selectedAreas.maxOfOrNull { it.selectionIndex } ?: -1) + 1
                val indexedArea = newArea.copy(selectionIndex = nextIndex)
                val newSelectedAreas = when (state.mode) {
                    SelectMode.SINGLE -> {
                        // As with second categories, SINGLE mode trusts the flag on the passed
                        // node rather than searching selectedAreas.
                        if (thirdCategory.isSelected) emptyList() else listOf(indexedArea)
                    }
                    SelectMode.MULTIPLE -> {
                        if (state.selectedAreas.any { it.thirdCategory.id == thirdCategory.id }) {
                            state.selectedAreas.filter { it.thirdCategory.id != thirdCategory.id }
                        } else {
                            state.selectedAreas + indexedArea
                        }
                    }
                }

                // The "WithSecond" variant keeps the flags of childless second categories in line
                // with selectedAreas as well.
                state.copy(
                    surgeryCategories = updateCategorySelectionWithSecond(state.surgeryCategories, newSelectedAreas),
                    treatmentsCategories = updateCategorySelectionWithSecond(state.treatmentsCategories, newSelectedAreas),
                    selectedAreas = newSelectedAreas
                )
            }
        }
    }

    /**
     * Stores any Int as given, with no range check.
     */
    fun setSelectedTab(tab: Int) {
        _uiState.update { it.copy(selectedTab = tab) }
    }

    /**
     * Collapsing a first category also clears every expanded second category id, not only the ones
     * under it; expanding leaves them as they were.
     */
    fun toggleFirstCategory(categoryId: String) {
        _uiState.update { state ->
            val newExpandedIds = if (categoryId in state.expandedFirstCategoryIds) {
                state.expandedFirstCategoryIds - categoryId
            } else {
                state.expandedFirstCategoryIds + categoryId
            }
            
            // 접을 때는 하위 항목들도 함께 접음
            val newExpandedSecondIds = if (categoryId in state.expandedFirstCategoryIds) {
                emptySet()
            } else {
                state.expandedSecondCategoryIds
            }

            state.copy(
                expandedFirstCategoryIds = newExpandedIds,
                expandedSecondCategoryIds = newExpandedSecondIds
            )
        }
    }

    /**
     * Keeps at most one second category open at a time. Opening one replaces the whole set, and
     * closing the open one leaves nothing expanded.
     */
    fun toggleSecondCategory(categoryId: String) {
        _uiState.update { state ->
            val newExpandedIds = if (categoryId in state.expandedSecondCategoryIds) {
                emptySet()
            } else {
                setOf(categoryId)
            }

            state.copy(
                expandedSecondCategoryIds = newExpandedIds
            )
        }
    }
    
    // 초기화 메소드: 모든 선택 상태 리셋
    fun reset() {
        // 즉시 UI 상태 반영
        _uiState.update { state -> 
            state.copy(
                surgeryCategories = clearAllSelections(state.surgeryCategories),
                treatmentsCategories = clearAllSelections(state.treatmentsCategories),
                selectedAreas = emptyList()
            )
        }
    }
    
    // 모든 카테고리 선택 상태 초기화하는 메소드
    private fun clearAllSelections(categories: List<FilterCategory>): List<FilterCategory> {
        // The tab flags, third-level isSelected and the isSelected of childless second categories
        // are reset.
        return categories.map { category ->
            category.copy(
                isTabSelected = false,
                subCategories = category.subCategories.map { subCategory ->
                    subCategory.copy(
                        isSelected = subCategory.subCategories.isNotEmpty() && subCategory.isSelected,
                        isTabSelected = false,
                        subCategories = subCategory.subCategories.map { thirdCategory ->
                            thirdCategory.copy(
                                isSelected = false
                            )
                        }
                    )
                }
            )
        }
    }

    /**
     * Removes every entry with the same third-level id and does not check locked ids. If the area
     * is not present, the list stays the same but both trees are still recomputed.
     */
    fun removeSelectedArea(area: ProcedureArea) {
        _uiState.update { state ->
            val newSelectedAreas = state.selectedAreas.filterNot { it.thirdCategory.id == area.thirdCategory.id }
            state.copy(
                surgeryCategories = updateCategorySelectionWithSecond(state.surgeryCategories, newSelectedAreas),
                treatmentsCategories = updateCategorySelectionWithSecond(state.treatmentsCategories, newSelectedAreas),
                selectedAreas = newSelectedAreas
            )
        }
    }
}
