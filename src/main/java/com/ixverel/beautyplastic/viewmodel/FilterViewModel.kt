/*
 * Holds a screen's filter selection in a StateFlow of UiState, seeded from the constructor's
 * filters, location id and scheme pair. A coroutine fetches the available filter types for the
 * current category through GetFilterTypesUseCase. Each new load cancels the previous one, and a
 * successful load stores the types, bumps filtersVersion and merges in the filters named by the
 * chip scheme. The selection changes through FilterTabController callbacks, through a bottom sheet
 * whose result applyResult writes back while keeping hidden keys, and through sort values read
 * from a URI scheme.
 */
package com.ixverel.beautyplastic.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.filter.hiddenKeys
import app.filter.locationFilters
import app.filter.toFilterData
import app.filter.toSearchRequest
import app.filter.toTabType
import app.filter.toTabTypes
import app.filter2.FilterBottomSheetRequest
import app.filter2.FilterBottomSheetResult
import com.pritalix.android.ui.delegate.SideEffect
import com.ixverel.beautyplastic.compose.component.item.ui.tab.FilterTabController
import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.extension.parseQueryMap
import com.ixverel.beautyplastic.extension.parseUri
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import usecase.GetFilterTypesUseCase

class FilterViewModel(
    private val getFilterTypesUseCase: GetFilterTypesUseCase,
    initialServiceType: AppServiceType.Type? = null,
    initialCategoryType: String? = null,
    initialLocationId: String? = null,
    initialSelectedFilters: List<FilterDataV6> = emptyList(),
    scheme: String? = null,
    schemeType: String? = null,
    initialChipScheme: String? = null,
) : ActionViewModel() {

    companion object {
        /**
         * Builds a factory whose initializer passes every argument unchanged to the constructor,
         * so callers can obtain the view model through ViewModelProvider with these inputs.
         */
        fun provideFactory(
            getFilterTypesUseCase: GetFilterTypesUseCase,
            initialServiceType: AppServiceType.Type? = null,
            initialCategoryType: String? = null,
            initialLocationId: String? = null,
            initialSelectedFilters: List<FilterDataV6> = emptyList(),
            scheme: String? = null,
            schemeType: String? = null,
            initialChipScheme: String? = null,
        ): ViewModelProvider.Factory =
            viewModelFactory {
                initializer {
                    FilterViewModel(
                        getFilterTypesUseCase = getFilterTypesUseCase,
                        initialServiceType = initialServiceType,
                        initialCategoryType = initialCategoryType,
                        initialLocationId = initialLocationId,
                        initialSelectedFilters = initialSelectedFilters,
                        scheme = scheme,
                        schemeType = schemeType,
                        initialChipScheme = initialChipScheme,
                    )
                }
            }
    }

    /**
     * filtersVersion counts successful loads, so it goes 0, 1, 2 as each load completes. It
     * changes even when the returned list equals the previous one.
     */
    data class UiState(
        val allFilters: List<FilterType> = emptyList(),
        val selectedFilters: List<FilterDataV6> = emptyList(),
        val serviceType: AppServiceType.Type? = null,
        val categoryType: String? = null,
        val filtersVersion: Int = 0,
    )

    /**
     * Remembered so refreshFilters reloads the same category that onCategoryChanged last set. It
     * stays null until then.
     */
    private var selectedCategory: FavoriteCategory? = null

    /**
     * The starting selection is the concatenation of the given filters, the filters
     * locationFilters returns for the location id, and those FilterSelectionHelper builds from
     * scheme and schemeType, in that order.
     */
    private val uiStateFlow = MutableStateFlow(
        UiState(
            selectedFilters = initialSelectedFilters +
                    locationFilters(initialLocationId) +
                    FilterSelectionHelper.buildFilters(scheme, schemeType),
            serviceType = initialServiceType,
            categoryType = initialCategoryType
        )
    )

    val uiState: StateFlow<UiState> = uiStateFlow.asStateFlow()

    /**
     * Declared above loadJob, so it is already set when the first load reaches applyLoadedFilters.
     * A null chip scheme gives an empty map, which turns off the chip merge.
     */
    private val chipSchemeParams = initialChipScheme
        ?.parseQueryMap()?.toMap() ?: mutableMapOf()

    /**
     * The first load starts during construction with no category.
     */
    private var loadJob: Job? = viewModelScope.launch {
        loadFilters(null)
    }

    /**
     * Selections made through the controller go straight into updateFilters, so uiState stays the
     * single place the selection lives.
     */
    private val filterSheetController = FilterTabController(
        selectedFiltersListener = { newFilters ->
            updateFilters(newFilters)
        },
    )

    /**
     * On failure the state is left as it was. ensureActive stops a load that was cancelled while
     * the use case ran from overwriting the types of the newer load that replaced it.
     */
    private suspend fun loadFilters(category: FavoriteCategory?) {
        runCatching { getFilterTypesUseCase(category) }
            .onSuccess { types ->
                currentCoroutineContext().ensureActive()
                uiStateFlow.update { it.copy(allFilters = types, filtersVersion = it.filtersVersion + 1) }
                applyLoadedFilters(types)
            }
    }

    // Adds the filters preselected by the chip scheme once the filter types are known.
    private fun applyLoadedFilters(filters: List<FilterType>) {
        if (chipSchemeParams.isNotEmpty()) {
            // A fresh mutable copy of the map is passed on every load, so the helper never alters
            // chipSchemeParams and the same chip scheme is applied again after each reload.
            val chipFilters = FilterSelectionHelper.collectSelectedFilters(chipSchemeParams.toMutableMap(), filters, uiStateFlow.value.selectedFilters)
            if (chipFilters.isNotEmpty()) {
                // The chip filters are appended after the current selection. Nothing is written
                // when the helper returns an empty list.
                updateFilters(uiStateFlow.value.selectedFilters + chipFilters)
            }
        }
    }

    fun updateFilters(filters: List<FilterDataV6>) {
        uiStateFlow.update { it.copy(selectedFilters = filters) }
    }

    private fun updateServiceType(serviceType: AppServiceType.Type) {
        uiStateFlow.update { it.copy(serviceType = serviceType) }
    }

    fun openFilterBottomSheet(startFilter: FilterType) {
        val currentState = uiStateFlow.value
        // Filters with hidden keys are left out of the sheet's starting state; applyResult puts
        // them back after submit.
        val selectedForBottomSheet = currentState.selectedFilters.filterNot { it.key in hiddenKeys }
        // Only the first BodyPartsProcedure among the loaded types supplies the category id. With
        // none loaded it is null.
        val procedureCategoryId = currentState.allFilters
            .filterIsInstance<FilterType.BodyPartsProcedure>()
            .firstOrNull()
            ?.specificCategoryId
        val request = FilterBottomSheetRequest(
            tabs = currentState.allFilters.toTabTypes(),
            initialState = selectedForBottomSheet.toSearchRequest(),
            startTab = startFilter.toTabType(),
            filterCategoryType = currentState.categoryType,
            serviceType = currentState.serviceType?.name,
            specificCategoryId = procedureCategoryId,
        )
        // onSubmit routes the sheet's result into applyResult. Dismissing changes nothing.
        showBottomDialog(
            SideEffect.BottomDialog.FilterBottomSheet(
                request = request,
                onSubmit = { applyResult(it) },
                onDismiss = { },
            )
        )
    }

    fun applySortFromScheme(scheme: String) {
        if (scheme.isEmpty()) return
        // The method returns without a change when the scheme is empty, lacks a sort parameter, or
        // names a key that Sort.Type does not know.
        val parsed = scheme.parseUri()
        val sortKey = parsed.getQueryParameter("sort") ?: return
        val sortType = FilterType.Sort.Type.findByKey(sortKey) ?: return
        // A category_id of prepayment_event stores the sort under its own key, and any other value
        // uses the general sort key.
        val key = when (parsed.getQueryParameter("category_id")) {
            "prepayment_event" -> FilterDataV6.Key.PREPAYMENT_EVENT_SORT
            else -> FilterDataV6.Key.SORT
        }
        // The new sort goes first and replaces any filter with the same key. For example, selected
        // [SORT a, X] with a new sort b becomes [SORT b, X].
        updateFilters(
            listOf(FilterDataV6(key, sortType.key, sortType.text)) +
                getSelectedFilters().filterNot { it.key == key }
        )
    }

    fun onCategoryChanged(category: FavoriteCategory?) {
        selectedCategory = category
        // Cancelling first means that when loads overlap, only the latest category's types reach
        // the state.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            loadFilters(category)
        }
    }

    fun refreshFilters() {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            loadFilters(selectedCategory)
        }
    }

    fun clearSelectedFilters() {
        uiStateFlow.update { it.copy(selectedFilters = emptyList()) }
    }

    fun openFilterSheet(
        context: Context?,
        filterType: FilterType,
        visibleSelectedFilters: List<FilterDataV6> = getSelectedFilters(),
        showTooltip: Boolean = false,
    ) {
        filterSheetController.onFilterClicked(
            context = context,
            filterType = filterType,
            allFilters = getAllFilterTypes(),
            allSelectedFilters = getSelectedFilters(),
            visibleSelectedFilters = visibleSelectedFilters,
            showTooltip = showTooltip,
        )
    }

    private fun getAllFilterTypes(): List<FilterType> = uiStateFlow.value.allFilters

    private fun getSelectedFilters(): List<FilterDataV6> = uiStateFlow.value.selectedFilters

    fun addListener(listener: (List<FilterDataV6>) -> Unit) {
        // Hands the listener to the controller without storing it here.
        filterSheetController.setOnSelectedFiltersChanged(listener)
    }

    fun removeListener(listener: (FilterType) -> Unit) {
        filterSheetController.setOnFilterTypeChanged(listener)
    }

    // Keeps the hidden filters and replaces the rest with the bottom sheet result.
    fun applyResult(result: FilterBottomSheetResult) {
        // For example, selected [H, A] where only H has a hidden key and a result that maps to [B,
        // C] gives [H, B, C].
        val hiddenFilters = getSelectedFilters().filter { it.key in hiddenKeys }
        updateFilters(hiddenFilters + result.toFilterData())
    }
}
