/*
 * Loads a paged list of events, prepayment events, doctors or hospitals, choosing the server path
 * from the content kind and the query from the section, location, categories and selected filters.
 * provideFactory reads these values from an Intent and builds the view model. Each load goes
 * through onLoadCallbacks to request, and each reply goes to onResponse, which sends the header
 * title both to uiState and to the header subject and appends the new items after deduplicating
 * them. When the first page comes back unfiltered with fewer than two items, a second request to
 * the category listing is handled by onAppendResponse instead. Changing the filters reloads the
 * list.
 */
package com.ixverel.beautyplastic.viewmodel.etc

import com.ixverel.beautyplastic.R
import app.ui.CollectionUtils

import com.ixverel.beautyplastic.extension.filterNotNull

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.view.custom.FilterType as ViewFilterType
import com.ixverel.beautyplastic.view.custom.FilterType.Sort.Type as SortType
import rx.subjects.BehaviorSubject
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.FilterQueryUtils
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import res.Hospital2
import app.resources3.ResourceIds2
import retrofit2.Response

/**
 * Constructor values are fixed for the life of the view model; only the filters change later. A
 * null content yields no endpoint path, a cover of -1 and no empty message, while UNKNOWN still
 * gets the event cover and the event empty message.
 */
class CustomSchemeListViewModel(
    val scheme: String? = null,
    val content: Content?,
    val section: String?,
    val location: String?,
    val mainCategory: String?,
    val midCategory: String?,
    val sort: FilterDataV6?
) : DataListViewModel() {

    /**
     * Built in the initializer, so categoryTypeId and emptyMessage run during construction; they
     * read only constructor values, which are already set by then.
     */
    private val mutableState = MutableStateFlow(
        CustomSchemeListUiState(
            cover = categoryTypeId(),
            pageState = CustomSchemeListUiState.PageState(
                schemeListEmpty = SchemeListComposeViewModel.SchemeListEmpty(message = emptyMessage())
            )
        )
    )
    val uiState: StateFlow<CustomSchemeListUiState> = mutableState

    /**
     * Starts empty, so the first load sends only the constructor values, and the fallback to the
     * category listing can happen only while this list is still empty.
     */
    private var filters: List<FilterDataV6> = emptyList()

    // The view screen (CustomSchemeListActivity) reads the cover, header and filter bar from these;
    // the compose screen reads uiState and takes its filters from CustomSchemeFilterTypesUseCase.
    val cover: Int get() = uiState.value.cover
    val header: BehaviorSubject<String> = BehaviorSubject.create()
    /**
     * This is the filter bar for the view screen. Prepayment gets four sort orders and price;
     * event gets six sort orders, body-part procedures and price; any other content, including
     * null, gets an empty list.
     */
    val filterTypes: BehaviorSubject<List<ViewFilterType>> = BehaviorSubject.create(
        when (content) {
            Content.PREPAYMENT -> listOf(
                ViewFilterType.Sort(listOf(SortType.POPULAR, SortType.RECENT, SortType.LOW_PRICE, SortType.HIGH_PRICE)),
                ViewFilterType.Price()
            )
            Content.EVENT -> listOf(
                ViewFilterType.Sort(listOf(SortType.POPULAR, SortType.RECENT, SortType.MAX_SCORE, SortType.REVIEW_COUNT, SortType.LOW_PRICE, SortType.HIGH_PRICE)),
                ViewFilterType.BodyPartsProcedure(ViewFilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA),
                ViewFilterType.Price()
            )
            else -> emptyList()
        }
    )
    /**
     * Assignment goes through setFilters, so assigning an equal list does nothing and any other
     * list triggers a reload.
     */
    var selectedFilters: List<FilterDataV6>
        get() = filters
        set(value) = setFilters(value)

    enum class Content {
        EVENT,
        DOCTOR,
        HOSPITAL,
        PREPAYMENT,
        UNKNOWN,
        ;

        companion object {
            /**
             * Matching ignores case, so "Event" and "EVENT" both give EVENT; any unrecognised
             * string gives UNKNOWN, so this never returns null.
             */
            fun fromString(string: String): Content =
                when (string.lowercase()) {
                    "event" -> EVENT
                    "prepayment" -> PREPAYMENT
                    "doctor" -> DOCTOR
                    "hospital" -> HOSPITAL
                    else -> UNKNOWN
                }
        }
    }

    /**
     * Returns null for UNKNOWN or null content; the caller turns that into an empty path.
     */
    private fun endpointPath(): String? {
        return when (content) {
            Content.EVENT -> "/scheme_list/v2/event"
            Content.PREPAYMENT -> "/scheme_list/v2/prepayment_event"
            Content.DOCTOR -> "/scheme_list/v2/doctor"
            Content.HOSPITAL -> "/scheme_list/v2/hospital"
            else -> null
        }
    }

    private fun categoryTypeId(): Int {
        return when(content) {
            Content.EVENT, Content.PREPAYMENT, Content.UNKNOWN -> Hospital2.category_event
            Content.DOCTOR -> Hospital2.category_doctor
            Content.HOSPITAL -> Hospital2.category_hospital
            else -> -1
        }
    }

    private fun emptyMessage(): String? {
        return when (content) {
            Content.EVENT, Content.PREPAYMENT, Content.UNKNOWN -> Global.getAppContext().getString(R.string.empty_event_list)
            Content.DOCTOR -> Global.getAppContext().getString(R.string.empty_doctor_list)
            Content.HOSPITAL -> Global.getAppContext().getString(R.string.empty_hospital_list)
            else -> null
        }
    }

    /**
     * Map plus lets later keys win, so a filter pair with the same key as a base entry, for
     * example location, replaces the constructor value. A missing section becomes an empty service
     * string rather than null.
     */
    private fun buildQueryParams(): Map<String, Any> {
        val base = mapOf(
            "service" to (section?.uppercase() ?: ""),
            "location" to location,
            "main_category" to mainCategory,
            "mid_category" to midCategory,
        ).filterNotNull()
        return CollectionUtils.removeNullValues(base + FilterQueryUtils.toQueryPairs(filters).toMap())
    }

    override fun onLoadCallbacks(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // When nextUrl is set, that full URL is fetched as it is, and the endpoint and query
        // parameters are not rebuilt.
        val call = nextUrl?.let {
            ServerUrlConfig.getApiService().getUrl(it)
        } ?: ServerUrlConfig.getApiService().getUrlWithParams(
            endpointPath().orEmpty(),
            ProxyRetrofitQueryMap(buildQueryParams())
        )
        // Identical duplicate requests are refused, and the loading indicator shows only for a
        // first page, not for load-more.
        request(
            call,
            startHandler,
            { response -> onResponse(startHandler, successHandler, failureHandler, endHandler, response) },
            { onError(failureHandler, it) },
            endHandler,
            allowSameRequestDuplication = false,
            showLoading = !isLoadMore()
        )
    }

    /**
     * Equal lists return early, so selecting the same filters again does not refetch; a different
     * list is stored before refresh, so the next buildQueryParams sees it.
     */
    fun setFilters(newFilters: List<FilterDataV6>) {
        if(filters == newFilters) return
        filters = newFilters
        refresh()
    }

    private fun onResponse(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?,
        response: Response<String>
    ) {
        // The body is parsed as a JSON object. header_title is optional; when present it goes to
        // uiState for the compose screen and to header for the view screen.
        val jsonObject = JsonParser.parseString(response.body()).asJsonObject
        jsonObject.get("header_title")?.asString?.let { title ->
            mutableState.update { it.copy(headerText = title) }
            header.onNext(title)
        }

        val loadedItems = parseItems(response.body())
        // With almost no results and no filters applied, fall back to the category listing
        if (loadedItems.size < 2 && filters.isEmpty() && !isLoadMore()) {
            // For example, an unfiltered first page with one item discards that item and loads the
            // category listing instead. With a filter applied, or on a later page, even zero items
            // are kept as they are.
            loadCategoryItems(startHandler, successHandler, failureHandler, endHandler)
        } else {
            runCallback(successHandler)
            // The success callback runs before the new items are appended. They are deduplicated
            // against the last item already held, and paging is then updated from the same body.
            appendItems(dedupeItems(loadedItems, items.lastOrNull()))
            updatePaging(response.body())
        }
    }

    /**
     * Serves both the scheme request and the category request.
     */
    private fun onError(errorRunnable: Runnable?, response: Response<String>) {
        NetworkErrorHandler.handleResponseError(response)
        runCallback(errorRunnable)
    }

    private fun loadCategoryItems(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // Without a section there is no service to send, so no fallback request is made.
        if (section.isNullOrEmpty()) return

        // Category paths end in 0 and send only the service; location, categories and filters are
        // left out.
        val call = ServerUrlConfig.getApiService().getUrlWithParams(
            when(content) {
                Content.EVENT -> "/events/categories/0"
                Content.PREPAYMENT -> "/prepayment_events/categories/0"
                Content.DOCTOR -> "/search_doctors/categories/0"
                Content.HOSPITAL -> "/hospitals/categories/0"
                else -> null
            }.orEmpty(),
            ProxyRetrofitQueryMap(mapOf("service" to section.uppercase()))
        )
        request(
            call,
            startHandler,
            { response ->
                onAppendResponse(successHandler, response)
            },
            { response ->
                onError(failureHandler, response)
            },
            endHandler,
            allowSameRequestDuplication = false,
            showLoading = !isLoadMore()
        )
    }

    /**
     * Does the same header update, deduplication, append and paging update as onResponse, but
     * never falls back again, so a short category list is shown as it is.
     */
    private fun onAppendResponse(successHandler: Runnable?, response: Response<String>) {
        runCallback(successHandler)
        val jsonObject = JsonParser.parseString(response.body()).asJsonObject
        jsonObject.get("header_title")?.asString?.let { title ->
            mutableState.update { it.copy(headerText = title) }
            header.onNext(title)
        }

        val moreItems = parseItems(response.body())
        val dedupedItems = dedupeItems(moreItems, items.lastOrNull())
        appendItems(dedupedItems)
        updatePaging(response.body())
    }

    companion object {
        const val EXTRA_SCHEME = "scheme"
        const val EXTRA_CONTENT = "content"
        const val EXTRA_SECTION = "section"
        const val EXTRA_LOCATION = "location"
        const val EXTRA_MAIN_CATEGORY = "main_category"
        const val EXTRA_MID_CATEGORY = "mid_category"
        const val EXTRA_SORT = "sort"

        /**
         * This flow lives in the companion, so every instance shares it. With no replay or buffer,
         * an emit made while nothing is collecting is dropped, and a screen that starts collecting
         * afterwards misses it.
         */
        private val _invalidIntentEvent = MutableSharedFlow<Unit>()
        val invalidIntentEvent: SharedFlow<Unit> = _invalidIntentEvent

        fun provideFactory(
            intent: Intent,
            coroutineScope: CoroutineScope,
        ): ViewModelProvider.Factory {
            val builder = InitializerViewModelFactoryBuilder()
            // These literal keys match the EXTRA_ constants above.
            val scheme = intent.getStringExtra("scheme")
            val content = intent.getStringExtra("content")?.let { Content.fromString(it) }
            val section = intent.getStringExtra("section")?.lowercase()
            // Only a missing content or section extra triggers the event; an unknown content
            // string becomes UNKNOWN and passes. The factory is built either way.
            if(content == null || section == null) {
                coroutineScope.launch {
                    _invalidIntentEvent.emit(Unit)
                }
            }
            val location = intent.getStringExtra("location")
            val mainCategory = intent.getStringExtra("main_category")
            val midCategory = intent.getStringExtra("mid_category")
            // An unknown sort key gives a null sort. POPULAR and PAYMENT both map to "popular",
            // and any type outside the listed ones sends its own key.
            val sort = intent.getStringExtra("sort")?.let { sort ->
                FilterType.Sort.Type.findByKey(sort)?.let { type ->
                    FilterDataV6(
                        key = FilterDataV6.Key.SORT,
                        value = when (type) {
                            FilterType.Sort.Type.POPULAR, FilterType.Sort.Type.PAYMENT -> "popular"
                            FilterType.Sort.Type.RECENT -> "recent"
                            FilterType.Sort.Type.LOW_PRICE -> "low_price"
                            FilterType.Sort.Type.HIGH_PRICE -> "high_price"
                            else -> type.key
                        },
                        historyName = type.text
                    )
                }
            }

            // The values are captured when the factory is created, so every view model this
            // factory builds gets the same arguments.
            builder.addInitializer(CustomSchemeListViewModel::class) {
                CustomSchemeListViewModel(
                    scheme = scheme,
                    content = content,
                    section = section,
                    location = location,
                    mainCategory = mainCategory,
                    midCategory = midCategory,
                    sort = sort,
                )
            }

            return builder.build()
        }
    }
}
