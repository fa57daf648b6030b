/*
 * Drives a paged list whose endpoint, filters and empty-state text all come from a deep-link
 * scheme and an optional root name. At construction, resolveType turns scheme and root into a type
 * key. applyFilterPreset uses that key to publish the filter chips, either at once or after an
 * exhibition request. applyFavoriteFilter turns favourite query parameters into selected filters.
 * Each load in onLoadCallbacks builds the URL from the next-page link or the scheme, adds a query
 * map from selectedFilters or the chosen category tab, and hands the response to
 * parseFilterResponse. That method adds the items, records paging and arms the empty-list retry
 * action. Changing selectedFilters, the category or the favourite regions, or a RefreshBus event,
 * reloads the list.
 */
package com.ixverel.beautyplastic.viewmodel.etc

import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.view.custom.FilterType.Sort
import com.ixverel.beautyplastic.extension.parseQueryMap
import com.ixverel.beautyplastic.extension.replaceSchemeWithHost
import com.ixverel.beautyplastic.extension.stripQueryAndHost
import com.ixverel.beautyplastic.extension.stripScheme
import com.ixverel.beautyplastic.extension.toUri
import com.ixverel.beautyplastic.fragment.etc.SchemeRoot
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.event.TreatmentOption
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.FilterQueryUtils
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import com.ixverel.beautyplastic.viewmodel.search.SearchResultViewModel
import bus.RefreshBus
import subscriptions.addTo
import com.ixverel.beautyplastic.domain.usecase.region.UpdateUserFavoriteRegionGroupUseCase
import extensions.filterNotNullValues
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import log.AppLog
import retrofit2.Response
import rx.Observable
import rx.subjects.BehaviorSubject
import kotlin.properties.Delegates

open class SchemeListViewModel : DataListViewModel {

    /**
     * Filled only by parseEmptyState after loadEmptyState succeeds; it keeps its last value when a
     * later empty-state response parses to null.
     */
    var schemeListEmpty: SchemeListEmpty? = null
        private set

    private val filterSubject = BehaviorSubject.create<List<FilterType>>()
    /**
     * Backed by a BehaviorSubject created without a seed value, so subscribers get the latest
     * preset on subscribe. For the exhibition-based types nothing is emitted until that request's
     * response handler runs.
     */
    val filterObservable: Observable<List<FilterType>> = filterSubject.asObservable()

    /**
     * In this class the subject receives a value only when applyFavoriteFilter builds a selection
     * from the scheme; later assignments to selectedFilters do not push to it.
     */
    private val selectedFiltersSubject = BehaviorSubject.create<List<FilterDataV6>>()
    val selectedFiltersObservable: Observable<List<FilterDataV6>> = selectedFiltersSubject.asObservable()

    // 선택된 필터가 바뀌면 목록을 다시 불러옵니다.
    var selectedFilters: List<FilterDataV6> by Delegates.observable(emptyList()) { _, _, _ ->
        refresh()
    }

    /**
     * Category tabs for the treatment_info type. parseCategories always puts an all-tab with a
     * null id at index 0, so selectedCategoryIndex 0 sends no category filter.
     */
    private val categories = MutableStateFlow(emptyList<Category>())
    val categoriesFlow: StateFlow<List<Category>> = categories
    /**
     * Index into categories. selectCategory does not check the range; an index past the end makes
     * getOrNull return null, so the load sends no category_id.
     */
    private val selectedCategoryIndex = MutableStateFlow(0)
    val selectedCategoryIndexFlow: StateFlow<Int> = selectedCategoryIndex

    /**
     * Extra gate for the retry emission in parseFilterResponse. This class only ever sets it to
     * true, after each successful list response.
     */
    var isLoaded = true

    // 첫 페이지가 비어 있을 때 실행할 동작을 전달합니다.
    val retrySubject = BehaviorSubject.create<() -> Unit>()

    /**
     * The raw deep link the list is loaded from. The no-argument constructor leaves it null, and
     * then onLoadCallbacks and loadEmptyState send no request.
     */
    protected val scheme: String?
    protected val root: String?

    var typeForScheme: String? = null
        private set
    protected var amplitudeParams: HashMap<String, String>? = null

    constructor() : super() {
        scheme = null
        root = null
    }

    /**
     * scheme and root must be assigned before resolveType and applyFavoriteFilter run, because
     * hasFavoriteParams reads the field, not the parameter. applyFavoriteFilter may call refresh()
     * before construction finishes.
     */
    constructor(scheme: String?) : super() {
        this.scheme = scheme
        root = null
        typeForScheme = resolveType(scheme, null)
        applyFilterPreset(typeForScheme.orEmpty())
        applyFavoriteFilter(scheme)
    }

    constructor(scheme: String?, root: String?) : super() {
        this.scheme = scheme
        this.root = root
        typeForScheme = resolveType(scheme, root)
        applyFilterPreset(typeForScheme.orEmpty())
        applyFavoriteFilter(scheme)
    }

    constructor(scheme: String?, root: String?, amplitudeParams: HashMap<String, String>?) : super() {
        this.scheme = scheme
        this.root = root
        this.amplitudeParams = amplitudeParams
        typeForScheme = resolveType(scheme, root)
        applyFilterPreset(typeForScheme.orEmpty())
        applyFavoriteFilter(scheme)
    }

    /**
     * Picks the filter chips for a type key produced by resolveType. Plain presets are emitted
     * synchronously. The event-style keys ("event", "search/event", "prepayment_event", "events")
     * go through fetchExhibitionFilters, which emits the preset plus server-side discount and
     * exhibition chips only once the response arrives.
     */
    private fun applyFilterPreset(type: String) {
        when (type) {
            "review", "reviews" -> {
                filterSubject.onNext(
                    listOf(
                        FilterType.Sort(
                            types = listOf(
                                Sort.Type.POPULAR,
                                Sort.Type.RECENT,
                                Sort.Type.MAX_SCORE,
                                Sort.Type.MIN_SCORE
                            )
                        ),
                        FilterType.BodyPartsProcedure(type = FilterType.BodyPartsProcedure.Type.SEARCH),
                        FilterType.BeautyProblem(FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA),
                        FilterType.Locations(),
                        FilterType.Price()
                    )
                )
            }

            "talk" -> {
                filterSubject.onNext(
                    listOf(
                        FilterType.Sort(
                            types = listOf(
                                Sort.Type.POPULAR,
                                Sort.Type.RECENT
                            )
                        )
                    )
                )
            }

            "event" -> {
                // Only the prepayment_event branch passes isPrepaidEvent = true; every other fetch
                // asks for exhibitions with is_prepayment false.
                fetchExhibitionFilters(
                    listOf(
                        FilterType.Sort(
                            types = listOf(
                                Sort.Type.POPULAR,
                                Sort.Type.RECENT,
                                Sort.Type.MAX_SCORE,
                                Sort.Type.REVIEW_COUNT,
                                Sort.Type.LOW_PRICE,
                                Sort.Type.HIGH_PRICE,
                            )
                        ),
                        FilterType.Locations(),
                        FilterType.Price()
                    )
                )
            }

            "search/event" -> {
                fetchExhibitionFilters(
                    listOf(
                        FilterType.Sort(
                            types = listOf(
                                Sort.Type.POPULAR,
                                Sort.Type.RECENT,
                                Sort.Type.MAX_SCORE,
                                Sort.Type.REVIEW_COUNT,
                                Sort.Type.LOW_PRICE,
                                Sort.Type.HIGH_PRICE,
                            )
                        ),
                        FilterType.BeautyProblem(FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA),
                        FilterType.Locations(),
                        FilterType.Price(),
                        FilterType.AppReservation(),
                    )
                )
            }

            "prepayment_event" -> {
                fetchExhibitionFilters(
                    listOf(
                        FilterType.Sort(
                            types = listOf(
                                Sort.Type.POPULAR,
                                Sort.Type.RECENT,
                                Sort.Type.MAX_SCORE,
                                Sort.Type.PAYMENT,
                                Sort.Type.LOW_PRICE,
                                Sort.Type.HIGH_PRICE,
                            )
                        ),
                        FilterType.Locations(),
                        FilterType.Price(),
                        FilterType.BodyPartsProcedure(
                            type = FilterType.BodyPartsProcedure.Type.PREPAYMENT_EVENT,
                        ),
                        FilterType.OperatingTime(),
                    ),
                    isPrepaidEvent = true
                )
            }

            "event_ask_memo" -> {
                filterSubject.onNext(
                    listOf(
                        FilterType.Sort(
                            types = listOf(
                                Sort.Type.POPULAR,
                                Sort.Type.RECENT,
                                Sort.Type.MAX_SCORE,
                                Sort.Type.MIN_SCORE,
                            )
                        ),
                        FilterType.Locations(),
                        FilterType.Price(),
                        FilterType.BodyPartsProcedure(type = FilterType.BodyPartsProcedure.Type.SEARCH),
                    )
                )
            }

            "talk_qna" -> {
                filterSubject.onNext(
                    listOf(
                        FilterType.Sort(
                            types = listOf(
                                Sort.Type.POPULAR,
                                Sort.Type.RECENT,
                            ),
                        ),
                        FilterType.BeautyProblem(FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA),
                        FilterType.DoctorAnswer(),
                    )
                )
            }

            "events/reviews" -> {
                filterSubject.onNext(
                    listOf(
                        FilterType.Sort(
                            types = listOf(
                                Sort.Type.POPULAR,
                                Sort.Type.RECENT,
                                Sort.Type.MAX_SCORE,
                                Sort.Type.MIN_SCORE
                            )
                        ),
                        FilterType.BeautyProblem(FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA),
                    )
                )
            }

            "events/event_ask_memo" -> {
                filterSubject.onNext(
                    listOf(
                        FilterType.Sort(
                            types = listOf(
                                Sort.Type.POPULAR,
                                Sort.Type.RECENT,
                                Sort.Type.MAX_SCORE,
                                Sort.Type.MIN_SCORE,
                            )
                        )
                    )
                )
            }

            "events" -> {
                fetchExhibitionFilters(
                    listOf(
                        FilterType.Sort(
                            types = listOf(
                                Sort.Type.POPULAR,
                                Sort.Type.RECENT,
                                Sort.Type.MAX_SCORE,
                                Sort.Type.REVIEW_COUNT,
                                Sort.Type.LOW_PRICE,
                                Sort.Type.HIGH_PRICE,
                            )
                        )
                    )
                )
            }

            // Matches the key resolveType builds for hospital or search-doctor detail screens
            // whose scheme ends in an events segment. Unlike the "events" key, these get a fixed
            // sort list with no exhibition request.
            SchemeRoot.HOSPITAL_DETAIL.root + "/events" -> {
                filterSubject.onNext(
                    listOf(
                        FilterType.Sort(
                            types = listOf(
                                Sort.Type.POPULAR,
                                Sort.Type.RECENT,
                                Sort.Type.MAX_SCORE,
                                Sort.Type.REVIEW_COUNT,
                                Sort.Type.LOW_PRICE,
                                Sort.Type.HIGH_PRICE,
                            )
                        )
                    )
                )
            }

            // The only preset with no Sort chip; it is reached when a reviews scheme is opened
            // under the REVIEW_DETAIL root.
            SchemeRoot.REVIEW_DETAIL.root + "/reviews" -> {
                filterSubject.onNext(
                    listOf(
                        FilterType.BeautyProblem(FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA),
                        FilterType.Locations(),
                        FilterType.Price(),
                    )
                )
            }

            "qna" -> {
                filterSubject.onNext(
                    listOf(
                        FilterType.Sort(
                            types = listOf(
                                Sort.Type.POPULAR,
                                Sort.Type.RECENT
                            )
                        ),
                        FilterType.BeautyProblem(FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA),
                    )
                )
            }
            // 일반 화면들은 필터값이 필요 없음
            else -> {
                // Emitting an empty list, rather than nothing, gives subscribers a value even for
                // screens without filters.
                filterSubject.onNext(emptyList())
            }
        }
    }

    companion object {
        const val SEARCH_SCHEME_PREFIX = "babi://v6/detail/search"
    }

    /**
     * JSON shape of the empty-state response read by parseEmptyState; both fields may be null.
     */
    data class SchemeListEmpty(
        @SerializedName("message") val message: String?,
        @SerializedName("title") val title: String?,
    ) : Model()

    /**
     * Maps scheme plus root to the type key that applyFilterPreset, onLoadCallbacks and
     * filteredEmptyMessage switch on. Branches are tried in order, so the root-specific cases must
     * stay ahead of the general host checks. Examples: host reviews under REVIEW_DETAIL gives
     * "<root>/reviews", and under any other root "events/reviews". Host search with type=event
     * gives "search/event", and with type=talk gives "talk". Host hospitals with last segment
     * "doctors" gives "doctors". Any other host gives null.
     */
    private fun resolveType(scheme: String?, root: String?): String? {
        /**
         * The root string is matched against each SchemeRoot entry's root value; when none
         * matches, schemeRoot is null and only the root-free branches can apply.
         */
        val schemeRoot = SchemeRoot.values().find { it.root == root }

        val uri = SchemeHandler.normalizeScheme(scheme).toUri()

        return when {
            uri.host == "reviews" && schemeRoot == SchemeRoot.REVIEW_DETAIL -> {
                "${SchemeRoot.REVIEW_DETAIL.root}/reviews"
            }

            uri.host == "reviews" -> {
                "events/reviews"
            }

            uri.host == "event_ask_memo" -> {
                "events/event_ask_memo"
            }

            // The query type is returned as is, so it may be null when the search scheme has no
            // type parameter.
            uri.host == "search" -> {
                val type = uri.getQueryParameter("type")
                if (type == "event") "search/event" else type
            }

            // Needs all three: hospitals host, a hospital or search-doctor detail root, and a
            // final path segment of events.
            uri.host == "hospitals"
                    && (schemeRoot == SchemeRoot.HOSPITAL_DETAIL || schemeRoot == SchemeRoot.SEARCH_DOCTOR_DETAIL)
                    && uri.lastPathSegment == "events" -> {
                SchemeRoot.HOSPITAL_DETAIL.root + "/events"
            }

            uri.host == "hospitals" || uri.host == "search_doctors" -> {
                uri.lastPathSegment
            }

            else -> {
                null
            }
        }
    }

    /**
     * Only the my-event-views list has an empty-state endpoint; the request goes to the stripped
     * scheme path with /empty appended.
     */
    fun loadEmptyState(successHandler: Runnable?) {
        if (isMyEventsViews) {
            scheme?.stripScheme()?.let {
                request(
                    api = ServerUrlConfig.apiService.getUrl("$it/empty"),
                    successHandler = { response -> parseEmptyState(successHandler, response) }
                )
            }
        }
    }

    override fun onLoadCallbacks(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // An empty scheme is treated like a null one: no request is made and none of the handlers
        // run.
        scheme?.let { scheme ->
            if (scheme.isNotEmpty()) {
                // Tabs are reloaded on every load of this type, including page loads. loadTabs
                // only starts a request, and the category lookup below reads categories.value as
                // it stands right now.
                if (typeForScheme == "treatment_info") {
                    loadTabs()
                }

                val filtersMap = when (typeForScheme) {
                    "treatment_info" -> {
                        // Example: with tabs [all(null), A(7)] and index 1, this gives
                        // category_id=7. With index 0, or an empty list, the null id is dropped
                        // and no category_id is sent.
                        val category = categories.value.getOrNull(selectedCategoryIndex.value)

                        mapOf(
                            "category_id" to category?.id
                        ).filterNotNullValues()
                    }

                    else -> {
                        // Every type except treatment_info filters by the current selectedFilters,
                        // so a category index has no effect there.
                        FilterQueryUtils.toQueryMap(selectedFilters)
                    }
                }

                // Page loads reuse the server's next-page link. The scheme's own query parameters
                // are appended to it so that values such as the search query still reach later
                // pages.
                val realScheme = if (!nextPageLink.isNullOrEmpty()) {
                    val builder = nextPageLink!!.toUri().buildUpon()
                    val uri = scheme.toUri()
                    uri.queryParameterNames?.forEach {
                        builder.appendQueryParameter(
                            it, uri.getQueryParameter(it)
                        )
                    }
                    builder.build().toString()
                } else if (hasFavoriteParams()) {
                    scheme.stripQueryAndHost()
                } else {
                    scheme.replaceSchemeWithHost()
                }

                // Null values are dropped again before the map is wrapped, so none is ever sent as
                // a query value.
                val call = ServerUrlConfig.apiService
                    .getUrlWithParams(realScheme, ProxyRetrofitQueryMap(filtersMap.filterNotNullValues()))
                // Captured before the request, because parseFilterResponse calls parsePaging, and
                // the handler needs to know whether this call was a page load. The loading
                // indicator is likewise shown only for first-page loads.
                val wasNextPage = hasNextPage()
                request(
                    api = call,
                    startHandler = startHandler,
                    successHandler = { parseFilterResponse(successHandler, wasNextPage, it) },
                    failureHandler = { response -> parseFailure(failureHandler, response) },
                    endHandler = endHandler,
                    allowSameRequestDuplication = false,
                    showLoading = hasNextPage().not()
                )
            }
        }
    }

    /**
     * Numbers the TreatmentOption items by their order among themselves within this one response.
     * Other item types are skipped, and each page starts again at 0. Example: [A, option, B,
     * option] gives the two options indexes 0 and 1.
     */
    override fun parseItems(jsonString: String?): List<Model> {
        val items = super.parseItems(jsonString)
        items.filterIsInstance<TreatmentOption>().forEachIndexed { index, treatmentOption ->
            treatmentOption.index = index
        }
        return items
    }

    /**
     * Order matters here. successHandler runs first, then the retry check is made against items as
     * they were before this response is added. Paging is parsed last, so the follow-up check sees
     * the new next-page state.
     */
    private fun parseFilterResponse(
        successHandler: Runnable?,
        wasNextPage: Boolean,
        response: Response<*>
    ) {
        runCallback(successHandler)
        // Fires only on a first-page load whose list was empty beforehand; the emitted action runs
        // trackScheme when a subscriber invokes it.
        if (!wasNextPage && items.isEmpty() && isLoaded) {
            retrySubject.onNext { trackScheme() }
        }
        isLoaded = true
        addItems(decorateItems(parseItems(response.body() as String?), items.lastOrNull()))
        parsePaging(response.body() as String?)
        // A page that adds nothing but has a next link triggers another fetch at once. For
        // example, page 1 empty with next set loads page 2 without user action, and this repeats
        // while pages stay empty and keep a next link.
        if (items.isEmpty() && hasNextPage()) {
            loadNextPage(null)
        }
    }

    /**
     * The error response goes to NetworkErrorHandler before the caller's failureHandler runs.
     */
    private fun parseFailure(failureHandler: Runnable?, response: Response<*>) {
        NetworkErrorHandler.handleResponseError(response)
        runCallback(failureHandler)
    }

    /**
     * Seeds selectedFilters from a scheme carrying favourite-category parameters. It returns early
     * for a null or empty scheme, a scheme without a query, or when hasFavoriteParams is false.
     */
    private fun applyFavoriteFilter(scheme: String?) {
        if (scheme.isNullOrEmpty()) {
            return
        }
        val fromFavorite = hasFavoriteParams()
        val queryParams = scheme.parseQueryMap()
        if (queryParams.isEmpty() || fromFavorite.not()) {
            return
        }

        val parentId = queryParams["parent_id"]
        // parent_id and the BEAUTY_PROBLEM id may each be null here and are passed on as is; only
        // the label falls back to an empty string.
        val name = queryParams["name"] ?: ""
        val detailTreatmentInfoId = queryParams[FilterDataV6.Key.BEAUTY_PROBLEM.fieldName]

        // Assigning selectedFilters here runs the observable delegate, so refresh() fires from
        // inside the constructor. Any BEAUTY_PROBLEM entry is dropped first, so at most one is
        // ever selected. The subject is told only after the new list is in place.
        selectedFilters = selectedFilters.filter {
            it.key != FilterDataV6.Key.BEAUTY_PROBLEM
        } + listOf(
            FilterDataV6(
                FilterDataV6.Key.BEAUTY_PROBLEM,
                FavoriteCategory.HierarchyCategory(
                    FavoriteCategory(parentId),
                    FavoriteCategory(detailTreatmentInfoId)
                ),
                name
            )
        )

        // Example: with parent_id=3, name=Eyes and the BEAUTY_PROBLEM key set to 12, subscribers
        // get a single BEAUTY_PROBLEM entry holding the pair (3, 12) labelled Eyes.
        selectedFiltersSubject.onNext(selectedFilters)
    }

    /**
     * All three checks are plain substring tests on the whole scheme string, not lookups of parsed
     * query keys.
     */
    private fun hasFavoriteParams(): Boolean {
        return !scheme.isNullOrEmpty()
                && scheme.contains(FilterDataV6.Key.BEAUTY_PROBLEM.fieldName)
                && scheme.contains("parent_id")
                && scheme.contains("name")
    }

    /**
     * Run only through the retrySubject action. It logs the scheme and type via AppLog.error on
     * every call.
     */
    private fun trackScheme() {
        AppLog.error("scheme", "$scheme / $typeForScheme")
        val schemeRoot = SchemeRoot.values().find { it.root == root }
        val scheme = this.scheme
        // Search logging needs the q parameter, the type parameter and a tab known to
        // SearchContentType; if any is missing the method returns without logging. The filter
        // values are read from selectedFilters at the moment the action runs.
        if (scheme != null && scheme.contains("babi://v6/detail/search")) {
            val query = scheme.toUri().getQueryParameter("q") ?: return
            val type = scheme.toUri().getQueryParameter("type") ?: return
            val tab = SearchResultViewModel.SearchContentType.fromType(type)?.tabText ?: return
            EventTracker.logSearchResult(
                query, hashMapOf(
                    "tab" to tab,
                    "order_filter" to findSortOrder(),
                    "promotion_filter" to collectPromotionFilters(),
                    "location_filter" to collectLocationFilters(),
                    "beauty_filter" to collectBeautyFilters()
                )
            )
        }
        // 검색 외의 목록은 여기서 트래킹하지 않습니다.
        else if (schemeRoot == SchemeRoot.HOSPITAL_DETAIL && !scheme.isNullOrEmpty()) {
        } else if (schemeRoot == SchemeRoot.SEARCH_DOCTOR_DETAIL && !scheme.isNullOrEmpty()) {
        } else if (scheme?.toUri()?.lastPathSegment == "review"
            || scheme?.toUri()?.lastPathSegment == "reviews"
            || (typeForScheme == "review"
                    || typeForScheme == "reviews"
                    || typeForScheme == "${SchemeRoot.REVIEW_DETAIL.root}/reviews")
        ) {
        } else if (scheme?.contains("onemindoctors/shorts") == true) {
        }
    }

    /**
     * Expects a body of the form {"data":[{"category_id":..,"category_name":..}]}. A missing
     * field, a null body or any other parse error replaces the tabs with an empty list rather than
     * keeping the old ones.
     */
    private fun parseCategories(response: Response<*>) {
        try {
            val jsonArray = JsonParser.parseString((response.body() as String)).asJsonObject["data"].asJsonArray
            // The all-tab is prepended, so a server list of two categories gives three tabs, with
            // the null-id tab at index 0.
            categories.value = listOf(Category(null, "전체")) + jsonArray.map {
                Category(
                    it.asJsonObject["category_id"].asString,
                    it.asJsonObject["category_name"].asString
                )
            }
        } catch (e: Exception) {
            categories.value = emptyList()
        }
    }

    private fun loadTabs() {
        // Example: a stripped path "treatments/" becomes "treatments//tabs", and the replace turns
        // it into "treatments/tabs". A null scheme ends up as an empty URL.
        val categoryTab = scheme?.stripQueryAndHost()?.plus("/tabs")?.replace("//tabs", "/tabs")
        request(
            api = ServerUrlConfig.apiService.getUrl(categoryTab.orEmpty()),
            successHandler = { parseCategories(it) }
        )
    }

    /**
     * Publishes nothing itself; the preset reaches filterSubject only through
     * parseExhibitionsFiltersResponse once the request succeeds.
     */
    private fun fetchExhibitionFilters(initFilters: List<FilterType>, isPrepaidEvent: Boolean = false) {
        val exhibitionCrmQuery = hashMapOf(
            "is_prepayment" to isPrepaidEvent
        )
        request(
            api = ServerUrlConfig.apiService.getUrlWithParams("/events/meta/crm-exhibitions", ProxyRetrofitQueryMap(exhibitionCrmQuery)),
            successHandler = { parseExhibitionsFiltersResponse(initFilters, it) }
        )
    }

    /**
     * The chips are emitted in the order preset, then special discounts, then exhibitions. Any
     * exception while reading the body falls back to the bare preset, which also drops the
     * exhibition chips.
     */
    private fun parseExhibitionsFiltersResponse(initFilters: List<FilterType>, response: Response<*>) {
        try {
            val jsonObject = JsonParser.parseString((response.body() as String)).asJsonObject

            // 병원 이벤트 목록에서는 스페셜 할인 필터를 넣지 않습니다.
            val isHospitalEvents = scheme?.stripScheme()?.let {
                it.startsWith("hospitals") && it.endsWith("events")
            } ?: false

            // The array is read before the hospital-events check, so a body without
            // special_discounts throws and takes the fallback path even for hospital event lists.
            val specialDiscountArray = jsonObject["special_discounts"].asJsonArray
            val specialDiscounts = if (isHospitalEvents) {
                emptyList()
            } else {
                specialDiscountArray.map {
                    FilterType.SpecialDiscount(
                        it.asJsonObject["id"].asString,
                        it.asJsonObject["name"].asString,
                        it.asJsonObject["special_discount_type"].asString
                    )
                }
            }

            val exhibitionCrmFilters = jsonObject["exhibitions"].asJsonArray.map {
                FilterType.Exhibition(
                    it.asJsonObject["id"].asString,
                    it.asJsonObject["name"].asString
                )
            }
            filterSubject.onNext(initFilters + specialDiscounts + exhibitionCrmFilters)
        } catch (e: Exception) {
            filterSubject.onNext(initFilters)
        }
    }

    /**
     * collectBeautyFilters, collectPromotionFilters and collectLocationFilters feed the search
     * log: each keeps the entries for its keys in list order and turns null values into empty
     * strings.
     */
    private fun collectBeautyFilters() = selectedFilters
        .filter { it.key == FilterDataV6.Key.BEAUTY_PROBLEM }
        .map { it.value ?: "" }

    private fun collectPromotionFilters() = selectedFilters
        .filter { it.key == FilterDataV6.Key.EXHIBITIONS || it.key == FilterDataV6.Key.PREPAYMENT_EXHIBITIONS }
        .map { it.value ?: "" }

    private fun collectLocationFilters() = selectedFilters
        .filter { it.key == FilterDataV6.Key.LOCATIONS }
        .map { it.value ?: "" }

    /**
     * The first SORT or PREPAYMENT_EVENT_SORT entry wins; with neither present the log gets an
     * empty string.
     */
    private fun findSortOrder() = selectedFilters
        .firstOrNull { it.key == FilterDataV6.Key.SORT || it.key == FilterDataV6.Key.PREPAYMENT_EVENT_SORT }
        ?.value ?: ""

    /**
     * Same comparison as isEventViewHistory, written as a list lookup; both are true only when the
     * stripped scheme is exactly users/me/events/views.
     */
    private val isMyEventsViews: Boolean
        get() {
            val availableSchemes = listOf("users/me/events/views")
            return scheme?.stripScheme()?.let { availableSchemes.contains(it) } ?: false
        }

    fun isEventViewHistory(): Boolean {
        return scheme?.stripScheme() == "users/me/events/views"
    }

    /**
     * successHandler runs only after a non-null SchemeListEmpty has been stored.
     */
    private fun parseEmptyState(
        successHandler: Runnable?,
        response: Response<*>
    ) {
        try {
            val jsonObject = JsonParser.parseString((response.body() as String)).asJsonObject
            // When Gson yields null, the method returns early, leaving the previous
            // schemeListEmpty in place and not running the callback.
            val empty = GsonUtils.gson.fromJson(jsonObject, SchemeListEmpty::class.java) ?: return
            schemeListEmpty = empty
            runCallback(successHandler)
        } catch (e: Exception) {
            // On a parse error schemeListEmpty is cleared and successHandler is not run.
            schemeListEmpty = null
        }
    }

    /**
     * Returns text only when a type is known and at least one filter is selected; otherwise the
     * caller gets null.
     */
    fun filteredEmptyMessage(): String? {
        val type = typeForScheme
        if (type.isNullOrEmpty() || selectedFilters.isEmpty()) {
            return null
        }
        return when {
            // The review check must come before the event check, because "events/reviews" also
            // contains "event". For example, "events/event_ask_memo" and "search/event" get the
            // events message, and "events/reviews" gets the reviews one.
            type.contains("review") || type.contains("events/reviews") ->
                Global.instance().getString(R.string.scheme_list_empty_filtered_reviews)

            type.contains("event") -> Global.instance().getString(R.string.scheme_list_empty_filtered_events)
            type.contains("doctor") -> Global.instance().getString(R.string.scheme_list_empty_filtered_doctors)
            type.contains("hospital") -> Global.instance().getString(R.string.scheme_list_empty_filtered_hospitals)
            else -> null
        }
    }

    /**
     * Each call adds another subscription to disposables, so calling it twice refreshes twice for
     * each change.
     */
    fun subscribeUserFavoriteRegionChanged() {
        // A change of the user's favourite region groups reloads the list.
        UpdateUserFavoriteRegionGroupUseCase.userFavoriteRegionGroupChanged.subscribe {
            refresh()
        }.addTo(disposables)
    }

    /**
     * The new index takes effect on the refresh that follows; see onLoadCallbacks for how it
     * becomes category_id.
     */
    fun selectCategory(index: Int) {
        selectedCategoryIndex.value = index
        refresh()
    }

    /**
     * Like subscribeUserFavoriteRegionChanged, each call adds one more RefreshBus subscription
     * tied to disposables.
     */
    fun observeRefreshEvents() {
        RefreshBus.observe()
            .subscribe { onRefreshEvent() }
            .addTo(disposables)
    }

    private fun onRefreshEvent() {
        // boolState is set true when the reload starts and false when it ends.
        refresh({ boolState.value = true }, { boolState.value = false })
    }
}
