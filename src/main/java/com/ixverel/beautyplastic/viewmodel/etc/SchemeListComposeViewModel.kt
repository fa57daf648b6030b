/*
 * Backs a paged list screen whose contents come from a scheme string. It derives a content type
 * from the scheme's host, path and root, and keeps categories, selected filters, the image-only
 * toggle and the empty-state text in one StateFlow. getDataList builds each page request from the
 * scheme and that state. Each successful response is parsed, appended and paged, and can trigger a
 * scroll to an id. Filter, category and image-only changes write the state first, then refresh the
 * list and send tracking events, so the next request reads the new values.
 */
package com.ixverel.beautyplastic.viewmodel.etc

import com.ixverel.beautyplastic.extension.filterNotNull
import app.ui.CollectionUtils

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.extension.parseUri
import com.ixverel.beautyplastic.extension.replaceSchemeWithHost
import com.ixverel.beautyplastic.extension.stripQueryAndHost
import com.ixverel.beautyplastic.extension.stripScheme
import com.ixverel.beautyplastic.fragment.etc.SchemeRoot
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.event.TreatmentOption
import com.ixverel.beautyplastic.model.content.filter.ImageOnlyFilter
import com.ixverel.beautyplastic.model.content.filter.ImageOnlyReviewFilter
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.toQueryMap
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import com.ixverel.beautyplastic.viewmodel.event.AskMemoEventHub
import com.ixverel.beautyplastic.viewmodel.search.SearchResultViewModel

import app.core.ModelBinder

import bus.RefreshBus

import subscriptions.addTo
import app.ui.parseJsonObject

import impressions.ChildCounterStrategy
import impressions.ImpressionInjectionConfig
import impressions.SectionStrategy

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import log.AppLog

/**
 * Page state lives in stateFlow and is read back by getDataList. Because scheme is a var, code
 * that reads it later sees reassignments, but contentType and schemeName keep their
 * construction-time values.
 */
open class SchemeListComposeViewModel(
    var scheme: String? = null,
    protected val root: String? = null,
    private val amplitudeParams: HashMap<String, String>? = null,
    noResultTitle: String? = null,
    noResultMessage: String? = null,
    noResultScheme: String? = null,
    noResultButtonText: String? = null,
    isFinishPage: Boolean = false,
    customBinders: List<ModelBinder<out Model>> = emptyList(),
) : DataListViewModel(customBinders), ImageOnlyFilter {

    companion object {
        /**
         * Fills the view model from Intent extras. isFinishPage is not read here, so it stays
         * false.
         */
        fun factoryFromIntent(intent: Intent): ViewModelProvider.Factory = viewModelFactory {
            initializer {
                SchemeListComposeViewModel(
                    scheme = intent.getStringExtra("scheme"),
                    root = intent.getStringExtra("root"),
                    noResultTitle = intent.getStringExtra("empty_title"),
                    noResultMessage = intent.getStringExtra("empty_message"),
                    noResultScheme = intent.getStringExtra("empty_scheme"),
                    noResultButtonText = intent.getStringExtra("empty_button_text"),
                )
            }
        }
        /**
         * When arguments is null, every field is null and isFinishPage is false.
         */
        fun factoryFromArguments(arguments: Bundle?): ViewModelProvider.Factory = viewModelFactory {
            initializer {
                SchemeListComposeViewModel(
                    scheme = arguments?.getString("scheme"),
                    root = arguments?.getString("root"),
                    noResultTitle = arguments?.getString("empty_title"),
                    noResultMessage = arguments?.getString("empty_message"),
                    noResultScheme = arguments?.getString("empty_scheme"),
                    noResultButtonText = arguments?.getString("empty_button_text"),
                    isFinishPage = arguments?.getBoolean("is_finish_page") ?: false,
                )
            }
        }
    }

    /**
     * Each slice is replaced through copy inside setUiState, so collectors always see a whole new
     * snapshot.
     */
    data class SchemeListUiState(
        val pageCategory: PageCategory,
        val pageFilter: PageFilter,
        val pageState: PageState,
    ) {
        data class PageCategory(
            val categories: List<Category> = emptyList(),
            val currentCategory: Category? = null
        ) {
            /**
             * Returns -1 when no entry equals currentCategory, for example before the tab list has
             * loaded.
             */
            fun indexOfCurrentCategory(): Int {
                return categories.indexOfFirst { it == currentCategory }
            }
        }

        /**
         * A null imageOnlyFilter means getDataList sends no has_image at all; true or false sends
         * 1 or 0.
         */
        data class PageFilter(
            val selectedFilters: List<FilterDataV6> = emptyList(),
            val imageOnlyFilter: Boolean? = null,
        )

        data class PageState(
            val isFinishPage: Boolean = false,
            val schemeListEmpty: SchemeListEmpty = SchemeListEmpty(),
        )
    }

    /**
     * Filled from the constructor first and replaced as a whole by the "/empty" response in
     * loadEmptyState.
     */
    data class SchemeListEmpty(
        @SerializedName("title")
        val title: String? = "",
        @SerializedName("message")
        val message: String? = "",
        @SerializedName("button_scheme")
        val buttonScheme: String? = "",
        @SerializedName("button_text")
        val buttonText: String? = "",
    ) : Model()

    /**
     * Properties initialize in declaration order, so contentType, schemeName and stateFlow are
     * ready before init runs, but the properties declared after init are not.
     */
    val contentType = resolveContentType(scheme, root)

    private val schemeName = scheme?.parseUri()?.getQueryParameter("scheme_name")

    private val stateFlow = MutableStateFlow(
        SchemeListUiState(
            pageCategory = SchemeListUiState.PageCategory(),
            pageFilter = SchemeListUiState.PageFilter(
                imageOnlyFilter = scheme?.parseUri()?.getQueryParameter("has_image")?.let { it == "1" },
            ),
            pageState = SchemeListUiState.PageState(
                isFinishPage = isFinishPage,
                schemeListEmpty = SchemeListEmpty(
                    title = noResultTitle ?: resolveEmptyTitle(),
                    message = noResultMessage,
                    buttonScheme = noResultScheme,
                    buttonText = noResultButtonText,
                )
            )
        )
    )

    val uiState: StateFlow<SchemeListUiState> = stateFlow

    /**
     * Both loads run once at construction; the treatment tabs are needed before a category can be
     * selected.
     */
    init {
        loadEmptyState()
        if (contentType == "treatment_info") {
            loadTreatmentInfo()
        }
    }

    /**
     * Set to true after every successful page and checked, together with an empty list, before
     * emitting the scroll lambda.
     */
    var loaded = true

    /**
     * replay = 1 lets a collector that subscribes after the first page arrives still receive the
     * latest lambda.
     */
    val scrollToIdFlow = MutableSharedFlow<() -> Unit>(replay = 1)

    /**
     * Set on the first call to scrollToIdIfNeeded, before any checks, so only the first loaded
     * page is searched for scroll_to_id.
     */
    private var scrollHandled = false

    private val analytics = ImpressionInjectionConfig(
        sectionStrategy = SectionStrategy.FromSectionHeader(),
        childrenIndexStrategy = ChildCounterStrategy.ChildOwnCounterStrategy,
        defaultNavigation = if (contentType == "events/cross_category_recommend") {
            UblNavigation.EVENT_RECOMMEND_LIKE.snapshot(
                mapOf("event_id" to SchemeHandler.normalizeScheme(scheme).parseUri().pathSegments.getOrNull(1))
            )
        } else {
            UblNavigation.SCHEME.snapshot(mapOf("scheme" to scheme))
        }
    )

    /**
     * MutableStateFlow.update may rerun block if another thread writes at the same time, so blocks
     * only build copies.
     */
    private fun setUiState(block: SchemeListUiState.() -> SchemeListUiState) {
        stateFlow.update(block)
    }

    /**
     * Runs only for users/me/events/views. It requests "<stripped scheme>/empty" and, on a parsed
     * body, overwrites all four empty-state fields, including any title given to the constructor.
     */
    private fun loadEmptyState() {
        if (!isEmptyStateSupported()) return
        val path = scheme?.stripScheme() ?: return
        request(api = ServerUrlConfig.apiService.getUrl("$path/empty"), successHandler = response@{ r ->
            try {
                val jsonString = r.body() ?: return@response
                val obj = jsonString.parseJsonObject() ?: return@response
                val model = GsonUtils.gson.fromJson(obj, SchemeListEmpty::class.java) ?: return@response
                setUiState { copy(pageState = pageState.copy(schemeListEmpty = model)) }
            } catch (e: Exception) {
                // A malformed response leaves the empty state unchanged.
            }
        })
    }

    /**
     * Looks only at items loaded so far. On a match it moves pageIndex to that position and
     * signals eventFlow.
     */
    private fun scrollToIdIfNeeded() {
        if (scrollHandled) return
        scrollHandled = true
        val s = scheme ?: return
        val uri = s.parseUri() ?: return
        val scrollId = uri.getQueryParameter("scroll_to_id") ?: return
        val index = items.indexOfFirst { it?.id == scrollId }
        if (index >= 0) {
            pageIndex.value = index
            viewModelScope.launch { eventFlow.emit(Unit) }
        }
    }

    /**
     * Checks run in order, so "events/reviews" gives the reviews text before the "event" test, and
     * "search/event" falls to the event text. A type such as "doctors" (the last segment of a
     * hospitals scheme) gives the doctor text.
     */
    private fun resolveEmptyTitle(): String? {
        val contentType = contentType
        if (contentType.isNullOrEmpty()) return null
        val stringRes = when {
            contentType.contains("review") || contentType.contains("events/reviews") -> R.string.empty_reviews
            contentType.contains("event") -> R.string.empty_event
            contentType.contains("doctor") -> R.string.empty_doctor
            contentType.contains("hospital") -> R.string.empty_hospital
            else -> return null
        }
        return Global.appContext.getString(stringRes)
    }

    /**
     * An equal list is ignored, so re-applying the same filters sends neither a request nor a
     * tracking event.
     */
    fun setFilters(newFilters: List<FilterDataV6>) {
        if (stateFlow.value.pageFilter.selectedFilters == newFilters) return
        setUiState {
            copy(pageFilter = pageFilter.copy(selectedFilters = newFilters))
        }
        trackScheme()
        refresh()
    }

    /**
     * An index outside the loaded categories leaves the state unchanged and does not refresh.
     */
    fun selectCategory(index: Int) {
        val category = stateFlow.value.pageCategory.categories.getOrNull(index) ?: return
        setUiState { copy(pageCategory = pageCategory.copy(currentCategory = category)) }
        refresh()
    }

    /**
     * True for any scheme containing event_ask_memo except the one exact before_event_ask_memo
     * scheme.
     */
    val isAskMemoScheme: Boolean
        get() = scheme != "babi://users/me/event_ask_memos?type=before_event_ask_memo"
                && scheme?.contains("event_ask_memo") == true

    val hasEventIdInScheme: Boolean
        get() = listOf("reviews\\?.*event_id=(.+)", "event_ask_memo\\?.*event_id=(.+)")
            .any { pattern -> scheme?.let { Regex(pattern).containsMatchIn(it) } == true }

    val isMyEventViews: Boolean
        get() = scheme?.stripScheme() == "users/me/events/views"

    /**
     * Each emission from the hub reloads the list. Each call adds a new subscription, which is
     * disposed with disposables.
     */
    fun subscribeAskMemo() {
        if (scheme?.contains("event_ask_memo") == true) {
            AskMemoEventHub.subject
                .asObservable()
                .subscribe { refresh({ boolState.value = true }, { boolState.value = false }) }
                .addTo(disposables)
        }
    }

    private fun isEmptyStateSupported(): Boolean {
        return listOf("users/me/events/views").contains(scheme?.stripScheme())
    }

    private fun resolveContentType(scheme: String?, root: String?): String? {
        val rootType = SchemeRoot.entries.find { it.root == root }
        val uri = SchemeHandler.normalizeScheme(scheme).parseUri()
        val host = uri.host

        if (host == "reviews" && rootType == SchemeRoot.REVIEW_DETAIL) {
            return SchemeRoot.REVIEW_DETAIL.root + "/reviews"
        }

        if (host == "reviews" && uri.pathSegments.size >= 2 && uri.pathSegments[0] == "v2" && uri.pathSegments[1] == "categories") {
            return "reviews/categories"
        }

        if (host == "reviews") {
            return "events/reviews"
        }

        if (host == "v2" && uri.pathSegments.getOrNull(0) == "events" && uri.lastPathSegment == "cross_category_recommend_list") {
            return "events/cross_category_recommend"
        }

        if (host == "event_ask_memo") {
            return "events/event_ask_memo"
        }

        if (host == "search") {
            val type = uri.getQueryParameter("type")
            if (type == "event") {
                return "search/event"
            }
            return type
        }

        // A hospitals scheme ending in "events" under either detail root maps to the
        // hospital-detail events type; other hospitals schemes use their last path segment.
        if (host == "hospitals" && (rootType == SchemeRoot.HOSPITAL_DETAIL || rootType == SchemeRoot.SEARCH_DOCTOR_DETAIL) && uri.lastPathSegment == "events") {
            return SchemeRoot.HOSPITAL_DETAIL.root + "/events"
        }

        if (host == "hospitals" || host == "search_doctors") {
            return uri.lastPathSegment
        }

        // The result "talk/hashtag/list" differs from the scheme path "talks/hashtag/list", which
        // trackScheme matches instead.
        if (host == "talks" && uri.pathSegments.getOrNull(0) == "hashtag" && uri.lastPathSegment == "list") {
            return "talk/hashtag/list"
        }

        if (host == "talks" && uri.pathSegments.getOrNull(0) == "keyword_related_talks" && uri.lastPathSegment == "list") {
            return "talks/keyword_related_talks/list"
        }

        return null
    }

    override fun defaultConfig(): ImpressionInjectionConfig {
        return analytics
    }

    /**
     * Every RefreshBus emission reloads the list; the subscription is disposed with disposables.
     */
    fun subscribeUiEvents() {
        RefreshBus.observe()
            .subscribe { refresh() }
            .addTo(disposables)
    }

    /**
     * Mutates the parsed models in place. TreatmentOption rows get their position among
     * TreatmentOptions only, not among all rows. When schemeName is set, event, hospital and
     * doctor schemes get an extra activity query parameter. Image-only rows are replaced by copies
     * that carry the current toggle and a callback into onImageOnlyChecked.
     */
    override fun parseItems(jsonString: String?): List<Model> {
        val models = super.parseItems(jsonString)
        models.filterIsInstance<TreatmentOption>().forEachIndexed { index, model -> model.index = index }
        if (!schemeName.isNullOrEmpty()) {
            models.forEach { model ->
                when (model) {
                    is Event -> {
                        model.scheme = model.scheme?.parseUri()?.buildUpon()
                            ?.appendQueryParameter("event_activity", schemeName)?.build()?.toString()
                    }
                    is Hospital -> {
                        model.scheme = model.scheme?.parseUri()?.buildUpon()
                            ?.appendQueryParameter("hospital_activity", schemeName)?.build()?.toString()
                    }
                    is SearchDoctor -> {
                        model.scheme = model.scheme?.parseUri()?.buildUpon()
                            ?.appendQueryParameter("search_doctor_activity", schemeName)?.build()?.toString()
                    }
                }
            }
        }
        return models
            .map { model -> 
                if (model is ImageOnlyReviewFilter) {
                    model.copy(stateFlow.value.pageFilter.imageOnlyFilter == true) { checked ->
                        onImageOnlyChecked(checked)
                    }
                } else {
                    model
                }
            }
            .toMutableList()
    }

    /**
     * The state is written before refresh, so the reload sends the new has_image value.
     */
    open fun onImageOnlyChecked(checked: Boolean) {
        setUiState { copy(pageFilter = pageFilter.copy(imageOnlyFilter = checked)) }
        refresh({ boolState.value = true }, { boolState.value = false })
        trackScheme()
    }

    /**
     * Wraps the caller's handlers so boolState is true while loading and false afterwards, with
     * the caller's handler running after each change.
     */
    override fun refresh(startHandler: Runnable?, endHandler: Runnable?) {
        super.refresh(
            startHandler = {
                boolState.value = true
                runCallback(startHandler)
            },
            endHandler = {
                boolState.value = false
                runCallback(endHandler)
            },
        )
    }

    /**
     * Does nothing for a null or empty scheme.
     */
    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?,
    ) {
        val s = scheme?.takeIf { it.isNotEmpty() } ?: return
        val uri = s.parseUri()
        val paramKeys = setOf(
            "has_image=",
            "root=",
            "sort=",
            "scroll_to_id=",
        )
        val baseUri = uri.buildUpon()
            .encodedQuery(
                uri.encodedQuery
                    ?.split("&")
                    ?.filter { paramKey ->
                        paramKeys.none { paramKey.contains(it) }
                    }
                    ?.joinToString("&")
                    ?.ifEmpty { null }
            )
            .build()
            .toString()
        // treatment_info sends only category_id. filterNotNull drops it for the leading null-id
        // category, so that tab sends no category_id.
        val queryParams = if (contentType == "treatment_info") {
            mapOf("category_id" to stateFlow.value.pageCategory.currentCategory?.id).filterNotNull()
        } else {
            stateFlow.value.pageFilter.selectedFilters.toQueryMap()
        }.toMutableMap()
        // has_image comes from state as 1 or 0 and replaces any has_image from the filter map.
        if (stateFlow.value.pageFilter.imageOnlyFilter != null) {
            val imageOnlyParam =
                "has_image" to if (stateFlow.value.pageFilter.imageOnlyFilter == true) 1 else 0
            queryParams[imageOnlyParam.first] = imageOnlyParam.second
        }
        // Later pages use the server's next link and copy back any base query value that the link
        // is missing or leaves empty. The first page turns the scheme into a path in one of two
        // ways, depending on isBeautyProblemSearch.
        val finalUrl = nextPageLink?.takeIf { it.isNotEmpty() }?.let { nextPageLink ->
            val uri = nextPageLink.parseUri()
            val builder = uri.buildUpon()
            baseUri.parseUri().queryParameterNames?.forEach { it ->
                if (uri.getQueryParameter(it).isNullOrEmpty()) {
                    builder.appendQueryParameter(it, baseUri.parseUri().getQueryParameter(it))
                }
            }
            builder.build()
                .toString()
        } ?: if (isBeautyProblemSearch()) {
            baseUri.stripQueryAndHost()!!
        } else {
            baseUri.replaceSchemeWithHost()!!
        }
        val call = ServerUrlConfig.apiService.getUrlWithParams(
            finalUrl,
            ProxyRetrofitQueryMap(CollectionUtils.removeNullValues(queryParams)),
        )
        // Read before the request starts, so a first page stays a first page even if loading state
        // changes during the call.
        val loadingMore = isLoadingMore()
        request(
            call,
            startHandler,
            { r ->
                runCallback(successHandler)
                // Only the first page of an empty list emits the lambda. Its collector runs
                // trackScheme when it invokes it.
                if (!loadingMore && items.isEmpty() && loaded) {
                    viewModelScope.launch {
                        scrollToIdFlow.emit {
                            trackScheme()
                        }
                    }
                }
                loaded = true
                val models = parseItems(r.body())
                // Order matters: items are appended before parsePaging updates the next link, and
                // scrollToIdIfNeeded searches the appended items.
                appendItems(decorateItems(models, items.lastOrNull()))
                parsePaging(r.body())
                scrollToIdIfNeeded()
            },
            { r ->
                NetworkErrorHandler.handleResponseError(r)
                runCallback(failureHandler)
            },
            endHandler,
            allowSameRequestDuplication = false,
            showLoading = !isLoadingMore())
    }

    /**
     * Plain substring checks on the whole scheme; all three must be present.
     */
    private fun isBeautyProblemSearch(): Boolean {
        val s = scheme?.takeIf { it.isNotEmpty() } ?: return false
        return s.contains(FilterDataV6.Key.BEAUTY_PROBLEM.fieldName) && s.contains("parent_id") && s.contains("name")
    }

    private fun beautyProblemValues(): List<String> {
        return stateFlow.value.pageFilter.selectedFilters
            .filter { it.key == FilterDataV6.Key.BEAUTY_PROBLEM }
            .map { it.value.toString() }
    }

    private fun promotionFilterValues(): List<String> {
        return stateFlow.value.pageFilter.selectedFilters
            .filter { it.key == FilterDataV6.Key.EXHIBITIONS || it.key == FilterDataV6.Key.PREPAYMENT_EXHIBITIONS }
            .map { it.value.toString() }
    }

    private fun locationFilterValues(): List<String> {
        return stateFlow.value.pageFilter.selectedFilters
            .filter { it.key == FilterDataV6.Key.LOCATIONS }
            .map { it.value.toString() }
    }

    /**
     * Takes the first sort-type filter and returns an empty string when none is selected.
     */
    private fun sortFilterValue(): String {
        return stateFlow.value.pageFilter.selectedFilters
            .firstOrNull {
                it.key == FilterDataV6.Key.SORT ||
                    it.key == FilterDataV6.Key.PREPAYMENT_EVENT_SORT
            }
            ?.value
            ?.toString()
            .orEmpty()
    }

    /**
     * A search-detail scheme sends a search-filter event. Detail roots with a scheme, review
     * schemes and types, and onemindoctors shorts return without tracking. Keyword-talk and
     * hashtag-talk schemes send a navigation event.
     */
    private fun trackScheme() {
        AppLog.error("scheme", "$scheme / $contentType")
        val s = scheme
        val instanceRoot = SchemeRoot.entries.find { it.root == root }
        // Tracking needs both q and type, and a type that SearchContentType maps to a non-null
        // tab.
        if (s != null && s.contains("babi://v6/detail/search")) {
            s.parseUri().getQueryParameter("q")?.let { query ->
                s.parseUri().getQueryParameter("type")?.let { type ->
                    val contentType = SearchResultViewModel.SearchContentType.fromType(type)
                    val tab = contentType?.tabText

                    if (tab != null) {
                        val filters = hashMapOf(
                            "tab" to tab,
                            "order_filter" to sortFilterValue(),
                            "promotion_filter" to promotionFilterValues(),
                            "location_filter" to locationFilterValues(),
                            "beauty_filter" to beautyProblemValues(),
                        )

                        EventTracker.trackSearchFilter(query, filters)
                    }
                }
            }
            return
        }

        if (instanceRoot == SchemeRoot.HOSPITAL_DETAIL && s?.isNotEmpty() == true) {
            return
        } else if (instanceRoot == SchemeRoot.SEARCH_DOCTOR_DETAIL && s?.isNotEmpty() == true) {
            return
        } else if (s?.parseUri()?.lastPathSegment == "review") {
            return
        } else if (s?.parseUri()?.lastPathSegment == "reviews") {
            return
        } else if (contentType == "review") {
            return
        } else if (contentType == "reviews") {
            return
        } else if (contentType == SchemeRoot.REVIEW_DETAIL.root + "/reviews") {
            return
        } else if (s?.contains("onemindoctors/shorts") == true) {
            return
        } else if (s?.contains("talks/keyword_related_talks/list") == true) {
            val keyword = Uri.parse(s).getQueryParameter("keyword")
            // Falls back to the default sort key when no sort filter is selected.
            val sort = sortFilterValue().ifEmpty { FilterType.Sort.Type.DEFAULT.key }
            val navigation = UblNavigation.SCHEME_KEYWORD_TALK
            navigation.setJson(
                GsonUtils.gson.toJson(
                    mapOf(
                        "filter" to sort,
                        "keyword" to keyword,
                    ).filterNotNull()
                )
            )
            EventTracker.trackNavigation(navigation)
            return
        } else if (s?.contains("talks/hashtag/list") == true) {
            val hashtag = Uri.parse(s).getQueryParameter("hashtag")
            val navigation = UblNavigation.SCHEME_HASHTAG_TALK
            navigation.setJson(
                GsonUtils.gson.toJson(mapOf("keyword" to hashtag).filterNotNull())
            )
            EventTracker.trackNavigation(navigation)
            return
        }
    }

    private fun loadTreatmentInfo() {
        // Example: a stripped scheme ending in "/" gives "path//tabs", which the replace turns
        // into "path/tabs". A null scheme requests an empty URL.
        val url = scheme?.stripQueryAndHost()?.plus("/tabs")?.replace("//tabs", "/tabs")
        request(
            api = ServerUrlConfig.apiService.getUrl(url.orEmpty()),
            successHandler = response@{ r ->
                try {
                    val jsonString = r.body() ?: return@response
                    val obj = jsonString.parseJsonObject() ?: return@response
                    // Every entry needs string category_id and category_name values. A missing
                    // data array or entry field throws and is caught, which leaves the categories
                    // unchanged.
                    val categories = obj["data"].asJsonArray
                        .let { categories ->
                            listOf(Category(null, "전체")) + categories.map { category ->
                                Category(
                                    category.asJsonObject["category_id"].asString,
                                    category.asJsonObject["category_name"].asString,
                                )
                            }
                        }
                    // The first entry is the prepended null-id category, so it starts selected and
                    // the first request sends no category_id.
                    setUiState {
                        copy(pageCategory = pageCategory.copy(categories = categories, currentCategory = categories.first()))
                    }
                } catch (e: Exception) {
                    // A malformed response leaves the categories unchanged.
                }
            })
    }
}
