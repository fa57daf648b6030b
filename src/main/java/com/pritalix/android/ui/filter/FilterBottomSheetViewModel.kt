/*
 * Drives a multi-tab filter bottom sheet covering category, concern, region, price, gender, career
 * and operating time, and keeps the whole sheet in one immutable UI state exposed as a StateFlow.
 * applyRequest must be called first. It seeds the tabs and the simple filters from the request's
 * initial state, sets isLoading, and starts an asynchronous load that fills the category, concern
 * and region trees only for tabs the request lists. Each user action then replaces one slice of
 * the state through stateFlow.update. Category selection rules are delegated to the selection
 * calculator, while region and concern rules are applied inline. publishResult reads the final
 * state, turns selected ids into named entries and emits a Submit event.
 */
package com.pritalix.android.ui.filter

import app.review.action.ReviewActionSource
import android.app.Application
import androidx.lifecycle.ViewModelProvider
import com.pritalix.android.data.model.ConcernCategory
import com.pritalix.android.data.model.FilterCategory
import com.pritalix.android.data.model.Region
import com.pritalix.android.domain.usecase.etc.ConcernCategoryUseCase
import com.pritalix.android.domain.usecase.etc.FilterCategoryUseCase
import com.pritalix.android.ui.ViewEvent
import com.pritalix.android.ui.ViewModel
import com.pritalix.android.ui.filter.model.FilterItemStatus
import app.filter2.FilterBottomSheetRequest
import app.filter2.FilterBottomSheetResult
import app.filter2.FilterResultEntry
import app.filter2.FilterSelectionCalculator
import app.filter4.CategoryFilterState
import app.filter4.ConcernFilterState
import app.filter4.ConcernNode
import app.filter4.FilterBottomSheetUiState
import app.filter4.FilterCategoryUiModel
import app.filter4.FilterOption
import app.filter4.PriceFilterState
import app.filter4.RegionFilterState
import app.filter4.SingleSelectFilterState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.region.usecase.RegionListFetcher
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.extension.showToast

/**
 * The four data dependencies are used directly. actionUseCaseFactory is passed only to the base
 * ViewModel.
 */
class FilterBottomSheetViewModel(
    private val getFilterCategoriesUseCase: FilterCategoryUseCase,
    private val getConcernCategoriesUseCase: ConcernCategoryUseCase,
    private val getRegionsUseCase: RegionListFetcher,
    private val categorySelectionReducer: FilterSelectionCalculator,
    actionUseCaseFactory: ReviewActionSource,
) : ViewModel<FilterBottomSheetViewModel.Event>(actionUseCaseFactory) {

    /**
     * Submit is the only event, and it is emitted only by publishResult with the finished
     * selection.
     */
    sealed class Event : ViewEvent {
        data class Submit(val result: FilterBottomSheetResult) : Event()
    }

    /**
     * createFactory resolves this interface from the application graph through Hilt's
     * EntryPointAccessors. Each property maps one-to-one onto a constructor parameter.
     */
    interface FilterDependencies {
        val filterCategoriesUseCase: FilterCategoryUseCase
        val concernCategoriesUseCase: ConcernCategoryUseCase
        val regionsUseCase: RegionListFetcher
        val categorySelectionReducer: FilterSelectionCalculator
        val actionUseCaseFactory: ReviewActionSource
    }

    /**
     * All writes go through MutableStateFlow.update, which reruns its lambda until its
     * compare-and-set succeeds. Writes from the load coroutine and from UI calls therefore apply
     * one whole copy at a time and do not overwrite each other.
     */
    private val stateFlow = MutableStateFlow(FilterBottomSheetUiState())
    val uiState: StateFlow<FilterBottomSheetUiState> = stateFlow.asStateFlow()

    /**
     * Starts a new sheet session from a request. Later calls reuse the same instance, so the
     * category, concern and region slices from an earlier load stay until loadFilterData replaces
     * them.
     */
    fun applyRequest(request: FilterBottomSheetRequest) {
        // Clears events held for replay so that a Submit from an earlier session is not delivered
        // again to a new collector.
        _eventFlow.resetReplayCache()

        // The start tab is resolved to an index into request.tabs. With tabs [CATEGORY, REGION]
        // and startTab REGION the index is 1. A startTab absent from the list gives -1 from
        // indexOf and falls back to 0, and a null startTab also gives 0.
        val startIndex = request.startTab
            ?.let { tab -> request.tabs.indexOf(tab).takeIf { it >= 0 } ?: 0 }
            ?: 0

        // Only the tabs, the price state and the single-select filters are rebuilt here. For
        // price, the pending values start equal to the committed ones, so editing begins from the
        // saved range. An empty gender, career or operating-time string becomes null, which means
        // nothing is selected.
        stateFlow.update { current ->
            val initialState = request.initialState

            current.copy(
                tabs = request.tabs,
                currentTabIndex = startIndex,
                categoryFilterState = current.categoryFilterState,
                concernFilterState = current.concernFilterState,
                regionFilterState = current.regionFilterState,
                priceFilterState = PriceFilterState(
                    minPrice = initialState.minPrice,
                    maxPrice = initialState.maxPrice,
                    pendingMinPrice = initialState.minPrice,
                    pendingMaxPrice = initialState.maxPrice
                ),
                genderFilterState = SingleSelectFilterState(
                    options = GENDER_OPTIONS,
                    selectedValue = initialState.gender.takeIf { it.isNotEmpty() },
                ),
                careerFilterState = SingleSelectFilterState(
                    options = CAREER_OPTIONS,
                    selectedValue = initialState.career.takeIf { it.isNotEmpty() },
                ),
                operatingTimeFilterState = SingleSelectFilterState(
                    options = OPERATING_TIME_OPTIONS,
                    selectedValue = initialState.operatingTime.takeIf { it.isNotEmpty() },
                ),
                isLoading = true
            )
        }

        // Called after the update, so isLoading is already true when the fetches begin.
        loadFilterData(request)
    }

    /**
     * Returns the list unchanged when serviceType is null or there are zero or one roots.
     * "SURGERY" and "TREATMENTS" keep only the root with the matching node id, which gives an
     * empty list if no root has that id. Any other value leaves the list untouched.
     */
    private fun filterByServiceType(
        categories: List<FilterCategoryUiModel>,
        serviceType: String?
    ): List<FilterCategoryUiModel> {
        if (serviceType == null || categories.size <= 1) {
            return categories
        }
        return when (serviceType) {
            "SURGERY" -> categories.filter { it.id == SURGERY_NODE_ID }
            "TREATMENTS" -> categories.filter { it.id == TREATMENT_NODE_ID }
            else -> categories
        }
    }

    /**
     * Narrows the tree to the root whose direct child has the given id, and trims that root's
     * children down to that child. Example: roots A{a1,a2} and B{b1} with id a2 give [A{a2}]. If
     * no direct child matches, every root keeps all its children and only childless roots are
     * dropped. A null id returns the list as is, leaf roots included.
     */
    private fun filterBySpecificCategory(
        categories: List<FilterCategoryUiModel>,
        specificCategoryId: String?
    ): List<FilterCategoryUiModel> {
        val servicePrefixId = specificCategoryId ?: return categories

        return categories
            .map { category ->
                val children = category.children.filter { it.id == servicePrefixId }
                val updatedCategory = if (children.isNotEmpty()) {
                    category.copy(children = children)
                } else {
                    category
                }
                updatedCategory
            }
            .filter { it.children.isNotEmpty() }
    }

    /**
     * Searches depth-first in pre-order, testing each node before its subtree, so the first
     * matching id wins at any depth.
     */
    private fun findCategoryName(id: String, categories: List<FilterCategoryUiModel>): String? {
        categories.forEach { category ->
            if (category.id == id) return category.name
            val childName = findCategoryName(id, category.children)
            if (childName != null) return childName
        }
        return null
    }

    /**
     * Uses the same pre-order depth-first search as findCategoryName, but returns the node itself
     * so callers can inspect its children.
     */
    private fun findCategoryById(id: String, categories: List<FilterCategoryUiModel>): FilterCategoryUiModel? {
        categories.forEach { category ->
            if (category.id == id) return category
            findCategoryById(id, category.children)?.let { return it }
        }
        return null
    }

    /**
     * Returns only the ancestors of the match, not the match itself, ordered from the root down.
     * Example: for A > B > C and id C the result is [A, B]. A top-level match gives an empty list,
     * and no match gives null.
     */
    private fun findCategoryPath(
        id: String,
        categories: List<FilterCategoryUiModel>,
        path: List<FilterCategoryUiModel> = emptyList()
    ): List<FilterResultEntry>? {
        categories.forEach { category ->
            if (category.id == id) {
                return path.map { FilterResultEntry(id = it.id, name = it.name) }
            }
            val match = findCategoryPath(id, category.children, path + category)
            if (match != null) return match
        }
        return null
    }

    /**
     * Looks only at provinces and their direct children, so ids deeper than two levels are not
     * found.
     */
    private fun findRegionName(id: String, regions: List<ConcernNode>): String? {
        regions.forEach { province ->
            if (province.id == id) return province.name
            province.children.find { it.id == id }?.let { return it.name }
        }
        return null
    }

    /**
     * Fetches the three tab sources one after another in the order category, concern, region. Each
     * section publishes its own update as soon as its data is ready, so earlier tabs can render
     * while later ones are still loading.
     */
    private fun loadFilterData(request: FilterBottomSheetRequest) {
        launch("loadFilterData") {
            val initialState = request.initialState

            if (FilterTabType.CATEGORY in request.tabs) {
                // request.filterCategoryType is passed through unchanged to select which category
                // set is fetched.
                val rawCategories = getFilterCategoriesUseCase.fetchFilterCategories(request.filterCategoryType)
                val displayedCategories = rawCategories.map { it.toFilterNode() }
                val filteredCategories = filterByServiceType(displayedCategories, request.serviceType)
                // Two trees are kept. filteredCategories, narrowed only by service type, is the
                // wider set used for selection and for naming at publish time. finalCategories,
                // further narrowed by the specific category, is what the sheet displays.
                val finalCategories = filterBySpecificCategory(
                    categories = filteredCategories,
                    specificCategoryId = request.specificCategoryId
                )
                // The initial selection statuses come from the calculator, which works against the
                // wider filteredCategories tree.
                val categorySelections = categorySelectionReducer.initializeSelection(
                    initialState.selectedCategoryIds,
                    filteredCategories
                )

                // The preselected major is searched only among the second-level nodes of the
                // displayed tree. If it is found, the sheet opens directly at depth 2 on that
                // node. Otherwise it opens at depth 1 with no current major.
                val selectedMajorId = initialState.selectedMajorCategoryId
                val inferredMajor = if (selectedMajorId != null) {
                    finalCategories
                        .flatMap { it.children }
                        .find { it.id == selectedMajorId }
                } else null

                stateFlow.update { current ->
                     current.copy(
                        categoryFilterState = CategoryFilterState(
                            categories = finalCategories,
                            allCategories = filteredCategories,
                            selectedItems = categorySelections,
                            depth = if (inferredMajor != null) 2 else 1,
                            currentMajorCategory = inferredMajor
                        )
                    )
                }
            }

            if (FilterTabType.CONCERN in request.tabs) {
                val concernCategories = getConcernCategoriesUseCase.fetchConcernCategories()
                    .map { it.toConcernNode() }

                // Every initial concern id becomes ACTIVE, and duplicate ids collapse into one
                // key. The five-item limit from toggleConcern is not applied here.
                val concernSelections = initialState.selectedConcernIds
                    .associateWith { FilterItemStatus.ACTIVE }

                stateFlow.update { current ->
                     current.copy(
                        concernFilterState = ConcernFilterState(
                            concerns = concernCategories,
                            selectedItems = concernSelections
                        )
                    )
                }
            }

            if (FilterTabType.REGION in request.tabs) {
                val regions = getRegionsUseCase.getRegions().map { it.toRegionNode() }
                // Initial region ids are first marked ACTIVE as given.
                val initialRegionSelections = mutableMapOf<String, FilterItemStatus>()

                initialState.selectedRegionIds.forEach { id ->
                    initialRegionSelections[id] = FilterItemStatus.ACTIVE
                }

                // A province whose children are all preselected is promoted. Example: province P
                // with children c1 and c2 and initial ids [c1, c2] ends as P ACTIVE with c1 and c2
                // DEPENDED, matching what toggleProvince produces. With only [c1], c1 stays ACTIVE
                // and P is not added. A childless province is never promoted here, but it is kept
                // if its own id was given.
                regions.forEach { province ->
                    if (province.children.isNotEmpty() && province.children.all { initialRegionSelections.containsKey(it.id) }) {
                        initialRegionSelections[province.id] = FilterItemStatus.ACTIVE
                        province.children.forEach { child ->
                            initialRegionSelections[child.id] = FilterItemStatus.DEPENDED
                        }
                    }
                }

                // toMap stores a read-only snapshot, so the mutable working map is not shared with
                // the state.
                stateFlow.update { current ->
                     current.copy(
                        regionFilterState = RegionFilterState(
                            regions = regions,
                            selectedItems = initialRegionSelections.toMap()
                        )
                    )
                }
            }

            // isLoading is cleared only when the whole block reaches this line after all requested
            // sections.
            stateFlow.update { current ->
                current.copy(isLoading = false)
            }
        }
    }

    /**
     * Converts concern categories recursively, keeping the full subcategory depth.
     */
    private fun ConcernCategory.toConcernNode(): FilterCategoryUiModel {
        return FilterCategoryUiModel(
            id = this.id,
            name = this.name,
            children = this.subCategories.map { sub -> sub.toConcernNode() }
        )
    }

    private fun FilterCategory.toFilterNode(): FilterCategoryUiModel {
        // An empty displayName falls back to name. The conversion recurses through all subcategory
        // levels.
        val cleanName = if (this.displayName.isNotEmpty()) this.displayName else this.name
        return FilterCategoryUiModel(
            id = this.id,
            name = cleanName,
            children = this.subCategories.map { sub -> sub.toFilterNode() }
        )
    }

    /**
     * Region conversion keeps every level of subRegions, but the region logic in this class reads
     * only provinces and their direct children.
     */
    private fun Region.toRegionNode(): ConcernNode = ConcernNode(
        id = this.id,
        name = this.name,
        children = this.subRegions.map { sub: Region -> sub.toRegionNode() }
    )

    /**
     * Changes navigation only. The drill-down into one province leaves the selected items
     * untouched.
     */
    fun selectProvince(province: ConcernNode) {
        stateFlow.update { current ->
            current.copy(regionFilterState = current.regionFilterState.copy(depth = 2, currentProvince = province))
        }
    }

    /**
     * Returns to the province list without clearing any selection.
     */
    fun resetRegionSelection() {
        stateFlow.update { current ->
            current.copy(regionFilterState = current.regionFilterState.copy(depth = 1, currentProvince = null))
        }
    }

    /**
     * Does nothing while no major category is open, which is the depth-1 view. The presence of a
     * key of any status decides the direction, so an item already present in the map is
     * deselected. The calculator receives only the open major as its tree.
     */
    fun toggleItem(itemId: String) {
        stateFlow.update { current ->
            val categoryFilterState = current.categoryFilterState
            val major = categoryFilterState.currentMajorCategory ?: return@update current
            val subCategories = listOf(major)

            val newSelectedItems = if (categoryFilterState.selectedItems.containsKey(itemId)) {
                categorySelectionReducer.deselectItem(itemId, categoryFilterState.selectedItems, subCategories)
            } else {
                categorySelectionReducer.selectItem(itemId, categoryFilterState.selectedItems, subCategories)
            }
            current.copy(categoryFilterState = categoryFilterState.copy(selectedItems = newSelectedItems))
        }
    }

    /**
     * Has the same no-op rule as toggleItem when no major is open. toggleParent decides how the
     * section and its children change within the open major.
     */
    fun selectSection(sectionId: String) {
        stateFlow.update { current ->
            val categoryFilterState = current.categoryFilterState
            val major = categoryFilterState.currentMajorCategory ?: return@update current
            val subCategories = listOf(major)

            val newSelectedItems = categorySelectionReducer.toggleParent(
                sectionId, categoryFilterState.selectedItems, subCategories
            )
            current.copy(categoryFilterState = categoryFilterState.copy(selectedItems = newSelectedItems))
        }
    }

    /**
     * Steps back from depth 2 to the major list and keeps all selections. At depth 1 the state is
     * returned unchanged.
     */
    fun resetOrder() {
        stateFlow.update { current ->
            if (current.categoryFilterState.depth == 2) {
                current.copy(categoryFilterState = current.categoryFilterState.copy(depth = 1, currentMajorCategory = null))
            } else {
                current
            }
        }
    }

    /**
     * Fold flags are stored per section id, and a flag is kept even for an id that matches no
     * section.
     */
    fun setSectionFolded(sectionId: String, folded: Boolean) {
        stateFlow.update { current ->
            val newFoldStates = current.categoryFilterState.foldStates.toMutableMap().apply { this[sectionId] = folded }
            current.copy(categoryFilterState = current.categoryFilterState.copy(foldStates = newFoldStates))
        }
    }

    /**
     * Removes one selection from the given tab without changing navigation depth.
     */
    fun removeItem(tabType: FilterTabType, itemId: String) {
        when (tabType) {
            FilterTabType.CATEGORY -> {
                stateFlow.update { current ->
                    val categoryFilterState = current.categoryFilterState
                    // The calculator receives the second-level nodes of the displayed tree, so the
                    // removal can apply its parent and child rules across all majors rather than
                    // only the open one.
                    val allCategoriesFlat = categoryFilterState.categories.flatMap { it.children }

                    val newSelectedItems = categorySelectionReducer.deselectItem(itemId, categoryFilterState.selectedItems, allCategoriesFlat)

                    current.copy(categoryFilterState = categoryFilterState.copy(selectedItems = newSelectedItems))
                }
            }
            FilterTabType.CONCERN -> {
                stateFlow.update { current ->
                    val newSelectedItems = current.concernFilterState.selectedItems.toMutableMap()
                    newSelectedItems.remove(itemId)
                    current.copy(concernFilterState = current.concernFilterState.copy(selectedItems = newSelectedItems))
                }
            }
            // Removing a province also removes all its direct children. Removing a child also
            // removes its province's key. Example: after toggleProvince on P{c1,c2}, removing c1
            // leaves only c2, still marked DEPENDED.
            FilterTabType.REGION -> {
                stateFlow.update { current ->
                    val regionFilterState = current.regionFilterState
                    val newSelectedItems = regionFilterState.selectedItems.toMutableMap()
                    val isProvince = regionFilterState.regions.find { it.id == itemId }
                    newSelectedItems.remove(itemId)

                    if (isProvince != null) {
                        isProvince.children.forEach { child ->
                            newSelectedItems.remove(child.id)
                        }
                    } else {
                        val parentProvince = regionFilterState.regions.find { province ->
                            province.children.any { it.id == itemId }
                        }
                        if (parentProvince != null) {
                            newSelectedItems.remove(parentProvince.id)
                        }
                    }
                    current.copy(regionFilterState = regionFilterState.copy(selectedItems = newSelectedItems))
                }
            }
            // Resets both the committed and the pending price values to PriceFilterState defaults.
            FilterTabType.PRICE -> {
                stateFlow.update { current ->
                    current.copy(
                        priceFilterState = PriceFilterState()
                    )
                }
            }
            FilterTabType.GENDER -> {
                stateFlow.update { current ->
                    current.copy(
                        genderFilterState = current.genderFilterState.copy(selectedValue = null)
                    )
                }
            }
            FilterTabType.CAREER -> {
                 stateFlow.update { current ->
                    current.copy(
                        careerFilterState = current.careerFilterState.copy(selectedValue = null)
                    )
                }
            }
            FilterTabType.OPERATING_TIME -> {
                 stateFlow.update { current ->
                    current.copy(
                        operatingTimeFilterState = current.operatingTimeFilterState.copy(selectedValue = null)
                    )
                }
            }
        }
    }

    /**
     * The tab is resolved from the current index before the update. An index outside tabs makes
     * this call a no-op. Only the selection values are cleared, and depth and the open node stay
     * as they are.
     */
    fun clearCurrentTab() {
        val currentTab = uiState.value.tabs.getOrNull(uiState.value.currentTabIndex) ?: return
        stateFlow.update { current ->
            when (currentTab) {
                // The category map is emptied directly, without going through the calculator.
                FilterTabType.CATEGORY -> current.copy(categoryFilterState = current.categoryFilterState.copy(selectedItems = emptyMap()))
                FilterTabType.CONCERN -> current.copy(concernFilterState = current.concernFilterState.copy(selectedItems = emptyMap()))
                FilterTabType.REGION -> current.copy(regionFilterState = current.regionFilterState.copy(selectedItems = emptyMap()))
                FilterTabType.PRICE -> current.copy(priceFilterState = PriceFilterState())
                FilterTabType.GENDER -> current.copy(genderFilterState = current.genderFilterState.copy(selectedValue = null))
                FilterTabType.CAREER -> current.copy(careerFilterState = current.careerFilterState.copy(selectedValue = null))
                FilterTabType.OPERATING_TIME -> current.copy(operatingTimeFilterState = current.operatingTimeFilterState.copy(selectedValue = null))
            }
        }
    }

    /**
     * Opens the given major at depth 2. toggleItem and selectSection work only while a major is
     * open.
     */
    fun selectCategory(category: FilterCategoryUiModel) {
        stateFlow.update { current ->
            current.copy(categoryFilterState = current.categoryFilterState.copy(depth = 2, currentMajorCategory = category))
        }
    }

    /**
     * A present key is removed. Otherwise the key is added only while fewer than five are
     * selected. A sixth attempt shows a toast and returns the state unchanged.
     */
    fun toggleConcern(concernId: String) {
        stateFlow.update { current ->
            val newSelectedItems = current.concernFilterState.selectedItems.toMutableMap()
            if (newSelectedItems.containsKey(concernId)) {
                newSelectedItems.remove(concernId)
            } else {
                if (newSelectedItems.size >= 5) {
                    Global.appContext.showToast("5개까지 선택 가능합니다")
                    return@update current
                }
                newSelectedItems[concernId] = FilterItemStatus.ACTIVE
            }
            current.copy(concernFilterState = current.concernFilterState.copy(selectedItems = newSelectedItems))
        }
    }

    /**
     * Drill-down into one body part of the concern tree. Selections are not touched.
     */
    fun selectBodyPart(bodyPart: FilterCategoryUiModel) {
        stateFlow.update { current ->
            current.copy(concernFilterState = current.concernFilterState.copy(depth = 2, currentBodyPart = bodyPart))
        }
    }

    fun resetConcernSelection() {
        stateFlow.update { current ->
            current.copy(concernFilterState = current.concernFilterState.copy(depth = 1, currentBodyPart = null))
        }
    }

    /**
     * Handles selection of a single child region. Example: for P{c1,c2} with c1 selected, toggling
     * c2 adds c2 ACTIVE, and since all children are now present P is added ACTIVE while c1 and c2
     * stay ACTIVE rather than DEPENDED. Toggling c1 afterwards removes both c1 and P. An id with
     * no parent province, such as a province itself, is toggled on its own.
     */
    fun toggleRegion(regionId: String) {
        stateFlow.update { current ->
            val regionFilterState = current.regionFilterState
            val newSelectedItems = regionFilterState.selectedItems.toMutableMap()
            val parentProvince = regionFilterState.regions.find { province ->
                province.children.any { it.id == regionId }
            }

            if (newSelectedItems.containsKey(regionId)) {
                newSelectedItems.remove(regionId)
                parentProvince?.let { province ->
                    newSelectedItems.remove(province.id)
                }
            } else {
                newSelectedItems[regionId] = FilterItemStatus.ACTIVE
                if (parentProvince != null) {
                    val allChildrenSelected = parentProvince.children.all { newSelectedItems.containsKey(it.id) }
                    if (allChildrenSelected) {
                        newSelectedItems[parentProvince.id] = FilterItemStatus.ACTIVE
                    }
                }
            }
            current.copy(regionFilterState = regionFilterState.copy(selectedItems = newSelectedItems))
        }
    }

    /**
     * Does nothing for an id that is not a top-level province. Selecting a province marks it
     * ACTIVE and every child DEPENDED, replacing any earlier child status. Deselecting removes the
     * province and all its children.
     */
    fun toggleProvince(provinceId: String) {
        stateFlow.update { current ->
            val regionFilterState = current.regionFilterState
            val province = regionFilterState.regions.find { it.id == provinceId } ?: return@update current
            val newSelectedItems = regionFilterState.selectedItems.toMutableMap()

            if (newSelectedItems.containsKey(provinceId)) {
                newSelectedItems.remove(provinceId)
                province.children.forEach { child ->
                    newSelectedItems.remove(child.id)
                }
            } else {
                newSelectedItems[provinceId] = FilterItemStatus.ACTIVE
                province.children.forEach { child ->
                    newSelectedItems[child.id] = FilterItemStatus.DEPENDED
                }
            }
            current.copy(regionFilterState = regionFilterState.copy(selectedItems = newSelectedItems))
        }
    }

    /**
     * Keeps only digits and drops leading zeros, and only the pending value changes. Example:
     * "0,1200" becomes "01200" and then "1200", while "000" becomes "".
     */
    fun setPriceMinInput(text: String) {
        val digitsOnly = text.filter { it.isDigit() }.trimStart('0')
        stateFlow.update { current ->
            current.copy(priceFilterState = current.priceFilterState.copy(pendingMinPrice = digitsOnly))
        }
    }

    fun setPriceMaxInput(text: String) {
        val digitsOnly = text.filter { it.isDigit() }.trimStart('0')
        stateFlow.update { current ->
            current.copy(priceFilterState = current.priceFilterState.copy(pendingMaxPrice = digitsOnly))
        }
    }

    /**
     * Commits the pending range when the min field is left. Zero, empty or unparseable text, which
     * includes digit strings too long for Int, becomes "". The later toInt calls therefore only
     * see strings that already parsed. If both values remain and min >= max, min is cleared.
     * Example: min "5000" and max "3000" give min "" and max "3000".
     */
    fun resetInvalidMinPrice() {
        stateFlow.update { current ->
            val priceFilterState = current.priceFilterState
            val minVal = priceFilterState.pendingMinPrice.toIntOrNull() ?: 0
            val finalMin = if (minVal > 0) priceFilterState.pendingMinPrice else ""
            val maxVal = priceFilterState.pendingMaxPrice.toIntOrNull() ?: 0
            val finalMax = if (maxVal > 0) priceFilterState.pendingMaxPrice else ""

            var resultMin = finalMin
            val resultMax = finalMax

            if (finalMin.isNotEmpty() && finalMax.isNotEmpty() && finalMin.toInt() >= finalMax.toInt()) {
                resultMin = ""
            }

            current.copy(
                priceFilterState = priceFilterState.copy(
                    minPrice = resultMin,
                    maxPrice = resultMax,
                    pendingMinPrice = resultMin,
                    pendingMaxPrice = resultMax
                )
            )
        }
    }

    /**
     * Mirrors resetInvalidMinPrice, but a conflict clears max instead of min. Example: min "5000"
     * and max "3000" give min "5000" and max "".
     */
    fun resetInvalidMaxPrice() {
        stateFlow.update { current ->
            val priceFilterState = current.priceFilterState
            val minVal = priceFilterState.pendingMinPrice.toIntOrNull() ?: 0
            val finalMin = if (minVal > 0) priceFilterState.pendingMinPrice else ""
            val maxVal = priceFilterState.pendingMaxPrice.toIntOrNull() ?: 0
            val finalMax = if (maxVal > 0) priceFilterState.pendingMaxPrice else ""

            val resultMin = finalMin
            var resultMax = finalMax

            if (finalMin.isNotEmpty() && finalMax.isNotEmpty() && finalMin.toInt() >= finalMax.toInt()) {
                resultMax = ""
            }

            current.copy(
                priceFilterState = priceFilterState.copy(
                    minPrice = resultMin,
                    maxPrice = resultMax,
                    pendingMinPrice = resultMin,
                    pendingMaxPrice = resultMax
                )
            )
        }
    }

    /**
     * The index is stored without a range check. clearCurrentTab guards against an out-of-range
     * index with getOrNull.
     */
    fun setTabIndex(index: Int) = stateFlow.update { current ->
        current.copy(currentTabIndex = index)
    }

    /**
     * Choosing the value that is already selected clears it. Example: "1" then "1" gives null, and
     * "1" then "0" gives "0".
     */
    fun setGenderQuery(value: String) = stateFlow.update { current ->
        current.copy(genderFilterState = current.genderFilterState.copy(selectedValue = if (current.genderFilterState.selectedValue == value) null else value))
    }

    fun setCareerQuery(value: String) = stateFlow.update { current ->
        current.copy(careerFilterState = current.careerFilterState.copy(selectedValue = if (current.careerFilterState.selectedValue == value) null else value))
    }

    fun setOperatingTimeQuery(value: String) = stateFlow.update { current ->
        current.copy(operatingTimeFilterState = current.operatingTimeFilterState.copy(selectedValue = if (current.operatingTimeFilterState.selectedValue == value) null else value))
    }

    /**
     * Reads one snapshot of the state, so every entry is built from the same moment.
     */
    fun publishResult() {
        val currentState = uiState.value

        // allCategories holds the wider tree once loading has run, and the displayed tree is used
        // when it is empty.
        val categorySource = if (currentState.categoryFilterState.allCategories.isEmpty()) {
            currentState.categoryFilterState.categories
        } else {
            currentState.categoryFilterState.allCategories
        }

        // Leave out selected categories that still contain nested sub-levels
        val categoryIds = currentState.categoryFilterState.selectedItems.keys
            .filter {
                // An id not found in the tree is kept. A leaf is kept, and so is a node whose
                // children are all leaves. A node with at least one grandchild is dropped.
                val category = findCategoryById(it, categorySource)
                !(category != null && category.children.isNotEmpty() &&
                    category.children.any { child -> child.children.isNotEmpty() })
            }

        // Unknown ids fall back to the id as their name. parentPath lists the ancestors from the
        // root down, or is empty for a top-level id.
        val categories = categoryIds
            .map { id ->
                FilterResultEntry(
                    id = id,
                    name = findCategoryName(id, categorySource) ?: id,
                    parentPath = findCategoryPath(id, categorySource) ?: emptyList()
                )
            }
        // Concern names are looked up across the whole concern tree, and unknown ids fall back to
        // the id itself.
        val concerns = currentState.concernFilterState.selectedItems.keys
            .map { id ->
                FilterResultEntry(
                    id = id,
                    name = findCategoryName(id, currentState.concernFilterState.concerns) ?: id
                )
            }
        // A province that has children is not emitted, because its children are in the map and are
        // emitted one by one. Example: after toggleProvince on P{c1,c2} the result holds c1 and c2
        // but not P. A childless province is emitted under its own name.
        val regions = currentState.regionFilterState.selectedItems.keys.mapNotNull { id ->
            val province = currentState.regionFilterState.regions.find { it.id == id }
            if (province != null) {
                if (province.children.isEmpty()) FilterResultEntry(id, province.name) else null
            } else {
                FilterResultEntry(
                    id = id,
                    name = findRegionName(id, currentState.regionFilterState.regions) ?: id
                )
            }
        }
        // Only the committed minPrice and maxPrice are published, so pending input that was never
        // committed is ignored.
        val price = currentState.priceFilterState
        // A stored value that matches no option yields null. A match yields its value as the entry
        // id and its label as the entry name. Career and operating time follow the same rule.
        val gender = currentState.genderFilterState.selectedValue?.let { value ->
             GENDER_OPTIONS.find { it.value == value }?.let { FilterResultEntry(it.value, it.label) }
        }
        val career = currentState.careerFilterState.selectedValue?.let { value ->
             CAREER_OPTIONS.find { it.value == value }?.let { FilterResultEntry(it.value, it.label) }
        }
        val operatingTime = currentState.operatingTimeFilterState.selectedValue?.let { value ->
             OPERATING_TIME_OPTIONS.find { it.value == value }?.let { FilterResultEntry(it.value, it.label) }
        }
        // The result leaves through the base class's event channel, which applyRequest clears for
        // replay at the start of each session.
        event(
            Event.Submit(
                result = FilterBottomSheetResult(
                    selectedCategories = categories,
                    selectedConcerns = concerns,
                    selectedRegions = regions,
                    minPrice = price.minPrice,
                    maxPrice = price.maxPrice,
                    gender = gender,
                    career = career,
                    operatingTime = operatingTime
                )
            )
        )
    }

    companion object {
        /**
         * filterByServiceType uses these root ids to keep only one root for "SURGERY" or
         * "TREATMENTS".
         */
        private const val SURGERY_NODE_ID = "1010000"
        private const val TREATMENT_NODE_ID = "1020000"
        /**
         * Each option's value is what gets stored and compared, and its label becomes the entry
         * name in the published result.
         */
        private val GENDER_OPTIONS = listOf(
            FilterOption("1", "남성"),
            FilterOption("0", "여성")
        )
        private val CAREER_OPTIONS = listOf(
            FilterOption("5", "만 5년 이상"),
            FilterOption("10", "만 10년 이상"),
            FilterOption("20", "만 20년 이상")
        )
        private val OPERATING_TIME_OPTIONS = listOf(
            FilterOption("night", "야간진료 (19:00~)"),
            FilterOption("holiday", "휴일진료(토,일)")
        )

        /**
         * Builds the factory from dependencies that Hilt resolves from the application, so the
         * screen can create this ViewModel through ViewModelProvider.
         */
        fun createFactory(application: Application): ViewModelProvider.Factory {
            return ViewModelFactory(dagger.hilt.android.EntryPointAccessors.fromApplication(application, FilterDependencies::class.java))
        }

        private class ViewModelFactory(
            private val dependencies: FilterDependencies
        ) : ViewModelProvider.Factory {
            /**
             * modelClass is not inspected, and the factory always builds this class and casts it
             * to T unchecked.
             */
            override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>): T {
                return FilterBottomSheetViewModel(
                    getFilterCategoriesUseCase = dependencies.filterCategoriesUseCase,
                    getConcernCategoriesUseCase = dependencies.concernCategoriesUseCase,
                    getRegionsUseCase = dependencies.regionsUseCase,
                    categorySelectionReducer = dependencies.categorySelectionReducer,
                    actionUseCaseFactory = dependencies.actionUseCaseFactory,
                ) as T
            }
        }
    }
}
