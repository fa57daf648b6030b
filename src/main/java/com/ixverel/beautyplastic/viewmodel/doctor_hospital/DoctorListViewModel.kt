/*
 * Loads a paged list of doctors for one service type, filtered by the selected category chain and
 * by filter entries, and hands the items to the list state inherited from DataListViewModel. A
 * category or filter change goes through setSelectedCategory or setCurrentFilters, which store the
 * new value, call refresh and reset the scroll position. The first-page fetch in onLoadCallbacks
 * and each loadNextPage both build their request from that state through createRequest and
 * getVisibleFilterData. nextPageLink is the shared paging cursor: fetchDoctorList replaces it on
 * every first-page fetch, and loadNextPage moves it forward only on success. Nothing is fetched
 * while selectedCategory or its first entry is null.
 */
package com.ixverel.beautyplastic.viewmodel.doctor_hospital

import androidx.core.content.ContextCompat
import app.ui.CollectionUtils
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.core.ModelBinder
import app.resources3.ColorRes
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.domain.usecase.GetPagedListUseCase
import com.ixverel.beautyplastic.domain.usecase.doctor.GetDoctorListUseCase
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.category.CategoryDepth
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.FilterQueryUtils
import com.ixverel.beautyplastic.viewmodel.CategoryViewModel
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import impressions.ImpressionInjectionConfig
import impressions.SectionStrategy
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import network.ApiServiceFactory

/**
 * The three flags only seed UIState.PageState, and customBinders go straight to DataListViewModel.
 */
class DoctorListViewModel(
    isShowCategories: Boolean,
    isShowFilterContainer: Boolean,
    isFromMain: Boolean,
    customBinders: List<ModelBinder<out Model>> = listOf(),
    val serviceType: AppServiceType.Type,
    private val getDoctorListUseCase: GetDoctorListUseCase,
    private val getPagedListUseCase: GetPagedListUseCase
) : DataListViewModel(customBinders) {

    companion object Factory {
        /**
         * Each ViewModel built through this factory gets its own API client. The three flags
         * default to true.
         */
        fun buildInitializer(serviceType: AppServiceType.Type, isShowCategories: Boolean = true, isShowFilterContainer: Boolean = true, isFromMain: Boolean = true): ViewModelProvider.Factory
            = viewModelFactory {
                initializer { createViewModel(isShowCategories, isShowFilterContainer, isFromMain, serviceType) }
            }


        private fun createViewModel(isShowCategories: Boolean, isShowFilterContainer: Boolean, isFromMain: Boolean,serviceType: AppServiceType.Type): DoctorListViewModel {
            // One client serves both use cases, so first pages and following pages go through the
            // same service configuration.
            val client = ApiServiceFactory.createApiService(ServerUrlConfig.createClientConfig())
            return DoctorListViewModel(
                isShowCategories,
                isShowFilterContainer,
                isFromMain,
                serviceType = serviceType,
                getDoctorListUseCase = GetDoctorListUseCase(client),
                getPagedListUseCase = GetPagedListUseCase(client))
        }
    }

    /**
     * Holds only the display flags taken from the constructor; loaded items go to the inherited
     * list state through appendData.
     */
    data class UIState(val pageState: PageState = PageState()) {

        data class PageState(
            val showsCategories: Boolean = true,
            val showsFilterContainer: Boolean = true,
            val isFromMain: Boolean = true
        )
    }

    /**
     * Null until setSelectedCategory is called. While null, onLoadCallbacks fetches nothing and
     * createRequest sends no category ids.
     */
    private var selectedCategory: CategoryViewModel.UiState.SelectedCategories? = null

    private val mutableState = MutableStateFlow(UIState(UIState.PageState(isShowCategories, isShowFilterContainer, isFromMain)))
    val uiState = mutableState.asStateFlow()

    /**
     * Changes the first ContentMore in place and returns the same list. The stored value is a
     * color int resolved from the app context, not a resource id. A list without a ContentMore
     * passes through unchanged.
     */
    private fun setMoreBackgroundColor(dataList: MutableList<Model>): MutableList<Model> {
        (dataList.firstOrNull { it is ContentMore } as? ContentMore)?.run {
            backgroundColorRes = ContextCompat.getColor(Global.getAppContext(), ColorRes.colorF0)
        }

        return dataList
    }

    private fun createRequest(): GetDoctorListUseCase.DoctorListRequest {
        val first = selectedCategory?.first
        val second = selectedCategory?.second
        val third = selectedCategory?.third

        return selectedCategory.let {
            val theCategories = listOf(first, second, third)
            // Example: with first at DEPTH_2 and id "10", second at DEPTH_3 and id "20", and third
            // null, the ids are main "10", mid "20" and sub null. If no entry is DEPTH_2, main
            // falls back to the first entry's id, whatever its depth. Filter values that map to
            // null are removed before sending.
            GetDoctorListUseCase.DoctorListRequest(
                mainCategoryId = theCategories.firstOrNull { category -> category?.depth == CategoryDepth.DEPTH_2 }?.id ?: it?.first?.id,
                midCategoryId = theCategories.firstOrNull { category -> category?.depth == CategoryDepth.DEPTH_3 }?.id,
                subCategoryId = theCategories.firstOrNull { category -> category?.depth == CategoryDepth.DEPTH_4 }?.id,
                serviceType = serviceType,
                selectedFilters = CollectionUtils.removeNullValues(FilterQueryUtils.toQueryMap(getVisibleFilterData()))
            )
        }
    }

    /**
     * Yields one FilterDataV6 per DoctorEventStatusFilter in the default list, built from its
     * first key with value true. The current list holds one such filter, so the starting filters
     * contain just that entry.
     */
    private fun createFilterDataFromTypes() =
        createDefaultFilterTypes().filterIsInstance<FilterType.DoctorEventStatusFilter>().map { FilterDataV6(it.keys.first(), true, it.name) }

    private suspend fun fetchDoctorList(): List<Model>? {
        // The first argument is the top category id, or an empty string when none is selected. Any
        // exception is caught and ends as a null page.
        val result = runCatching { getDoctorListUseCase(selectedCategory?.first?.id ?: "", createRequest()) }

        // A failed request also clears the next page link
        val page = result.getOrNull()
        // Overwritten on every call, so a new first page replaces any cursor left by earlier
        // paging.
        nextPageLink = page?.nextLink
        // Items that are not Model are dropped. Null means the request failed, which
        // onLoadCallbacks reports through onError.
        return page?.items?.filterIsInstance<Model>()
    }

    private fun createDefaultFilterTypes() = listOf(
        FilterType.Sort(listOf(FilterType.Sort.Type.POPULAR, FilterType.Sort.Type.ASK_COUNT, FilterType.Sort.Type.REVIEW_COUNT, FilterType.Sort.Type.CAREER)),
        FilterType.BodyPartsFilter(FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA),
        FilterType.LocationFilter(),
        FilterType.GenderFilter(),
        FilterType.CareerFilter(),
        FilterType.DoctorEventStatusFilter(),
        FilterType.KakaoFilter(),
        FilterType.SpecialistFilter()
    )

    /**
     * Comes from a separate call, so these FilterType instances are distinct from the ones
     * defaultFilterData was built from.
     */
    private val filterTypes = createDefaultFilterTypes()

    private val defaultFilterData = createFilterDataFromTypes()

    /**
     * Starts as the defaults and is replaced only through setCurrentFilters.
     */
    private var currentFilters = defaultFilterData

    override fun onLoadCallbacks(
        onLoading: Runnable?,
        onSuccess: Runnable?,
        onError: Runnable?,
        onFinish: Runnable?
    ) {
        // Without a top category this returns before running any callback, onFinish included.
        val mainCategory = selectedCategory?.first ?: return

        launch("FETCH LIST") {
            runCallback(onLoading)
            // Read before fetchDoctorList replaces nextPageLink, so it reflects the state before
            // this fetch.
            val previurhNextTokenExisted = hasNextPage()
            fetchDoctorList()?.also {
                runCallback(onSuccess)

                // Tracks only when there was no next link before and no items are held yet, which
                // is a fresh first page. The check runs before appendData, so the new items don't
                // count.
                if(!previurhNextTokenExisted && items.isEmpty()){
                    // The event is queued as a lambda for a collector to run. Replay 1 keeps the
                    // latest one for a collector that subscribes later.
                    channel.emit {
                        EventTracker.track(UblNavigation.MAIN_SERVICE_DOCTOR
                            .snapshot(mapOf(
                                "top_category" to serviceType.tabTitle,
                                "main_category" to mainCategory.name
                            ))
                        )
                    }
                }
                appendData(setMoreBackgroundColor(it.toMutableList()))
            } ?: runCallback(onError)
            // Runs after both the success path and the error path.
            runCallback(onFinish)
        }
    }

    override fun defaultConfig(): ImpressionInjectionConfig {

        // main_category is null when no category is selected. Filter params are added after the
        // fixed keys, so if a key clashes the filter value wins.
        val params = mapOf(
            "top_category" to serviceType.tabTitle,
            "main_category" to selectedCategory?.first?.name
        ) + FilterQueryUtils.toQueryParams(selectedFilterTypes, getVisibleFilterData())
        return ImpressionInjectionConfig(
            sectionStrategy = SectionStrategy.SectionHeaderTitleUntilSeparatorLine(),
            defaultNavigation = UblNavigation.MAIN_SERVICE_DOCTOR.snapshot(params)
        )
    }

    override fun loadNextPage(onFinish: Runnable?) {
        // Captured in a local so the coroutine uses the link read now, even if a refresh changes
        // nextPageLink in the meantime.
        val currentNextLink = nextPageLink
        // A null or empty link means there are no more pages. onFinish still runs and nothing is
        // fetched.
        if (currentNextLink.isNullOrEmpty()) {
            runCallback(onFinish)
            return
        }
        // Built before launching, so the page uses the category and filters as they are at this
        // call.
        val request = createRequest()

        launch("FETCH LIST") {
            val result = runCatching { getPagedListUseCase(currentNextLink, request) }
            // On failure nothing is appended and nextPageLink keeps its old value, so a later call
            // retries the same link. fetchDoctorList clears it instead.
            if (result.isSuccess) {
                val nextPage = result.getOrNull()
                // A page without items appends an empty list.
                appendData(setMoreBackgroundColor(nextPage?.items?.filterIsInstance<Model>()?.toMutableList() ?: ArrayList()))
                nextPageLink = nextPage?.nextLink
            }
            runCallback(onFinish)
        }
    }

    fun setSelectedCategory(currentCategory: CategoryViewModel.UiState.SelectedCategories?) {
        // An equal selection is ignored, so picking the same category again neither reloads nor
        // resets scrolling.
        if (selectedCategory == currentCategory) return
        selectedCategory = currentCategory
        refresh(
            Runnable { boolState.value = true },
            Runnable { boolState.value = false }
        )
        // Zero sends the list back to its first item. tryEmit uses the single extra buffer slot.
        // With no collector the value is dropped, because the flow has no replay.
        scrollIndexFlow.tryEmit(0)
    }

    fun getFilterTypes() = filterTypes

    fun getDefaultFilterData() = defaultFilterData

    /**
     * Career and gender entries are sent only when their value is a non-empty String. Entries that
     * don't match the deepest selected category are dropped.
     */
    fun getVisibleFilterData(): List<FilterDataV6> = currentFilters
        .filter { it.matchesCategory(selectedCategory?.deepest) }
        .filter { it.key != FilterDataV6.Key.CAREER || (it.value as? String)?.isNotEmpty() == true }
        .filter { it.key != FilterDataV6.Key.GENDER || (it.value as? String)?.isNotEmpty() == true }

    fun setCurrentFilters(newFilters: List<FilterDataV6>) {
        // Lists are compared entry by entry, so an equal new list skips the reload and the scroll
        // reset.
        if (currentFilters == newFilters) return
        currentFilters = newFilters
        refresh(
            Runnable { boolState.value = true },
            Runnable { boolState.value = false }
        )
        scrollIndexFlow.tryEmit(0)
    }

    /**
     * Read only for tracking params in defaultConfig. Setting it starts no reload.
     */
    private var selectedFilterTypes: List<FilterType> = emptyList()

    fun setSelectedFilterTypes(filters: List<FilterType>) {
        selectedFilterTypes = filters
    }

    // Pending tracking events for the first loaded page
    val channel = MutableSharedFlow<() -> Unit>(replay = 1)

    // List positions the screen scrolls to; a new category or filter list reloads from the first item.
    val scrollIndexFlow = MutableSharedFlow<Int>(extraBufferCapacity = 1)
}
