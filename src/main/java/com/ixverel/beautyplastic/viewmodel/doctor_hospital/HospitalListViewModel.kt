/*
 * Loads a paged hospital list for one service type and the currently selected category and
 * filters, and appends each page to the list inherited from DataListViewModel. setSelectedCategory
 * and setFilterData store new state and call refresh. getDataList then fetches the first page
 * through GetHospitalListUseCase, and nextPage follows nextPageLink through GetPagedListUseCase.
 * Both paths build requests from the same shared state: selectedCategory, filterData and
 * hackleVariation. Each page is decorated the same way: ad hospitals get the category and service
 * type, separators are placed around ads, and a register cell goes on the final page. getDataList
 * does nothing until a category is set, so setSelectedCategory must run before any load.
 */
package com.ixverel.beautyplastic.viewmodel.doctor_hospital

import com.ixverel.beautyplastic.R

import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.domain.usecase.GetPagedListUseCase
import com.ixverel.beautyplastic.domain.usecase.hospital.GetHospitalListUseCase
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.manager.RemoteConfigManager
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.banner.InfoBanner
import com.ixverel.beautyplastic.model.content.category.CategoryAdHospital
import com.ixverel.beautyplastic.model.content.category.CategoryDepth
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.model.content.hospital.HospitalRegister
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.toParams
import com.ixverel.beautyplastic.view.dialog.toQueryParams
import com.ixverel.beautyplastic.viewmodel.CategoryViewModel
import com.ixverel.beautyplastic.viewmodel.DataListViewModel

import impressions.ImpressionInjectionConfig
import impressions.SectionStrategy

import io.hackle.sdk.common.Variation

import app.core.ModelBinder
import network.ApiServiceFactory
import app.resources3.ColorRes
import app.resources3.DrawableRes

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Constructor flags and region values are copied once into the initial UIState, and customBinders
 * is passed straight to DataListViewModel.
 */
class HospitalListViewModel constructor(
    val serviceType: AppServiceType.Type,
    customBinders: List<ModelBinder<out Model>> = emptyList(),
    isShowCategories: Boolean = true,
    isShowFilterContainer: Boolean = true,
    isFromMain: Boolean = true,
    regionId: String?,
    regionName: String?,
    private val getHospitalListUseCase : GetHospitalListUseCase,
    private val getPagedListUseCase : GetPagedListUseCase
) : DataListViewModel(customBinders) {
    companion object{
        /**
         * Span given to every SeparatorLine that insertAdSeparators creates.
         */
        private const val MAX_SPAN = 8

        /**
         * Each initializer call creates a fresh API service, and both use cases share it. When
         * isFromMain is true, HospitalBinder and SectionTableHorizontalBinder are appended after
         * the caller's binders.
         */
        fun build(
            serviceType: AppServiceType.Type,
            isShowCategories : Boolean = true,
            isShowFilterContainer : Boolean = true,
            isFromMain: Boolean = true,
            regionId: String? = null,
            regionName: String? = null,
            customBinders: List<ModelBinder<out Model>> = emptyList()
        ): ViewModelProvider.Factory {
            return viewModelFactory {
                initializer {
                    val apiService = ApiServiceFactory.createApiService(ServerUrlConfig.createClientConfig())
                    val getHospitalListUseCase = GetHospitalListUseCase(apiService = apiService)
                    val getPagedListUseCase = GetPagedListUseCase(apiService)

                    // 메인에서 진입한 경우에만 병원 바인더들을 추가
                    val baseBinders: List<ModelBinder<out Model>> =
                        if (isFromMain) customBinders + listOf(HospitalBinder(), SectionTableHorizontalBinder()) else customBinders

                    HospitalListViewModel(
                        serviceType = serviceType,
                        customBinders = baseBinders,
                        isShowCategories = isShowCategories,
                        isShowFilterContainer = isShowFilterContainer,
                        isFromMain = isFromMain,
                        regionId = regionId,
                        regionName = regionName,
                        getHospitalListUseCase = getHospitalListUseCase,
                        getPagedListUseCase = getPagedListUseCase
                    )
                }
            }
        }
    }

    /**
     * Holds only page-level settings fixed at construction; nothing here writes _uiState after it
     * is created.
     */
    data class UIState(
        val pageState: PageState = PageState()
    ) {
        data class PageState(
            val showsCategories: Boolean = true,
            val showsFilterContainer: Boolean = true,
            val isFromMain: Boolean = true,
            val regionId: String? = null,
            val regionName: String? = null
        )
    }

    private val _uiState = MutableStateFlow(UIState(UIState.PageState(isShowCategories, isShowFilterContainer, isFromMain, regionId, regionName) ))
    val uiState: StateFlow<UIState> = _uiState.asStateFlow()

    /**
     * While this is null, getDataList returns without loading. setSelectedCategory compares new
     * values against it by equality.
     */
    private var selectedCategory: CategoryViewModel.UiState.SelectedCategories? = null
    // Hackle A/B Test variation
    private var hackleVariation: Variation? = null

    /**
     * True from the moment addEmptyBanner inserts the banner until its button removes it.
     */
    private var isEmptyBannerShowing = false
    /**
     * Adds the banner only when the list is still empty and the fetched page has items, so it can
     * only lead a first page. It is added when the per-service session flag is unset, or when the
     * banner is already showing. Example: on the first SURGERY load the flag is false, so the
     * banner is added, the flag is set and isEmptyBannerShowing becomes true. A later first page
     * re-adds it only while isEmptyBannerShowing is still true.
     */
    private fun addEmptyBanner(isVisible: Boolean) {
        if (items.isEmpty() && isVisible) {
            if (
            // The banner is displayed once per service type
                if(serviceType == AppServiceType.Type.SURGERY){
                    SessionHelper.isHospitalSurgeryCctvBannerShown().not()
                } else {
                    SessionHelper.isHospitalTreatmentsCctvBannerShown().not()
                }
                || isEmptyBannerShowing
            ) {
                val emptyBanner = InfoBanner().apply {
                    bannerIconId = DrawableRes.infoBannerIcon
                    bannerText = "대리수술안심존이란?"
                    textColor = ContextCompat.getColor(Global.requireAppContext(), R.color.info_banner_text)
                    buttonIconId = DrawableRes.infoBannerButtonIcon
                    bannerDescription = "수술과정 CCTV 촬영 영상을 환자들에게\n투명하게 공개하는데 동참한 의료기관이예요."
                    buttonColor = ContextCompat.getColor(Global.requireAppContext(), R.color.info_banner_button)
                    // Removing the banner and clearing the flag means later first pages skip it,
                    // because the session flag is already set.
                    buttonListener = {
                        removeModel(this)
                        isEmptyBannerShowing = false
                    }
                }
                items.add(emptyBanner)
                // The flag is stored separately for SURGERY and for every other service type, so
                // each tracks its banner on its own.
                if(serviceType == AppServiceType.Type.SURGERY) SessionHelper.setHospitalSurgeryCctvBannerShown(true) else SessionHelper.setHospitalTreatmentsCctvBannerShown(true)
                isEmptyBannerShowing = true
            }
        }
    }

    /**Filter**/
    val filters: List<FilterType> = buildFilterList(regionId)
    /**
     * Outside the main screen this is empty; from main it pre-selects the hospital event status
     * filter with value true. filterData starts from it.
     */
    val defaultFilterData: List<FilterDataV6> = buildFilterData(isFromMain, regionId)
    // 현재 선택된 필터 데이터
    private var filterData: List<FilterDataV6> = defaultFilterData
    private var selectedFilters: List<FilterType> = emptyList() // 현재 선택된 필터
    /**
     * Rebuilds the filter list and keeps the HospitalEventStatusFilter entry, which
     * buildFilterList always adds once. Each kept filter becomes one FilterDataV6 that uses its
     * first key and its name.
     */
    private fun buildFilterData(isFromMain: Boolean, regionId: String?): List<FilterDataV6> {
        if(isFromMain.not()) return emptyList()
        val filterList = buildFilterList(regionId)
        val hospitalFilters = filterList.filterIsInstance<FilterType.HospitalEventStatusFilter>()
        return hospitalFilters.map { filter ->
            FilterDataV6(key = filter.keys.first(), value = true, historyName = filter.name)
        }
    }
    /**
     * Carries actions for the collector to run. replay = 1 lets a collector that subscribes late
     * still receive the last tracking action.
     */
    val dataChannel = MutableSharedFlow<() -> Unit>(replay = 1)

    // List positions the screen scrolls to; a new category or filter list reloads from the first item.
    val scrollToIndexEvent = MutableSharedFlow<Int>(extraBufferCapacity = 1)

    override fun getDataList(
        onInit: Runnable?,
        onSuccess: Runnable?,
        onFail: Runnable?,
        onFinish: Runnable?
    ) {
        // 선택된 카테고리가 없으면 load 하지 않는다.
        val currentSelectedCategory = selectedCategory?.first ?: return
        // The steps run in order inside one launched job: variation, fetch, tracking, decoration,
        // append, then onFinish.
        launch("FETCH LIST") {
            runCallback(onInit)
            // Read before fetchHospitalList overwrites nextPageLink, so it reflects the state
            // before this load.
            val nextPage = hasNextPage()
            // 병원 리스트 인기보기 Hackle A/B Test variation 가져오기
            hackleVariation = if(_uiState.value.pageState.isFromMain) {
                // Must be fetched before fetchHospitalList, because buildUseCaseParams reads
                // hackleVariation into the request.
                RemoteConfigManager.getHackleABTestVariationAsync(RemoteConfigManager.HackleABTestKey.HospitalListPopularEvents)
            } else {
                null
            }
            // 병원 리스트 정보 가져오기
            val fetchedHospitalList = fetchHospitalList() ?: run {
                // On failure, onSuccess is skipped and nothing is appended, but onFinish still
                // runs after onFail.
                runCallback(onFail)
                runCallback(onFinish)
                return@launch
            }
            runCallback(onSuccess)
            // 병원 리스트가 없을 경우 병원 전체 조회 이벤트 발생
            if (nextPage.not() && items.isEmpty()) {
                // The tracking call is only emitted when no next page existed and nothing had been
                // appended before this load.
                dataChannel.emit {
                    EventTracker.track(
                        UblNavigation.MAIN_SERVICE_HOSPITAL.snapshot(
                            mapOf(
                                "top_category" to serviceType.tabTitle,
                                "main_category" to currentSelectedCategory.name
                            )
                        )
                    )
                }
            }

            //CategoryAdHospital 대체 타이틀 추가
            val newFetchedHospitalList = fetchedHospitalList.toMutableList()
            val adsHospital = newFetchedHospitalList.filterIsInstance<CategoryAdHospital>()
            // Fills every ad hospital entry with the deepest selected category's display name and
            // the service type; the ad wrapper gets the service type too.
            adsHospital.forEach { adHospital : CategoryAdHospital ->
                adHospital.data.forEach{ data ->
                    data.category = selectedCategory?.deepest?.displayName
                    data.appServiceType = serviceType
                }
                adHospital.appServiceType = serviceType
            }

            // Must run before appendData, because it checks the list for emptiness and inserts the
            // banner directly into items, ahead of this page.
            addEmptyBanner(newFetchedHospitalList.isNotEmpty())
            //병원 등록
            if(newFetchedHospitalList.isNotEmpty() && nextPageLink.isNullOrEmpty()){
                // nextPageLink has just been updated by the fetch, so the register cell appears
                // only on a non-empty final page.
                newFetchedHospitalList.add(HospitalRegister())
            }

            // Separators are inserted first; styleMoreCell then changes the first ContentMore in
            // place and returns the same list.
            appendData(newFetchedHospitalList.insertAdSeparators().styleMoreCell())
            runCallback(onFinish)
        }
    }

    /**
     * Any exception becomes a null response, which sets nextPageLink to null and returns null;
     * getDataList treats that null as failure. A response with null items also returns null. Items
     * that are not Model are dropped.
     */
    private suspend fun fetchHospitalList() : List<Model>?{
        // 병원 리스트 가져오기
        val response = runCatching {
            val currentSelectedCategory = selectedCategory
            getHospitalListUseCase.invoke(
                categoryId = currentSelectedCategory?.first?.id ?: "",
                request = buildUseCaseParams()
            )
        }.getOrNull()

        nextPageLink = response?.nextLink
        return response?.items?.filterIsInstance<Model>()
    }

    /**
     * The order is fixed. LocationFilter is left out when a regionId is given, which gives 6
     * entries; with a null or empty regionId there are 7.
     */
    private fun buildFilterList(regionId: String?): List<FilterType> {
        return buildList {
            add(FilterType.Sort(listOf(FilterType.Sort.Type.POPULAR, FilterType.Sort.Type.MAX_SCORE, FilterType.Sort.Type.OPENED_AT)))
            add(FilterType.BodyPartsFilter(
                FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA
            ))

            // regionId가 없을 때만 지역 필터 추가
            if (regionId.isNullOrEmpty()) {
                add(FilterType.LocationFilter())
            }

            add(FilterType.HospitalEventStatusFilter())
            add(FilterType.KakaoFilter())
            add(FilterType.DoctorEventStatusFilter())
            add(FilterType.SpecialistFilter())
            add(FilterType.CctvFilter())
        }
    }
    /**
     * [CategoryAdHospital] 로 감싸져 있는 리스트 아이템들의 위 아래에 [SeparatorLine] 추가.
     */
    private fun List<Model>.insertAdSeparators(): List<Model> {
        // Example: [A, Ad, B] becomes [A, Sep, Ad, Sep, B]. Two adjacent ads get two separators
        // between them, and each separator is a new instance.
        return mutableListOf<Model>().apply {
            this@insertAdSeparators.forEach { item ->
                if (item is CategoryAdHospital) {
                    val separatorLine = SeparatorLine(MAX_SPAN, R.color.ad_separator)
                    separatorLine.composeSeparatorColor = SemanticColorToken.Divider.default
                    add(separatorLine)
                }
                add(item)
                if (item is CategoryAdHospital) {
                    val separatorLine = SeparatorLine(MAX_SPAN, R.color.ad_separator)
                    separatorLine.composeSeparatorColor = SemanticColorToken.Divider.default
                    add(separatorLine)
                }
            }
        }
    }

    /**
     * "더보기" 버튼이 들어있는 아이템의 배경 색상을 변경해줍니다.
     *
     * 리스트에서 [ContentMore] 타입의 아이템을 찾아 배경색을 흰색으로 설정합니다.
     */
    private fun List<Model>.styleMoreCell() :List<Model>{
        (this.firstOrNull { it is ContentMore }as? ContentMore)?.apply {
            // Only the first ContentMore in the list is changed; any later ones keep their
            // background.
            backgroundColor = "#ffffff" // @Color.WHITE
        }
        return this
    }

    private fun buildUseCaseParams() : GetHospitalListUseCase.HospitalListRequest {
        // Null category slots are dropped, and each depth is then found by scanning the remaining
        // ones. Example: first is DEPTH_2 "a" and second is DEPTH_3 "b", which gives main "a", mid
        // "b" and sub null. With no DEPTH_2 category, main falls back to first's id.
        val currentSelectedCategories = listOfNotNull(
            selectedCategory?.first,
            selectedCategory?.second,
            selectedCategory?.third
        )
        val currentSelectedCategory = selectedCategory
        // mainCategoryId prefers the depth-2 category id and falls back to the first category. Depth
        // 3 maps to midCategoryId and depth 4 to subCategoryId, each null when not selected.
        val deepCategory2 = currentSelectedCategories.find { c -> c.depth == CategoryDepth.DEPTH_2 }
        return GetHospitalListUseCase.HospitalListRequest(
            mainCategoryId = deepCategory2?.id ?: currentSelectedCategory?.first?.id,
            midCategoryId = currentSelectedCategories.find { c -> c.depth == CategoryDepth.DEPTH_3 }?.id,
            subCategoryId = currentSelectedCategories.find { c -> c.depth == CategoryDepth.DEPTH_4 }?.id,
            serviceType = serviceType,
            selectedFilters = visibleFilters.toParams(),
            isFromMain = _uiState.value.pageState.isFromMain,
            regionId = _uiState.value.pageState.regionId,
            // 병원 리스트 인기보기 Hackle A/B Test variation
            popularEventsVariation = hackleVariation
        )
    }

    /**
     * 현재 선택된 카테고리에 따라 표시할 필터들을 반환합니다.
     */
    val visibleFilters: List<FilterDataV6>
        get() {
            // Recomputed on every access from filterData against the deepest selected category.
            // Both the request params and the impression config read it.
            return filterData.filter { item ->
                item.matchesCategory(
                    favoriteCategory = selectedCategory?.deepest
                )
            }
        }

    fun setSelectedCategory(currentCategory: CategoryViewModel.UiState.SelectedCategories?) {
        // The equality guard keeps a repeated selection from triggering a reload or a scroll
        // reset.
        if(selectedCategory == currentCategory) return // 새로 선택된 카테고리가 기존에 선택된 카테고리와 같을 때 실행하지 않는다.

        selectedCategory = currentCategory
        // boolState is set true when the refresh starts and false when it ends, so observers can
        // show loading in between.
        refresh(
            startHandler = Runnable { boolState.value = true },
            endHandler = Runnable { boolState.value = false },
        )
        // tryEmit does not suspend; the extra buffer slot lets it succeed while the collector is
        // busy.
        scrollToIndexEvent.tryEmit(0)
    }

    fun setFilterData(newFilters: List<FilterDataV6>) {
        // Same guard as setSelectedCategory: unchanged filter data causes no reload and no scroll.
        if(filterData == newFilters) return

        filterData = newFilters
        refresh(
            startHandler = Runnable { boolState.value = true },
            endHandler = Runnable { boolState.value = false },
        )
        scrollToIndexEvent.tryEmit(0)
    }

    override fun nextPage(
        onFinish: Runnable?
    ) {
        val nextPage = nextPageLink
        // With no link left, only onFinish runs, so the caller's paging indicator still ends.
        if (nextPage.isNullOrEmpty()) {
            runCallback(onFinish)
            return
        }

        // From main, no params are sent and only the next link drives the request; otherwise the
        // current category and filter params go with it.
        val params = buildUseCaseParams().takeIf { it.isFromMain.not() }
        launch("FETCH LIST") {
            // An exception skips the append and leaves nextPageLink unchanged, so the same page
            // can be requested again.
            runCatching {
                getPagedListUseCase(nextPage, params)
            }.onSuccess { response ->
                val nextPageItems = response?.items?.filterIsInstance<Model>()?.toMutableList() ?: mutableListOf()

                //CategoryAdHospital 대체 타이틀 추가
                val adsHospital = nextPageItems.filterIsInstance<CategoryAdHospital>()
                adsHospital.forEach { adHospital ->
                    adHospital.data.forEach{ data ->
                        data.category = selectedCategory?.deepest?.displayName
                        data.appServiceType = serviceType
                    }
                    adHospital.appServiceType = serviceType
                }

                //병원 등록
                if(nextPageItems.isNotEmpty() && response?.nextLink.isNullOrEmpty()){
                    nextPageItems.add(HospitalRegister())
                }

                appendData(nextPageItems.insertAdSeparators().styleMoreCell())
                // A null response or null link leaves nextPageLink null, and the next call to
                // nextPage stops early.
                nextPageLink = response?.nextLink
            }
            // Runs on both success and failure.
            runCallback(onFinish)
        }
    }

    /**
     * Only stores the filters for impression parameters; it triggers no reload.
     */
    fun setFilters(filters: List<FilterType>) {
        selectedFilters = filters
    }

    /**
     * 리스트의 impression 기본 설정을 반환합니다.
     *
     * @return impression 설정
     *
     */
    override fun defaultConfig(): ImpressionInjectionConfig {
        // main_category may be null when nothing is selected. Filter query params are added last,
        // so their values replace any key that is also in this map.
        val navParams = mapOf(
            "top_category" to serviceType.tabTitle,
            "main_category" to (selectedCategory?.first?.name)
        ) + selectedFilters.toQueryParams(visibleFilters)

        // Impression sections are grouped by header title up to the next separator line, which
        // includes the separators placed around ads.
        val sectionStrategy = SectionStrategy.SectionHeaderTitleUntilSeparatorLine()

        return UblNavigation.MAIN_SERVICE_HOSPITAL
            .snapshot(navParams)
            .let { nav ->
                ImpressionInjectionConfig(
                    sectionStrategy = sectionStrategy,
                    defaultNavigation = nav
                )
            }

    }
}
