/*
 * A view model for a paged, filterable list of events under one category, keeping the whole screen
 * in a single MutableStateFlow of UiState: title, category tabs, filters and a loading flag.
 * fetchSubCategories loads the category tree and sets currentCategory. observePageChanged turns
 * category and filter changes into clearing the list, tracking events and filter snapshots. For
 * every category id after the first, it also calls fetchFilters. requestData builds query
 * parameters from the effective filters and initData, picks an endpoint, and appends parsed items
 * while following nextPageLink.
 */
package com.ixverel.beautyplastic.viewmodel.event

import androidx.lifecycle.viewModelScope
import network.ApiServiceFactory
import app.core.ModelBinder
import com.ixverel.beautyplastic.domain.usecase.category.GetEventCategoryUseCase
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.domain.usecase.event.GetEventCrmExhibitionFilterUseCase
import com.ixverel.beautyplastic.extension.orElseIfBlank
import com.ixverel.beautyplastic.extension.parseUri
import com.ixverel.beautyplastic.extension.stripScheme
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.Region
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.FilterQueryUtils
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import com.ixverel.beautyplastic.viewmodel.enqueueRequest
import app.ui.CollectionUtils
import subscriptions.addTo
import impressions.ImpressionInjectionConfig
import impression.LayoutAlgorithmStrategy
import impressions.SectionStrategy
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import region.ListRefreshBus
import app.region.RegionGroupCache
import retrofit2.Call
import retrofit2.Response

class SubCategoryEventListComposeViewModel(
    customBinders: List<ModelBinder<out Model>> = emptyList(),
    val serviceType: AppServiceType.Type,
    val initData: SubCategoryEventListPageData,
    private val getEventCategoryUseCase: GetEventCategoryUseCase,
    private val regionGroupMetaUseCase: RegionGroupCache = RegionGroupCache(),
    private val getEventCrmExhibitionFilterUseCase: GetEventCrmExhibitionFilterUseCase = GetEventCrmExhibitionFilterUseCase(
        ApiServiceFactory.create(ServerUrlConfig.getRetrofit())
    ),
) : DataListViewModel(customBinders) {
    /**
     * Holds the list request in flight; requestData cancels it before starting another, so at most
     * one request from this view model runs at a time.
     */
    private var currentCall: Call<String>? = null

    /**
     * The filters in effect for the current category, as computed by PageFilter.filterItemsFor,
     * published through filterSnapshots.
     */
    data class FilterSnapshot(
        val selectedFilters: List<FilterDataV6>,
    )

    data class UiState(
        val title: String = "",
        val pageCategory: PageCategory = PageCategory(),
        val pageFilter: PageFilter = PageFilter(),
        val pageContent: PageContent = PageContent(),
    ) {
        data class PageCategory(
            val categories: List<FavoriteCategory> = emptyList(),
            val currentCategory: FavoriteCategory? = null,
        ) {
            /**
             * Found by equality against currentCategory and falls back to 0 when the current
             * category is null or absent; e.g. categories [A, B, C] with B current give 1.
             */
            val selectedIndex: Int
                get() = categories.indexOfFirst { it == currentCategory }.takeIf { it != -1 } ?: 0
        }

        data class PageFilter(
            val filterItems: List<FilterType> = emptyList(),
            val commonFilters: List<FilterDataV6> = emptyList(),
            val categoryFilters: Map<String, List<FilterDataV6>> = emptyMap(),
        ) {
            /**
             * Common filters always apply, and category-specific ones are added under the current
             * category's id; e.g. common [sort] and categoryFilters["12"] = [x] give [sort, x] for
             * id "12", and a null category or id gives only [sort].
             */
            fun filterItemsFor(currentCategory: FavoriteCategory?): List<FilterDataV6> {
                val id = currentCategory?.id ?: return commonFilters
                return commonFilters + (categoryFilters[id] ?: emptyList())
            }
        }

        data class PageContent(
            val serviceType: AppServiceType.Type = AppServiceType.Type.SURGERY,
            val isLoading: Boolean = false,
        )
    }

    // 트래킹 작업 전달용 SharedFlow (마지막 1건 유지)
    val trackingEvents = MutableSharedFlow<() -> Unit>(replay = 1)

    // 필터 변경 감지용 SharedFlow
    private val filterSnapshotFlow = MutableSharedFlow<FilterSnapshot>(extraBufferCapacity = 8)
    /**
     * Replay is 0, so a snapshot emitted while nothing collects is not delivered later.
     */
    val filterSnapshots: SharedFlow<FilterSnapshot> = filterSnapshotFlow.asSharedFlow()

    /**
     * A null initData.initialFilter gives empty common filters through listOfNotNull, and
     * serviceType is copied into the page content that later reads use.
     */
    private val state = MutableStateFlow(
        UiState(
            pageFilter = UiState.PageFilter(
                commonFilters = listOfNotNull(initData.initialFilter),
                categoryFilters = emptyMap(),
            ),
            pageContent = UiState.PageContent(serviceType = serviceType),
        )
    )

    /**
     * The same flow as state, exposed read-only, so reads of uiState.value and state.value see
     * identical data.
     */
    val uiState: StateFlow<UiState> = state

    init {
        // Starts the state collectors at construction, so the very first category set is already
        // observed.
        observePageChanged()
    }

    /**
     * Uses tryEmit so it can run from non-suspending callbacks; its Boolean result is ignored, so
     * a snapshot that does not fit the buffer is dropped.
     */
    private fun emitFilterSnapshot() {
        val pageFilter = state.value.pageFilter
        val currentCategory = state.value.pageCategory.currentCategory
        filterSnapshotFlow.tryEmit(
            FilterSnapshot(
                selectedFilters = pageFilter.filterItemsFor(currentCategory),
            )
        )
    }

    /**
     * Only the id matters downstream: setting a category whose id equals the current one is
     * filtered out by distinctUntilChanged in observePageChanged.
     */
    fun setCategory(category: FavoriteCategory) {
        state.update {
            it.copy(
                pageCategory = it.pageCategory.copy(
                    currentCategory = category,
                ),
            )
        }
    }

    override fun startLoading() {
        // Calls the base loading logic first, then mirrors the flag into the page content for the
        // UI.
        super.startLoading()
        state.update {
            it.copy(
                pageContent = it.pageContent.copy(isLoading = true)
            )
        }
    }

    /**
     * 카테고리별 필터 조회
     */
    fun fetchFilters() {
        // The loading flag is raised before the coroutine and cleared at the end of it, or by the
        // early exit below, so it is reset whether the exhibition lookup succeeds or fails.
        startLoading()
        val currentCategory = state.value.pageCategory.currentCategory
        val service = state.value.pageContent.serviceType
        // Prepayment event categories get only popular and recent sorting; all others get six sort
        // orders.
        val sortFilter = if (currentCategory?.isPrepaymentEventCategory == true) {
            FilterType.PrepaymentEventSortFilter(
                listOf(
                    FilterType.Sort.Type.POPULAR,
                    FilterType.Sort.Type.RECENT
                )
            )
        } else {
            FilterType.Sort(
                listOf(
                    FilterType.Sort.Type.POPULAR,
                    FilterType.Sort.Type.RECENT,
                    FilterType.Sort.Type.REVIEW_COUNT,
                    FilterType.Sort.Type.MAX_SCORE,
                    FilterType.Sort.Type.LOW_PRICE,
                    FilterType.Sort.Type.HIGH_PRICE
                )
            )
        }
        val isPrepaymentEvent: Boolean = currentCategory?.isPrepaymentEventCategory
            ?: false
        // Order matters for display, e.g. a TREATMENTS service with no region and a normal
        // category without paymentBlock yields Sort, BodyParts, Location, Price, EventPayment,
        // Kakao.
        val baseFilters = mutableListOf<FilterType>().apply {
            add(sortFilter)
            if (!isPrepaymentEvent) {
                add(FilterType.BodyPartsFilter(FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA))
            }
            // The location filter is offered only when no region is fixed or the region id is "0".
            if (initData.region == null || initData.region?.id == "0") {
                add(FilterType.LocationFilter())
            }

            add(FilterType.PriceFilter())

            if (!isPrepaymentEvent) {
                if (initData.region == null &&
                    service == AppServiceType.Type.TREATMENTS &&
                    currentCategory?.paymentBlock == null
                ) {
                    add(FilterType.EventPaymentFilter())
                }
                add(FilterType.KakaoFilter())
            }
        }.toList()
        viewModelScope.launch {
            // 전시회 필터 조회
            runCatching {
                // Exhibition filters are fetched only for a non-region, non-prepayment list.
                if (initData.region != null || isPrepaymentEvent) {
                    emptyList<FilterType>()
                } else {
                    // Without an initial category, the coroutine stops loading and exits, so
                    // filterItems keeps its previous value and even the base filters are not
                    // applied.
                    val categorizable = initData.category ?: return@launch stopLoading()
                    getEventCrmExhibitionFilterUseCase.fetchByServiceAndPrepayment(
                        service,
                        categorizable
                    )
                }
            }.onSuccess { exhibitionFilters ->
                // 카테고리 전용 필터 타입
                val subCategories: List<FilterType> = currentCategory?.filterTypes ?: emptyList()
                // Final order is base filters, then the category's own filter types, then
                // exhibition filters; on failure this update is skipped.
                state.update {
                    it.copy(
                        pageFilter = it.pageFilter.copy(
                            filterItems = baseFilters + subCategories + exhibitionFilters,
                        ),
                    )
                }
            }
            stopLoading()
        }
    }

    /**
     * 'pageCategory'에 서브 카테고리(및 자기 자신) 설정. 선택된 카테고리는 초기 서브 카테고리 ID와 일치하는 값, 없으면 조회한 카테고리.
     */
    fun fetchSubCategories() {
        // Prefers the current category's id and falls back to the initial category's; with neither
        // it returns without starting loading.
        val category = state.value.pageCategory.currentCategory
        val categoryId = category?.id
            ?: initData.category?.id
            ?: return

        val service = state.value.pageContent.serviceType

        startLoading()

        viewModelScope.launch {
            runCatching {
                // A thrown error is caught by runCatching and skips the state update, but the
                // title update and stopLoading still run.
                getEventCategoryUseCase.fetch(service, categoryId)
            }.onSuccess { apiResult: FavoriteCategory? ->
                val targetSubCategory: FavoriteCategory? =
                    apiResult?.subCategories?.firstOrNull {
                        // The current category becomes the subcategory whose id equals
                        // initData.subCategoryId, or the fetched parent when none matches.
                        it?.id == initData.subCategoryId
                    } ?: apiResult

                // Null entries in the response are dropped before building the tab list.
                val subCategories = apiResult?.subCategories?.filterNotNull() ?: emptyList()

                state.update {
                    it.copy(
                        pageCategory = it.pageCategory.copy(
                            categories = if (subCategories.isNotEmpty() &&
                                (targetSubCategory == null || !targetSubCategory.isPrepaymentEventCategory)
                            ) {
                                // Tabs are the parent, rebuilt by createFavoriteCategory, followed
                                // by its subcategories; they are shown only when subcategories
                                // exist and the target is not a prepayment category, otherwise the
                                // tab list is empty.
                                listOf(
                                    FavoriteCategory.createFavoriteCategory(apiResult)
                                ) + subCategories
                            } else {
                                emptyList()
                            },
                            currentCategory = targetSubCategory,
                        )
                    )
                }
            }

            // Runs after the category update, so the title is derived from the newly selected
            // category.
            updateTitle()
            stopLoading()
        }
    }

    override fun stopLoading() {
        // Clears the base loading state and the UI flag together, matching startLoading.
        super.stopLoading()
        state.update {
            it.copy(
                pageContent = it.pageContent.copy(isLoading = false)
            )
        }
    }

    /**
     * 서브 리스트 조회 이벤트 트래킹 작업을 발행
     */
    fun sendViewEventSubList(): Job = viewModelScope.launch {
        // The service type is captured when the job runs; the emitted lambda reads categories and
        // filters only when a collector invokes it, and replay 1 lets a late collector still
        // receive the last one.
        val type = state.value.pageContent.serviceType
        trackingEvents.emit { trackViewEvent(type) }
    }

    private fun trackViewEvent(
        serviceType: AppServiceType.Type,
    ) {
        val pageCategory = state.value.pageCategory.currentCategory
        // Based on the initial category, not the currently selected one.
        val isPepay = initData.category?.isPrepaymentEventCategory == true
        val seen = selectedFilters(
            FilterDataV6.Key.EXHIBITIONS,
            FilterDataV6.Key.PREPAYMENT_EXHIBITIONS
        )
        // Only the first selected sort value is reported, from either the regular or the
        // prepayment sort key.
        val sort = selectedFilters(
            FilterDataV6.Key.SORT,
            FilterDataV6.Key.PREPAYMENT_EVENT_SORT
        ).firstOrNull()
        val locations = selectedFilters(FilterDataV6.Key.LOCATIONS)
        val issue = selectedFilters(FilterDataV6.Key.BEAUTY_PROBLEM)
        val price = selectedFilters(FilterDataV6.Key.MIN_PRICE, FilterDataV6.Key.MAX_PRICE)
        val special = selectedFilters(FilterDataV6.Key.SPECIAL_DISCOUNT)
        val kakao = selectedFilters(FilterDataV6.Key.KAKAO)
        val payment = selectedFilters(FilterDataV6.Key.EVENT_PAYMENT)
        // The search query wins when non-empty; otherwise a fixed region gives the MY_REGION tab
        // title, and with neither the title is null.
        val title = initData.query?.takeIf { it.isNotEmpty() }
            ?: initData.region?.let { AppServiceType.Type.MY_REGION.tabTitle }
        val region = initData.region?.name
        // The raw value of the first LOCATIONS base filter, converted to text.
        val region1 = initData.baseFilters.firstOrNull { it.key == FilterDataV6.Key.LOCATIONS }?.value?.toString()

        EventTracker.logEventSubListView(
            serviceType,
            initData.category,
            pageCategory,
            isPepay,
            seen,
            sort,
            locations,
            issue,
            price,
            special,
            kakao,
            payment,
            title,
            region,
            region1,
        )
    }

    /**
     * Reads uiState at call time, so the impression parameters reflect the category and filters
     * current when the config is built.
     */
    override fun defaultConfig() = ImpressionInjectionConfig(
        impSectionStrategy = SectionStrategy.SectionHeaderTitleUntilSeparatorLineStrategy(),
        impLayoutAlgorithmStrategy = LayoutAlgorithmStrategy.ChildOwnCounterStrategy,
        impTrackingStrategy = when (this.uiState.value.pageContent.serviceType) {
            // Only SURGERY and TREATMENTS get a tracking target; any other type yields null and
            // withParam is skipped.
            AppServiceType.Type.SURGERY -> UblNavigation.SURGERY_EVENT_DETAIL
            AppServiceType.Type.TREATMENTS -> UblNavigation.TREATMENTS_EVENT_DETAIL
            else -> null
        }?.withParam(
            mapOf(
                "subcategory_id" to this.uiState.value.pageCategory.currentCategory?.id,
                "service" to if (this.uiState.value.pageContent.serviceType == AppServiceType.Type.SURGERY) {
                    "surgery"
                } else {
                    "treatments"
                }
            ) + FilterQueryUtils.toQueryParams(
                this.uiState.value.pageFilter.filterItems,
                this.uiState.value.pageFilter.filterItemsFor(this.uiState.value.pageCategory.currentCategory)
            )
        ),
        isEventPaymentView = true,
    )

    /**
     * API 실제 패치
     */
    override fun requestData(
        startHandler: Runnable,
        successHandler: Runnable,
        failureHandler: Runnable?,
        endHandler: Runnable
    ) {
        // Dropping the previous call keeps a stale page from being appended after a category or
        // filter switch.
        currentCall?.cancel()

        val category: FavoriteCategory? = uiState.value.pageCategory.currentCategory

        // Picks query parameters by case: fixed region, then prepayment category, then the plain
        // filter map.
        val rawQueryParamMap = run {
            val region = initData.region
            when {
                region != null -> buildQueryParams().toMutableMap().also { queryParameterMap: MutableMap<String, Any?> ->
                    if (category?.isPrepaymentEventCategory == true) {
                        // 예약 가능한 이벤트에서 [서비스(성형, 시술)] 필터를 적용하지 않음
                        queryParameterMap.remove("service")
                    }
                    // A bare return here leaves requestData entirely, so without a category id no
                    // request is sent and none of the handlers run.
                    queryParameterMap["category_id"] = category?.id ?: return
                }.let { CollectionUtils.removeNullValues(it) }

                // The prepayment parameters are added only while the next page path is still the
                // category path.
                category?.isPrepaymentEventCategory == true -> {
                    // 다음 페이지 경로가 카테고리 경로이면 예약 이벤트 파라미터 추가
                    if (nextPageLink?.contains("/events/categories") == true) {
                        buildQueryParams().toMutableMap().also { queryParameterMap ->
                            queryParameterMap["event_payment"] = true
                            queryParameterMap["prepayment_event_category_id"] = category?.id ?: return
                        }.let { CollectionUtils.removeNullValues(it) }
                    } else {
                        buildQueryParams()
                    }
                }

                else -> buildQueryParams()
            }
        }

        // The raw map is wrapped in ProxyRetrofitQueryMap before any branch below builds a call
        // from it.
        val queryParamsMap = ProxyRetrofitQueryMap(rawQueryParamMap)

        // Branches are checked in order, so an existing next page always wins; e.g. category id
        // "7", no region, no scheme, not prepayment and no next page give "/events/categories/7".
        val retrofitCall = when {
            hasNextPage() -> {
                ServerUrlConfig.getApiService().getUrlWithParams(nextPageLink, queryParamsMap)
            }

            initData.region != null && category?.isPrepaymentEventCategory == true -> {
                ServerUrlConfig.getApiService().getUrlWithParams(
                    "region_groups/${initData.region?.destinationId}/prepayment_events",
                    queryParamsMap
                )
            }

            initData.region != null -> {
                ServerUrlConfig.getApiService().getUrlWithParams(
                    "region_groups/${initData.region?.destinationId}/events",
                    queryParamsMap
                )
            }

            !category?.scheme.isNullOrEmpty() -> {
                ServerUrlConfig.getApiService().getUrlWithParams(
                    category?.scheme?.stripScheme(),
                    queryParamsMap
                )
            }

            category?.isPrepaymentEventCategory == true -> {
                // Returns without a request when the prepayment category has no id.
                val categoryId = category?.id ?: return
                ServerUrlConfig.getApiService().getUrlWithParams(
                    "/events/categories/0?event_payment=true&prepayment_event_category_id=$categoryId",
                    queryParamsMap
                )
            }

            // The id "-1" selects the general events path instead of a category path.
            category?.id == "-1" -> {
                ServerUrlConfig.getApiService().getUrlWithParams("events", queryParamsMap)
            }

            else -> {
                val categoryId = category?.id ?: return
                ServerUrlConfig.getApiService()
                    .getUrlWithParams("/events/categories/$categoryId", queryParamsMap)
            }
        }

        // The start and end handlers also set boolState to true and false around the request.
        currentCall = enqueueRequest(
            call = retrofitCall,
            runnable1 = {
                runHandler(startHandler)
                boolState.value = true
            },
            consumer = { response: Response<String> ->
                runHandler(successHandler)

                val fetchedList = parseList(response.body())
                if (items.isEmpty() && fetchedList.isNotEmpty() && initData.region?.isCurrentRegion() == true) {
                    // The current-region callout is inserted at the head only on the first page,
                    // when nothing is listed yet and the response is not empty.
                    fetchedList.add(
                        0,
                        Region.copyOf(initData.region).apply {
                            type = Region.ModelType.CELL_CURRENT_REGION_CALLOUT.type
                        }
                    )
                }
                addItems(buildListItems(fetchedList, items.lastOrNull()))
                updateNextPage(response.body())

                val isSubCategoryRequest = response.raw().request.url.toString()
                    .contains("/events/categories")

                if (category?.isPrepaymentEventCategory == true &&
                    isSubCategoryRequest &&
                    !hasNextPage()
                ) {
                    // When a prepayment category's category-path results report no next page, the
                    // next request is pointed at baseUrl/prepayment_events/categories/{id}, so
                    // paging continues into that second source.
                    nextPageLink = Global.instance.baseUrl.parseUri()
                        .buildUpon()
                        .appendPath("prepayment_events")
                        .appendPath("categories")
                        .appendPath(category?.id)
                        .toString()
                }
            },
            runnable2 = {
                runHandler(endHandler)
                boolState.value = false
            },
            hasPageTrack = !hasNextPage(),
        )
    }

    /**
     * 현재 필터 중 주어진 키에 해당하는 값 목록 반환
     */
    private fun selectedFilters(vararg keys: FilterDataV6.Key): List<String> =
        uiState.value.let { state ->
            state.pageFilter.filterItemsFor(state.pageCategory.currentCategory)
                .filter { item -> keys.contains(item.key) }
                .mapNotNull { item -> item.queryValue }
        }

    /**
     * API 파라미터용 Map 을 반환.
     */
    private fun buildQueryParams(): Map<String, Any?> {
        // Later putAll calls overwrite earlier keys, so base filters win over selected filters,
        // which win over service and event_activity; null values are removed at the end.
        val s = uiState.value
        val currentCategory = s.pageCategory.currentCategory

        return mutableMapOf<String, Any?>(
            "service" to s.pageContent.serviceType.name,
            "event_activity" to initData.eventActivity
        ).apply {
            putAll(
                FilterQueryUtils.toQueryMap(
                    FilterQueryUtils.normalizeScoreSort(
                        s.pageFilter.filterItemsFor(currentCategory),
                        initData.region != null
                    )
                )
            )
            // A LOCATIONS base filter with value "0" is skipped so it adds no location constraint.
            putAll(
                FilterQueryUtils.toQueryMap(
                    initData.baseFilters.filterNot { param ->
                        param.key == FilterDataV6.Key.LOCATIONS && param.value == "0"
                    }
                )
            )
        }.let { CollectionUtils.removeNullValues(it) }
    }

    /**
     * 선택된 필터를 공통 필터와 현재 카테고리 전용 필터로 나누어 반영
     */
    fun applyFilters(filters: List<FilterDataV6>) {
        // Filters whose key appears in the current category's filter types are stored under that
        // category's id, and the rest become common; e.g. category keys {a} and filters [a=1,
        // sort=x] give category [a=1] and common [sort=x].
        val category = state.value.pageCategory.currentCategory
        val categoryId = category?.id
        val categoryKeys = category?.filterTypes?.flatMap { it.filterKeys }?.toSet() ?: emptySet()
        val (categoryFilters, commonFilters) = filters.partition { categoryKeys.contains(it.key) }
        state.update {
            it.copy(
                pageFilter = it.pageFilter.copy(
                    commonFilters = commonFilters,
                    categoryFilters = if (categoryId != null) {
                        // Replaces only this category's entry and keeps other categories'
                        // selections; with no category id the category part is discarded.
                        it.pageFilter.categoryFilters + (categoryId to categoryFilters)
                    } else {
                        it.pageFilter.categoryFilters
                    },
                ),
            )
        }
    }

    /**
     * 목록 새로고침 이벤트 수신 시 목록 초기화
     */
    fun subscribeRefreshEvents() {
        // Each call adds another subscription, and every refresh event empties the list.
        ListRefreshBus.observe()
            .subscribe { clearItems() }
            .addTo(subscriptions)
    }

    /**
     * Holds three collectors on the shared state, all launched in viewModelScope.
     */
    private fun observePageChanged() {
        // 카테고리 변경 시 목록 초기화, 첫 변경 이후부터는 필터 재조회
        state.map { it.pageCategory }
            .map { it.currentCategory?.id }
            .filterNotNull()
            .distinctUntilChanged()
            .onEach {
                // For each new non-null category id the list is cleared, a tracking event is
                // queued and a filter snapshot is emitted; fetchFilters is not triggered for the
                // first id because of drop(1).
                clearItems()
                sendViewEventSubList()
                emitFilterSnapshot()
            }
            .drop(1)
            .onEach { fetchFilters() }
            .launchIn(viewModelScope)

        // The category is read from the current state, so switching to a category whose effective
        // filters differ also clears the list and tracks here, in addition to the first collector.
        state.map { it.pageFilter }
            .map { it.filterItemsFor(uiState.value.pageCategory.currentCategory) }
            .distinctUntilChanged()
            .onEach {
                clearItems()
                sendViewEventSubList()
            }
            .launchIn(viewModelScope)

        // A change in the offered filter types publishes a snapshot of the effective selection.
        state.map { it.pageFilter.filterItems }
            .distinctUntilChanged()
            .onEach { emitFilterSnapshot() }
            .launchIn(viewModelScope)
    }

    private fun updateTitle() {
        val category = state.value.pageCategory.currentCategory
        // The category name is the default title, and an empty string when there is no category.
        var name = category?.name ?: ""

        val destinationId = initData.region?.destinationId

        // Current-region lists use a fixed title regardless of category.
        if (initData.region?.isCurrentRegion() == true) {
            name = "내 위치 기반 인기 이벤트"
        } else if (destinationId != null) {
            // Region id "0" means nationwide and prefixes the category name.
            if (destinationId == "0") {
                name = "전국 ${category?.name}"
            } else {
                val targetId = destinationId
                // The region title is resolved from the cached region groups inside the load
                // callback.
                regionGroupMetaUseCase.load { regions ->
                    name = resolveRegionTitle(category, targetId, regions)
                }
            }
        }
        // Writes the name as it stands when this line runs.
        state.update {
            it.copy(
                title = name,
            )
        }
    }

    private fun resolveRegionTitle(
        category: FavoriteCategory?,
        regionId: String,
        regions: List<FavoriteCategory>,
    ): String {
        // Searches each region group and its direct subcategories, one level deep, for the region
        // id, taking the first match.
        val found = regions.asSequence()
            .flatMap { region -> listOf(region) + (region.subCategories ?: emptyList()) }
            .firstOrNull { it?.id == regionId }
        val prefix = found?.name?.let { "$it " }
        // With a match, the title is the region name, a space, then the category name; e.g. region
        // "A" and category "B" give "A B".
        return buildString {
            append(prefix.orElseIfBlank { "" })
            append(category?.name)
        }
    }
}
