/*
 * Loads a paged hospital list for the treatments service, filtered by a selected hospital category
 * and by user-chosen filters, and exposes the page state as one StateFlow. On creation it fetches
 * the category list, which makes the first category current and seeds the default filters. Any
 * later change to the selected filters or the current category triggers a refresh, and getDataList
 * builds the request URL and query and appends the parsed models. Deep-link events from the event
 * bus can switch the current category, waiting for the categories to load first if needed. Filter
 * selections are stored per category, and only those matching the current category are sent.
 */
package com.ixverel.beautyplastic.viewmodel.doctor_hospital

import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.compose.EventBus
import com.ixverel.beautyplastic.compose.ReceivedScheme
import com.ixverel.beautyplastic.compose.component.item.ui.tab.FilterController
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.extension.schemeToUrlPath
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.banner.InfoBanner
import com.ixverel.beautyplastic.model.content.category.CategoryAdHospital
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.model.content.hospital.HospitalRegister
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.toParams
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import retrofit2.Call

/**
 * The constructor flags and region are copied once into the initial PageState. A non-empty
 * regionId removes the location filter and is sent as the locations[] query value on every list
 * request.
 */
class HospitalTreatmentsComposeViewModel(
    customBinders: List<DataBinder<out Model>> = listOf(),
    isShowCategories: Boolean = true,
    isShowFilterContainer: Boolean = true,
    isFromMain: Boolean = true,
    regionId: String?,
    regionName: String?,
) : DataListViewModel(customBinders) {
    /**
     * An immutable snapshot of the screen. Every change goes through copy inside
     * _hospitalUiState.update, so collectors of one sub-field see a new value only when that field
     * changes.
     */
    data class HospitalTreatmentsUiState(
        val pageState: PageState = PageState(),
        val pageFilter: PageFilter = PageFilter(),
        val pageCategory: PageCategory = PageCategory(),
    ) {
        data class PageState(
            val isShowCategories: Boolean = true,
            val isShowFilterContainer: Boolean = true,
            val isFromMain: Boolean = true,
            val regionId: String? = null,
            val regionName: String? = null,
        )

        data class PageFilter(
            val allFilters: List<FilterType> = listOf(),
            val selectedFilters: List<FilterDataV6> = listOf(),
        )

        /**
         * The current category is compared by data-class equality, so currentCategoryIndex is -1
         * when nothing is selected or the selection is no longer in the list.
         */
        data class PageCategory(
            val hospitalCategories: List<FavoriteCategory> = listOf(),
            val currentCategory: FavoriteCategory? = null,
        ) {
            val currentCategoryIndex: Int
                get() = hospitalCategories.indexOfFirst {
                    it == currentCategory
                }

            val subHospitalCategories: List<FavoriteCategory>
                get() = currentCategory?.subCategories ?: listOf()
        }
    }

    private val _hospitalUiState = MutableStateFlow(
        HospitalTreatmentsUiState(
            pageState = HospitalTreatmentsUiState.PageState(
                isShowCategories = isShowCategories,
                isShowFilterContainer = isShowFilterContainer,
                isFromMain = isFromMain,
                regionId = regionId,
                regionName = regionName
            ),
            pageFilter = HospitalTreatmentsUiState.PageFilter(
                allFilters = getFilters(regionId)
            ),
            pageCategory = HospitalTreatmentsUiState.PageCategory()
        )
    )
    val hospitalTreatmentsUiState: StateFlow<HospitalTreatmentsUiState> =
        _hospitalUiState
    /**
     * Emits an empty lambda after a final page loads from a URL that differs from the last
     * successful one. replay = 1 means a collector that subscribes late still receives the latest
     * emission.
     */
    val sendEventTracker = MutableSharedFlow<() -> Unit>(replay = 1)
    private val currentCategory: FavoriteCategory?
        get() = _hospitalUiState.value.pageCategory.currentCategory
    /**
     * Holds the in-flight list request so the next getDataList can cancel it before starting
     * another.
     */
    private var listApi: Call<String>? = null
    /**
     * The resolved URL of the last successful list request. It is compared against the new URL to
     * decide whether sendEventTracker fires.
     */
    private var lastRequestUrl: String? = null
    /**
     * True while the CCTV info banner is in the list. It lets a refresh re-add the banner even
     * though the session already records it as shown.
     */
    var isCctvBannerShowingNow = false

    /**
     * Selections are kept per category. Entries that match the current category are dropped and
     * replaced by the new ones, and entries for other categories survive. For example, with
     * [a(cat1), b(cat2)] on cat1 and a new selection [c], the result is [b, c].
     */
    val filterController = FilterController(
        selectedFiltersListener = { newSelectedFilters ->
            val lastSelectedFilters = _hospitalUiState.value.pageFilter.selectedFilters
            if (lastSelectedFilters != newSelectedFilters) {
                val updateFilters =
                    lastSelectedFilters.filter { filter -> !filter.matchesCategory(favoriteCategory = currentCategory) }
                        .plus(newSelectedFilters)
                _hospitalUiState.update { currentState ->
                    currentState.copy(
                        pageFilter = currentState.pageFilter.copy(selectedFilters = updateFilters)
                    )
                }

            }
        },
    )

    /**
     * The collectors start before the category fetch, so the state update from the fetch reaches
     * collectRefreshState and triggers the first list load.
     */
    init {
        collectHospitalCategories()
        collectRefreshState()
        fetchFavoriteCategories()
        EventBus.eventFlow
            .filterIsInstance<ReceivedScheme.DoctorHospitalScreen>()
            .onEach {
                collectHospitalScreenScheme(it)
            }
            .launchIn(viewModelScope)
    }

    /**
     * Returns seven filter types, or six when a region is fixed, because Locations is added only
     * for a null or empty regionId. createInitialSelectedFilters also calls this to locate the
     * HospitalEventStatus entry.
     */
    internal fun getFilters(regionId: String?): List<FilterType> {
        return buildList {
            add(
                FilterType.Sort(
                    types = listOf(
                        FilterType.Sort.Type.POPULAR,
                        FilterType.Sort.Type.MAX_SCORE,
                        FilterType.Sort.Type.OPENED_AT
                    )
                )
            )
            add(FilterType.BeautyProblem(FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA))
            if (regionId.isNullOrEmpty()) {
                add(FilterType.Locations())
            }
            add(FilterType.HospitalEventStatus())
            add(FilterType.DoctorEventStatus())
            add(FilterType.Specialist())
            add(FilterType.Cctv())
        }
    }

    /**
     * Wraps every CategoryAdHospital item in an 8-sized grey separator on both sides. For example,
     * [A, Ad, B] becomes [A, Sep, Ad, Sep, B], and other models pass through unchanged.
     */
    override fun parseModels(jsonString: String?): MutableList<Model> {
        return super.parseModels(jsonString).let {
            mutableListOf<Model>().apply {
                for (value in it) {
                    val isContentAd = value is CategoryAdHospital
                    if (isContentAd) add(SeparatorLine(8, R.color.grey_100))
                    add(value)
                    if (isContentAd) add(SeparatorLine(8, R.color.grey_100))
                }
            }
        }
    }

    /**
     * Clearing the category list removes fetchFavoriteCategories' early return so the categories
     * can be fetched again. With no current category, getDataList returns without requesting.
     */
    fun clearPageCategory() {
        _hospitalUiState.update { currentState ->
            currentState.copy(
                pageFilter = currentState.pageFilter.copy(selectedFilters = emptyList()),
                pageCategory = currentState.pageCategory.copy(
                    hospitalCategories = emptyList(),
                    currentCategory = null,
                )
            )
        }
    }

    /**
     * Runs at most once while categories are held. A successful response replaces the selected
     * filters with the initial defaults and makes the first category current, which the combined
     * collector turns into a refresh.
     */
    fun fetchFavoriteCategories() {
        if (_hospitalUiState.value.pageCategory.hospitalCategories.isNotEmpty()) {
            return
        }
        val query: HashMap<String, String?> = hashMapOf(
            "service" to "TREATMENTS",
        )
        request(
            DataRequestService.api()
                .getUrl(url = "hospitals/meta/categories", HashMap<String, Any>(query.filterNotNull())),
            successHandler = { response ->
                try {
                    // The response is expected to be an object with a categories array. A missing
                    // field or an empty array makes this or categories.first() throw, and the
                    // state is then left unchanged.
                    val categories = JsonParser.parseString(response.body())
                        .asJsonObject.get("categories").asJsonArray.map {
                            GsonUtil.getDateConvertGson().fromJson(it.toString(), FavoriteCategory::class.java)
                        }
                    _hospitalUiState.update { currentState ->
                        currentState.copy(
                            pageFilter = currentState.pageFilter.copy(
                                selectedFilters = createInitialSelectedFilters()
                            ),
                            pageCategory = currentState.pageCategory.copy(
                                hospitalCategories = categories,
                                currentCategory = categories.first(),
                            )
                        )
                    }
                } catch (e: Exception) {
                }
            },
            allowSameRequestDuplication = true,
        )
    }

    /**
     * An out-of-range index returns without calling the listener. Otherwise the listener runs for
     * the tapped category even when it was already current, and a category change triggers a
     * refresh.
     */
    fun selectCategoriesTab(index: Int, listener: (index: Int, Category) -> Unit) {
        val category = getCategoryAt(index) ?: return
        if (currentCategory != category) _hospitalUiState.update { currentState ->
            currentState.copy(pageCategory = currentState.pageCategory.copy(currentCategory = category))
        }
        listener(index, category)
    }

    /**
     * Changes the first ContentMore in place to a white background and returns the same list.
     */
    private fun applyContentMoreBackground(dataList: List<Model>): List<Model> {
        dataList.firstOrNull { it is ContentMore }?.let {
            (it as ContentMore).backgroundColor = "#ffffff"
        }
        return dataList
    }

    /**
     * Only the instance dataList is read here, not the page just parsed. The banner is therefore
     * added only when the list is still empty and the new page has items. It is skipped if the
     * session has already shown it, unless it is currently showing.
     */
    private fun checkCctvBanner(isVisible: Boolean) {
        if (dataList.isEmpty() && isVisible) {
            if (SessionHelper.isHospitalTreatmentsCctvBannerShown() && !isCctvBannerShowingNow) {
                return
            }

            val cctvBanner = InfoBanner().apply {
                bannerIconId = R.drawable.ic_cctv_wh_xs
                bannerText = "대리수술안심존이란?"
                textColor = ContextCompat.getColor(Global.appContext, R.color.primary_700)
                buttonIconId = R.drawable.ic_searchbar_close_sm
                bannerDescription = "수술과정 CCTV 촬영 영상을 환자들에게\n투명하게 공개하는데 동참한 의료기관이예요."
                buttonColor = ContextCompat.getColor(Global.appContext, R.color.grey_600)
            }
            // Closing the banner removes it from the list and clears the flag, so later refreshes
            // do not bring it back.
            cctvBanner.buttonListener = {
                removeModel(cctvBanner)
                isCctvBannerShowingNow = false
            }
            dataList.add(cctvBanner)
            SessionHelper.setHospitalTreatmentsCctvBannerShown(true)
            isCctvBannerShowingNow = true
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun collectHospitalCategories() {
        _hospitalUiState.map { it.pageCategory.hospitalCategories }
            .onEach { categories ->
                _hospitalUiState.update { currentState ->
                    currentState.copy(pageCategory = currentState.pageCategory.copy(hospitalCategories = categories))
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Only treatments-service hospital-screen events that carry a category id are handled. The
     * target category is the one with a matching id, falling back to the current category and then
     * to the first one.
     */
    private suspend fun collectHospitalScreenScheme(screenEvent: ReceivedScheme.DoctorHospitalScreen) {
        if (screenEvent.serviceType != AppServiceType.Type.TREATMENTS || screenEvent.screenType != DoctorHospitalViewModel.ScreenType.HOSPITAL) {
            return
        }
        if (screenEvent.categoryId == null) return
        if (_hospitalUiState.value.pageCategory.hospitalCategories.isNotEmpty()) {
            val categories = _hospitalUiState.value.pageCategory.hospitalCategories
            _hospitalUiState.update { currentState ->
                currentState.copy(
                    pageCategory = currentState.pageCategory.copy(
                        currentCategory = categories.firstOrNull { it.id == screenEvent.categoryId } ?: currentCategory ?: categories.firstOrNull()
                    )
                )
            }
        } else {
            // Wait until the categories have been loaded
            val categories =
                _hospitalUiState.map { it.pageCategory.hospitalCategories }
                    .filter { it.isNotEmpty() }
                    .first()
            _hospitalUiState.update { currentState ->
                currentState.copy(
                    pageCategory = currentState.pageCategory.copy(
                        currentCategory= categories.firstOrNull { it.id == screenEvent.categoryId } ?: currentCategory ?: categories.firstOrNull()
                    )
                )
            }
        }
    }

    /**
     * combine emits once both mapped flows have values and again whenever either one changes. The
     * initial emission therefore also calls refresh, which does nothing while no category is
     * current.
     */
    @Suppress("UNCHECKED_CAST")
    private fun collectRefreshState() {
        combine(
            _hospitalUiState.map { it.pageFilter.selectedFilters }.distinctUntilChanged(),
            _hospitalUiState.map { it.pageCategory.currentCategory }.distinctUntilChanged()
        ) { selectedFilters: List<FilterDataV6>, currentCategory: FavoriteCategory? ->
            selectedFilters to currentCategory
        }
            .onEach {
                refresh(
                    startHandler = { composeRefreshState.value = true },
                    endHandler = { composeRefreshState.value = false },
                )
            }
            .launchIn(viewModelScope)
    }

    /**
     * From the main screen this yields one preselected entry, the HospitalEventStatus filter with
     * value true under its first key. Otherwise no filter is preselected.
     */
    private fun createInitialSelectedFilters(
        isFromMain: Boolean = _hospitalUiState.value.pageState.isFromMain,
        regionId: String? = _hospitalUiState.value.pageState.regionId
    ): List<FilterDataV6> {
        return if (isFromMain) {
            getFilters(regionId)
                .filterIsInstance<FilterType.HospitalEventStatus>()
                .map {
                    FilterDataV6(key = it.toFilterDataV6Key().first(), value = true, it.name)
                }
        } else {
            emptyList()
        }
    }

    private fun getCategoryAt(position: Int): FavoriteCategory? {
        val categories = _hospitalUiState.value.pageCategory.hospitalCategories
        return categories.getOrNull(position)
    }

    /**
     * Used both for the request parameters and by callers that need the current category's
     * selections.
     */
    fun filterSelectedValueByCategoryId(): List<FilterDataV6> {
        val selectedFilters = _hospitalUiState.value.pageFilter.selectedFilters
        return selectedFilters.filter { it.matchesCategory(this.currentCategory) }
    }

    /**
     * Returns early while no category is current. Otherwise it cancels the previous request and
     * sends service=TREATMENTS plus the current category's filter parameters, adding
     * is_from_main=false only when not opened from main.
     */
    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?,
    ) {
        val currentCategory = this.currentCategory ?: return
        val isFromMain = hospitalTreatmentsUiState.value.pageState.isFromMain
        val regionId = hospitalTreatmentsUiState.value.pageState.regionId
        listApi?.let { cancelRequest(it) }
        val filters: List<FilterDataV6> = filterSelectedValueByCategoryId()
        val query: MutableMap<String, Any?> = hashMapOf<String, Any?>(
            "service" to "TREATMENTS",
        ).plus(filters.toParams()).toMutableMap().apply {
            if (!isFromMain) {
                this["is_from_main"] = false
            }
            if (!regionId.isNullOrEmpty()) {
                this["locations[]"] = regionId
            }
        }
        // Picks the URL in priority order: the pagination nextLink, then the category's scheme
        // converted to a URL path, then hospitals/categories/{id}. Null query values are stripped
        // in every case.
        val url = when {
            !nextLink.isNullOrEmpty() -> {
                DataRequestService.api()
                    .getUrl(url = nextLink, ProxyRetrofitQueryMap(query.filterNotNull()))
            }

            !currentCategory.scheme.isNullOrEmpty() -> {
                val scheme = currentCategory.scheme
                DataRequestService.api().getUrl(
                    scheme?.schemeToUrlPath(),
                    ProxyRetrofitQueryMap(query.filterNotNull())
                )
            }

            else -> {
                DataRequestService.api().getUrl(
                    "hospitals/categories/${currentCategory.id ?: ""}",
                    ProxyRetrofitQueryMap(query.filterNotNull())
                )
            }
        }

        // hasNextPage is read before the request, so the tracker check refers to the state when
        // the request was built.
        val hasNextPage = hasNextPage()
        listApi = request(
            url,
            startHandler = startHandler,
            successHandler = { response ->
                runCallback(successHandler)
                val dataList = parseModels(response.body())
                val isLast = (url.request().url.toUrl().toString() == lastRequestUrl)
                if (!hasNextPage && !isLast) viewModelScope.launch {
                    sendEventTracker.emit {}
                }
                // 광고 마켓 카테고리 정보 노출
                dataList.filterIsInstance<CategoryAdHospital>().forEach { category ->
                    category.data.forEach {
                        // Each ad item is tagged with the current category's display name and the
                        // treatments service type. The category captured when the request was
                        // built is the one used.
                        it.category = currentCategory.displayName
                        it.appServiceType = com.ixverel.beautyplastic.manager.AppServiceType.Type.TREATMENTS
                    }
                    category.appServiceType = com.ixverel.beautyplastic.manager.AppServiceType.Type.TREATMENTS
                }
                checkCctvBanner(dataList.isNotEmpty())
                if (dataList.isNotEmpty()) {
                    // A HospitalRegister item is appended to a non-empty page only when nextLink
                    // is empty at this point.
                    if (nextLink.isNullOrEmpty()) dataList.add(HospitalRegister())
                }
                appendDataList(applyContentMoreBackground(dataList))
                lastRequestUrl = url.request().url.toUrl().toString()
            },
            endHandler = endHandler,
            allowSameRequestDuplication = true,
            showLoading = !hasNextPage(),
        )
    }
}
