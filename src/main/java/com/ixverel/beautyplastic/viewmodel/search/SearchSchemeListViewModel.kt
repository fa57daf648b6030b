/*
 * Drives a paged list screen from a deep-link scheme string. At construction it works out a search
 * type from the scheme's host, path and root screen. It then seeds default filters, initial and
 * scheme-derived selections, an optional empty-state message and category tabs into one
 * MutableStateFlow of SchemeListUiState. getDataList builds a request from the scheme (or the
 * server's next-page url) plus the selected filters, flags, category and attribute tokens, and
 * onDataListResponse maps, appends and pages the results. For the "search/event" type, loads and
 * refreshes are parked in pendingAction until setupKeywordSort marks filters ready, and loading
 * state merges request and attribute activity.
 */
package com.ixverel.beautyplastic.viewmodel.search

import com.ixverel.beautyplastic.extension.filterNotNull

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.core.ModelBinder
import bus.RefreshBus
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName
import com.kakao.sdk.common.util.asBooleanOrNull
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.domain.usecase.category.GetCategoryAttributesUseCase
import com.ixverel.beautyplastic.extension.parseQueryMap
import com.ixverel.beautyplastic.extension.parseUri
import com.ixverel.beautyplastic.extension.replaceSchemeWithHost
import com.ixverel.beautyplastic.extension.stripQueryAndHost
import com.ixverel.beautyplastic.extension.stripScheme
import com.ixverel.beautyplastic.fragment.etc.SchemeRoot
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.manager.RemoteConfigManager
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.SectionTableRegionRecommendEvent
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.event.TreatmentOption
import com.ixverel.beautyplastic.model.content.filter.ImageOnlyFilter
import com.ixverel.beautyplastic.model.content.filter.ImageOnlyReviewFilter
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import network.ApiServiceFactory
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.normalizeParams
import com.ixverel.beautyplastic.view.dialog.toQueryMap
import com.ixverel.beautyplastic.view.dialog.toQueryParams
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import com.ixverel.beautyplastic.viewmodel.event.AskMemoEventHub
import com.ixverel.beautyplastic.viewmodel.search.attribute.AttributeFilterChip
import com.ixverel.beautyplastic.viewmodel.search.attribute.AttributeFilterController
import com.ixverel.beautyplastic.viewmodel.search.attribute.AttributeFilterRow
import com.ixverel.beautyplastic.viewmodel.search.attribute.AttributeFilterUiState
import com.ixverel.beautyplastic.viewmodel.search.attribute.parseCategoryId
import com.ixverel.beautyplastic.viewmodel.search.attribute.parseTotalCount
import subscriptions.addTo
import app.ui.getJsonElement as getElementOrNull
import com.ixverel.beautyplastic.extension.toJsonObjectOrNull
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.ixverel.beautyplastic.etc.BLog
import com.ixverel.beautyplastic.R
import retrofit2.Call
import retrofit2.Response
import impressions.ImpressionInjectionConfig

/**
 * The scheme is the single input that decides the endpoint, the search type and most behaviour;
 * root is matched against SchemeRoot roots. The noResult arguments fill the empty-state message,
 * with the title overridden by a type-based resource when one applies. A non-null
 * initialSelectedFilters replaces the default selection and also stops setupKeywordSort from
 * swapping the sort entry. getCategoryAttributes is only used when the resolved type is
 * "search/event".
 */
open class SearchSchemeListViewModel(
    private val scheme: String? = null,
    root: String? = null,
    private val amplitudeParams: HashMap<String, String>? = null,
    noResultTitle: String? = null,
    noResultMessage: String? = null,
    noResultScheme: String? = null,
    noResultButtonText: String? = null,
    isFinishPage: Boolean = false,
    private val initialSelectedFilters: List<FilterDataV6>? = null,
    private val noCorrection: Boolean = false,
    customBinders: List<ModelBinder<out Model>> = emptyList(),
    getCategoryAttributes: GetCategoryAttributesUseCase? = null
) : DataListViewModel(customBinders), ImageOnlyFilter {

    /**
     * One immutable snapshot of the whole screen; every change goes through uiState.update with
     * copy, so collectors of getUiState always see a consistent combination of categories, filters
     * and page flags.
     */
    data class SchemeListUiState(
        val pageCategory: PageCategory,
        val pageFilter: PageFilter,
        val pageState: PageState,
        val attributeFilter: AttributeFilterUiState = AttributeFilterUiState()
    ) {
        /**
         * isKeyword starts true and is later set either by setupKeywordSort or by the
         * "meta.is_keyword" flag of a response; it decides which sort setupKeywordSort puts first.
         */
        data class PageState(
            val isKeyword: Boolean = true,
            val isFinishPage: Boolean = false,
            val schemeListEmpty: SchemeListEmpty = SchemeListEmpty()
        )

        /**
         * allFilters are the filter types the screen offers, and selectedFilters the chosen values
         * that toQueryMap turns into request parameters. The default selection is a single popular
         * sort, kept for any search type that setupDefaultFilters does not list.
         */
        data class PageFilter(
            val allFilters: List<FilterType> = emptyList(),
            val selectedFilters: List<FilterDataV6> = listOf(
                FilterDataV6(
                    FilterDataV6.Key.SORT,
                    FilterType.Sort.Type.POPULAR.key,
                    FilterType.Sort.Type.POPULAR.text
                )
            ),
            val imageOnlyFilter: Boolean = false,
            val discountVoucherFilter: Boolean = false
        )

        /**
         * Category tabs, filled only for the "treatment_info" type by onCategoriesLoaded;
         * currentCategory supplies the category_id parameter of each request.
         */
        data class PageCategory(
            val categories: List<Category> = emptyList(),
            val currentCategory: Category? = null
        ) {
            /**
             * Uses Category equality, so it returns -1 when no entry matches, for example with an
             * empty list and a null current category.
             */
            val indexOfCurrentCategory: Int
                get() = categories.indexOfFirst { it == currentCategory }
        }
    }

    /**
     * Texts for the no-result view; the serialized names let Gson fill it from the "/empty"
     * endpoint response, while the constructor fills it from the noResult arguments.
     */
    data class SchemeListEmpty(
        @SerializedName("title") val title: String? = "",
        @SerializedName("message") val message: String? = "",
        @SerializedName("button_scheme") val buttonScheme: String? = "",
        @SerializedName("button_text") val buttonText: String? = ""
    ) : Model()

    /**
     * Held only when an attribute filter exists, so that a new first-page request can cancel the
     * one still in flight.
     */
    private var currentCall: Call<String>? = null
    /**
     * One deferred load or refresh kept while filtersReady is false and run once by
     * setupKeywordSort; refresh overwrites it, initDataListIfEmpty only fills an empty slot.
     */
    private var pendingAction: (() -> Unit)? = null
    /**
     * Set by request start and end callbacks; combined with isAttributeLoading in updateLoading so
     * either source keeps the loading state on.
     */
    private var isRequesting: Boolean = false
    private var isAttributeLoading: Boolean = false
    private val categoryRootName = root
    /**
     * Computed once from the constructor arguments; the rest of the class compares it against
     * string literals such as "search/event" and "treatment_info".
     */
    private val keywordType: String? = resolveSearchType(scheme, root)
    /**
     * Starting state; the empty title prefers the resource picked by resolveEmptyTitle and falls
     * back to noResultTitle when no keyword rule matches.
     */
    private val uiState = MutableStateFlow(
        SchemeListUiState(
            pageCategory = SchemeListUiState.PageCategory(),
            pageFilter = SchemeListUiState.PageFilter(),
            pageState = SchemeListUiState.PageState(
                isFinishPage = isFinishPage,
                schemeListEmpty = SchemeListEmpty(
                    resolveEmptyTitle() ?: noResultTitle,
                    noResultMessage,
                    noResultScheme,
                    noResultButtonText
                )
            )
        )
    )
    /**
     * Exists only with a use case and the "search/event" type. Its callbacks flatten the fetched
     * groups into one attribute list (a null list counts as empty), refresh on selection change,
     * push its UI state into uiState, feed loading into updateLoading and report chip taps.
     */
    private val attributeFilter: AttributeFilterController? =
        getCategoryAttributes?.takeIf { keywordType == "search/event" }?.let { useCase ->
            AttributeFilterController(
                viewModelScope,
                { categoryId ->
                    useCase.fetchCategoryAttributes(categoryId)
                        .map { groups -> groups.flatMap { it.attributes.orEmpty() } }
                },
                { refresh() },
                { state ->
                    uiState.update { it.copy(attributeFilter = state) }
                },
                { loading ->
                    isAttributeLoading = loading
                    // Recomputes the combined flag, so attribute loading shows even while no list
                    // request runs.
                    updateLoading()
                },
                { row, chip -> trackAttributeChip(row, chip) }
            )
        }
    /**
     * replay = 1 keeps the last empty-result signal for a collector that subscribes after it was
     * emitted.
     */
    val emptyResultEvent = MutableSharedFlow<Unit>(replay = 1)

    /**
     * The tracking call an empty first page queues for the screen, which runs it once resumed;
     * replay = 1 keeps it for a screen that resumes after it was emitted.
     */
    val pendingResumeAction = MutableSharedFlow<() -> Unit>(replay = 1)

    // Filters for "search/event" are ready only after the query type is known.
    private var filtersReady: Boolean = keywordType != "search/event"
    /**
     * Assigned at the end of init; after that it is set again after every list response and
     * through setInitialized, and it gates emptyResultEvent.
     */
    private var initialized: Boolean

    /**
     * Order matters: defaults first, then initialSelectedFilters replace the selection, then the
     * scheme's beauty-problem entry replaces any entry of that key, so the scheme value wins.
     */
    init {
        setupDefaultFilters(keywordType)
        applyInitialFilters()
        applySchemeFilters(scheme)
        loadEmptyState()

        // Type-specific first loads: treatment pages fetch their category tabs, and the search
        // event type settles its sort and marks filters ready.
        if (keywordType == "treatment_info") {
            loadTreatmentCategories()
        } else if (keywordType == "search/event") {
            fetchQueryType()
        }

        initialized = true
    }

    /**
     * Pairs the query taken from the scheme with the keyword parsed from a response body; replay =
     * 1 lets a late collector still get the latest pair.
     */
    private val searchedKeywordEvent = MutableSharedFlow<Pair<String, String>>(replay = 1)
    val searchedKeywordFlow = searchedKeywordEvent.asSharedFlow()

    /**
     * Checks run in order and the first match wins. A "reviews" host under the review-detail root
     * gives that root plus "/reviews", any other "reviews" host gives "events/reviews". A "search"
     * host returns its type parameter, with "event" renamed to "search/event" and a missing type
     * giving null. "hospitals" with a hospital or doctor detail root and a last segment "events"
     * maps to the hospital root plus "/events". Otherwise "hospitals" and "search_doctors" return
     * their last path segment, for example "reviews".
     */
    private fun resolveSearchType(scheme: String?, root: String?): String? {
        val schemeRoot = SchemeRoot.entries.find { it.root == root }
        val uri = SchemeHandler.normalizeScheme(scheme).parseUri()
        val host = uri.host

        if (host == "reviews" && schemeRoot == SchemeRoot.REVIEW_DETAIL) {
            return SchemeRoot.REVIEW_DETAIL.root + "/reviews"
        }
        if (host == "reviews") {
            return "events/reviews"
        }
        if (host == "event_ask_memo") {
            return "events/event_ask_memo"
        }
        if (host == "search") {
            val type = uri.getQueryParameter("type")
            return if (type == "event") "search/event" else type
        }
        if (host == "hospitals"
            && (schemeRoot == SchemeRoot.HOSPITAL_DETAIL || schemeRoot == SchemeRoot.SEARCH_DOCTOR_DETAIL)
            && uri.lastPathSegment == "events"
        ) {
            return SchemeRoot.HOSPITAL_DETAIL.root + "/events"
        }
        if (host == "hospitals" || host == "search_doctors") {
            return uri.lastPathSegment
        }
        if (host == "talks" && uri.pathSegments.firstOrNull() == "hashtag" && uri.lastPathSegment == "list") {
            return "talk/hashtag/list"
        }
        if (host == "talks" && uri.pathSegments.firstOrNull() == "keyword_related_talks" && uri.lastPathSegment == "list") {
            return "talks/keyword_related_talks/list"
        }
        return null
    }

    /**
     * The order of the contains checks decides overlaps. "events/reviews" contains "event" but
     * matches the review rule first, and "talk_qna" is tested before "talk". A hospital events
     * type ends in "/events" and gets the event text; any unmatched type returns null so
     * noResultTitle is used.
     */
    private fun resolveEmptyTitle(): String? {
        val currentKeywordType = keywordType
        if (currentKeywordType.isNullOrEmpty()) {
            return null
        }

        val resourceId = when {
            currentKeywordType.contains("review")
                    || currentKeywordType.contains("events/reviews")
                    || currentKeywordType.contains("event_ask_memo") -> R.string.search_empty_review

            currentKeywordType.contains("event") -> R.string.search_empty_event
            currentKeywordType.contains("doctor") -> R.string.search_empty_doctor
            currentKeywordType.contains("talk_qna") -> R.string.search_empty_talk_qna
            currentKeywordType.contains("talk") -> R.string.search_empty_talk
            currentKeywordType.contains("hospital") -> R.string.search_empty_hospital
            else -> return null
        }

        // Reads the string through the application-wide Global instance, so the text follows the
        // app's current resources.
        return Global.getInstance().getString(resourceId)
    }

    /**
     * Static types set their filter lists directly through updateBoth. The event-style types
     * ("event", "search/event", "prepayment_event", "events") load exhibition filters from the
     * server and add them asynchronously. Types not named here keep the PageFilter defaults: no
     * offered filters and a popular sort.
     */
    private fun setupDefaultFilters(type: String?) {
        when (type) {
            "review" -> {
                // The review search offers an accuracy sort and starts on it instead of the
                // popular default.
                updateBoth(
                    allFilters = listOf(
                        FilterType.Sort(
                            listOf(
                                FilterType.Sort.Type.POPULAR,
                                FilterType.Sort.Type.RECENT,
                                FilterType.Sort.Type.MAX_SCORE,
                                FilterType.Sort.Type.MIN_SCORE,
                                FilterType.Sort.Type.ACCURACY
                            )
                        ),
                        FilterType.BodyPartsProcedure(FilterType.BodyPartsProcedure.Type.SEARCH),
                        FilterType.BodyPartsFilter(FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA),
                        FilterType.LocationFilter(),
                        FilterType.PriceFilter()
                    ),
                    selectedFilters = listOf(
                        FilterDataV6(
                            FilterDataV6.Key.SORT,
                            FilterType.Sort.Type.ACCURACY.key,
                            FilterType.Sort.Type.ACCURACY.text
                        )
                    )
                )
            }

            "reviews" -> {
                // selectedFilters is omitted, so the current selection (default, or
                // initialSelectedFilters) is kept.
                updateBoth(
                    allFilters = listOf(
                        FilterType.Sort(
                            listOf(
                                FilterType.Sort.Type.POPULAR,
                                FilterType.Sort.Type.RECENT,
                                FilterType.Sort.Type.MAX_SCORE,
                                FilterType.Sort.Type.MIN_SCORE
                            )
                        ),
                        FilterType.BodyPartsProcedure(FilterType.BodyPartsProcedure.Type.SEARCH),
                        FilterType.BodyPartsFilter(FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA),
                        FilterType.LocationFilter(),
                        FilterType.PriceFilter()
                    )
                )
            }

            "talks/keyword_related_talks/list" -> {
                // Keyword-related talks start on the DEFAULT sort; trackScheme also falls back to
                // that sort's text.
                updateBoth(
                    allFilters = listOf(
                        FilterType.Sort(
                            listOf(
                                FilterType.Sort.Type.DEFAULT,
                                FilterType.Sort.Type.POPULAR,
                                FilterType.Sort.Type.RECENT
                            )
                        )
                    ),
                    selectedFilters = listOf(
                        FilterDataV6(
                            FilterDataV6.Key.SORT,
                            FilterType.Sort.Type.DEFAULT.key,
                            FilterType.Sort.Type.DEFAULT.text
                        )
                    )
                )
            }

            "talk" -> {
                updateBoth(
                    allFilters = listOf(
                        FilterType.Sort(
                            listOf(
                                FilterType.Sort.Type.POPULAR,
                                FilterType.Sort.Type.RECENT,
                                FilterType.Sort.Type.ACCURACY
                            )
                        )
                    ),
                    selectedFilters = listOf(
                        FilterDataV6(
                            FilterDataV6.Key.SORT,
                            FilterType.Sort.Type.ACCURACY.key,
                            FilterType.Sort.Type.ACCURACY.text
                        )
                    )
                )
            }

            "event" -> {
                // The listener runs when the request finishes, after init has returned, so
                // allFilters is empty until then.
                fetchExhibitionFilters(isPrepayment = false) {
                    applyExhibitionFilters(it)
                }
            }

            "search/event" -> {
                // Only the server filters are added, appended to whatever allFilters already
                // holds.
                fetchExhibitionFilters(isPrepayment = false) {
                    applySearchEventFilters(it)
                }
            }

            "prepayment_event" -> {
                // Asks the server for the prepayment variant of the exhibition filters.
                fetchExhibitionFilters(isPrepayment = true) {
                    applyPrepaymentFilters(it)
                }
            }

            "event_ask_memo" -> {
                updateBoth(
                    allFilters = listOf(
                        FilterType.Sort(
                            listOf(
                                FilterType.Sort.Type.POPULAR,
                                FilterType.Sort.Type.RECENT,
                                FilterType.Sort.Type.MAX_SCORE,
                                FilterType.Sort.Type.MIN_SCORE
                            )
                        ),
                        FilterType.LocationFilter(),
                        FilterType.PriceFilter(),
                        FilterType.BodyPartsProcedure(FilterType.BodyPartsProcedure.Type.SEARCH)
                    )
                )
            }

            "talk_qna" -> {
                updateBoth(
                    allFilters = listOf(
                        FilterType.Sort(
                            listOf(
                                FilterType.Sort.Type.POPULAR,
                                FilterType.Sort.Type.RECENT
                            )
                        ),
                        FilterType.BodyPartsFilter(FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA),
                        FilterType.DoctorAnswerFilter()
                    )
                )
            }

            "events/reviews" -> {
                updateBoth(
                    allFilters = listOf(
                        FilterType.Sort(
                            listOf(
                                FilterType.Sort.Type.POPULAR,
                                FilterType.Sort.Type.RECENT,
                                FilterType.Sort.Type.MAX_SCORE,
                                FilterType.Sort.Type.MIN_SCORE
                            )
                        ),
                        FilterType.BodyPartsFilter(FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA)
                    )
                )
            }

            "events/event_ask_memo" -> {
                updateBoth(
                    allFilters = listOf(
                        FilterType.Sort(
                            listOf(
                                FilterType.Sort.Type.POPULAR,
                                FilterType.Sort.Type.RECENT,
                                FilterType.Sort.Type.MAX_SCORE,
                                FilterType.Sort.Type.MIN_SCORE
                            )
                        )
                    )
                )
            }

            "events" -> {
                // Same server filters as "event" but with only the sort group in front.
                fetchExhibitionFilters(isPrepayment = false) {
                    applyReviewCountFilters(it)
                }
            }

            // Key built from the root so it matches the value resolveSearchType returns for
            // hospital event lists.
            SchemeRoot.HOSPITAL_DETAIL.root + "/events" -> {
                updateBoth(
                    allFilters = listOf(
                        FilterType.Sort(
                            listOf(
                                FilterType.Sort.Type.POPULAR,
                                FilterType.Sort.Type.RECENT,
                                FilterType.Sort.Type.MAX_SCORE,
                                FilterType.Sort.Type.REVIEW_COUNT,
                                FilterType.Sort.Type.LOW_PRICE,
                                FilterType.Sort.Type.HIGH_PRICE
                            )
                        )
                    )
                )
            }

            // Review lists under the review-detail root offer no sort group.
            SchemeRoot.REVIEW_DETAIL.root + "/reviews" -> {
                updateBoth(
                    allFilters = listOf(
                        FilterType.BodyPartsFilter(FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA),
                        FilterType.LocationFilter(),
                        FilterType.PriceFilter()
                    )
                )
            }

            "qna" -> {
                updateBoth(
                    allFilters = listOf(
                        FilterType.Sort(
                            listOf(
                                FilterType.Sort.Type.POPULAR,
                                FilterType.Sort.Type.RECENT
                            )
                        ),
                        FilterType.BodyPartsFilter(FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA)
                    )
                )
            }
        }
    }

    /**
     * A null argument keeps the current value, so callers can replace one list without touching
     * the other; an empty list clears it.
     */
    private fun updateBoth(
        allFilters: List<FilterType>? = null,
        selectedFilters: List<FilterDataV6>? = null
    ) {
        uiState.update { currentState: SchemeListUiState ->
            currentState.copy(
                pageFilter = currentState.pageFilter.copy(
                    allFilters = allFilters ?: currentState.pageFilter.allFilters,
                    selectedFilters = selectedFilters ?: currentState.pageFilter.selectedFilters
                )
            )
        }
    }

    /**
     * Fixed sort, location and price filters come first, and the server's discount and exhibition
     * filters follow in their response order.
     */
    private fun applyExhibitionFilters(exhibitionFilters: List<FilterType>) {
        val filters = buildList<FilterType> {
            add(
                FilterType.Sort(
                    listOf(
                        FilterType.Sort.Type.POPULAR,
                        FilterType.Sort.Type.RECENT,
                        FilterType.Sort.Type.MAX_SCORE,
                        FilterType.Sort.Type.REVIEW_COUNT,
                        FilterType.Sort.Type.LOW_PRICE,
                        FilterType.Sort.Type.HIGH_PRICE
                    )
                )
            )
            add(FilterType.LocationFilter())
            add(FilterType.PriceFilter())
        }
        updateBoth(allFilters = filters + exhibitionFilters)
    }

    /**
     * Posts the update from a coroutine on viewModelScope and appends to the current list instead
     * of replacing it.
     */
    private fun applySearchEventFilters(exhibitionFilters: List<FilterType>) {
        viewModelScope.launch {
            uiState.update { currentState ->
                currentState.copy(
                    pageFilter = currentState.pageFilter.copy(
                        allFilters = currentState.pageFilter.allFilters + exhibitionFilters
                    )
                )
            }
        }
    }

    /**
     * Prepayment pages offer a payment sort, prepayment body parts and a payment filter ahead of
     * the server filters.
     */
    private fun applyPrepaymentFilters(exhibitionFilters: List<FilterType>) {
        val filters = listOf(
            FilterType.Sort(
                listOf(
                    FilterType.Sort.Type.POPULAR,
                    FilterType.Sort.Type.RECENT,
                    FilterType.Sort.Type.MAX_SCORE,
                    FilterType.Sort.Type.PAYMENT,
                    FilterType.Sort.Type.LOW_PRICE,
                    FilterType.Sort.Type.HIGH_PRICE
                )
            ),
            FilterType.LocationFilter(),
            FilterType.PriceFilter(),
            FilterType.BodyPartsProcedure(FilterType.BodyPartsProcedure.Type.PREPAYMENT_EVENT),
            FilterType.EventPaymentFilter()
        )
        updateBoth(allFilters = filters + exhibitionFilters)
    }

    /**
     * Only the sort group is offered before the server filters.
     */
    private fun applyReviewCountFilters(exhibitionFilters: List<FilterType>) {
        val filters = listOf(
            FilterType.Sort(
                listOf(
                    FilterType.Sort.Type.POPULAR,
                    FilterType.Sort.Type.RECENT,
                    FilterType.Sort.Type.MAX_SCORE,
                    FilterType.Sort.Type.REVIEW_COUNT,
                    FilterType.Sort.Type.LOW_PRICE,
                    FilterType.Sort.Type.HIGH_PRICE
                )
            )
        )
        updateBoth(allFilters = filters + exhibitionFilters)
    }

    /**
     * Unless initialSelectedFilters were given, every sort entry is replaced by a single new one
     * placed first, with the other selections kept in order. It also records isKeyword, then marks
     * filters ready and runs the parked action once, clearing the slot before calling it.
     */
    private fun setupKeywordSort(isKeyword: Boolean) {
        uiState.update { currentState ->
            currentState.copy(
                pageFilter = if (initialSelectedFilters != null) {
                    currentState.pageFilter
                } else {
                    currentState.pageFilter.copy(
                        selectedFilters = listOf(createSortFilter(isKeyword)) +
                                currentState.pageFilter.selectedFilters.filter { it.key != FilterDataV6.Key.SORT }
                    )
                },
                pageState = currentState.pageState.copy(isKeyword = isKeyword)
            )
        }
        filtersReady = true
        pendingAction?.let { action ->
            pendingAction = null
            action()
        }
    }

    /**
     * Keyword searches sort by popularity, free-text searches by accuracy.
     */
    private fun createSortFilter(isKeyword: Boolean): FilterDataV6 {
        val type = if (isKeyword) FilterType.Sort.Type.POPULAR else FilterType.Sort.Type.ACCURACY
        return FilterDataV6(FilterDataV6.Key.SORT, type.key, type.text)
    }

    /**
     * Applied before applySchemeFilters so a beauty-problem value from the scheme can still
     * replace one given here.
     */
    private fun applyInitialFilters() {
        if (initialSelectedFilters != null) {
            updateBoth(selectedFilters = initialSelectedFilters)
        }
    }

    /**
     * Needs a non-empty query map and all three raw keys. parent_id and the beauty-problem id may
     * still be null and name defaults to an empty string. Example: parent_id=3, the beauty-problem
     * id 7 and name "x" yield HierarchyCategory(3, 7) labelled "x", replacing any earlier
     * beauty-problem entry.
     */
    private fun applySchemeFilters(schemeStr: String?) {
        if (schemeStr.isNullOrEmpty()) return

        val hasBeautyProblem = hasBeautyProblemKeys()
        val queryMap = schemeStr.parseQueryMap()
        if (queryMap.isNotEmpty() && hasBeautyProblem) {
            val parentId = queryMap["parent_id"]
            val childName = queryMap["name"] ?: ""
            val childId = queryMap[FilterDataV6.Key.BEAUTY_PROBLEM.fieldName]

            val currentFilters = uiState.value.pageFilter.selectedFilters.filter { it.key != FilterDataV6.Key.BEAUTY_PROBLEM }
            val newFilters = listOf(
                FilterDataV6(
                    FilterDataV6.Key.BEAUTY_PROBLEM,
                    FavoriteCategory.HierarchyCategory(FavoriteCategory(parentId), FavoriteCategory(childId)),
                    childName
                )
            )

            updateBoth(selectedFilters = currentFilters + newFilters)
        }
    }

    /**
     * A plain substring test over the whole scheme, so matching text anywhere, path included,
     * counts as present.
     */
    private fun hasBeautyProblemKeys(): Boolean {
        if (scheme.isNullOrEmpty()) {
            return false
        }

        return scheme.contains(FilterDataV6.Key.BEAUTY_PROBLEM.fieldName)
                && scheme.contains("parent_id")
                && scheme.contains("name")
    }

    /**
     * Only the path listed in isEmptyPath fetches server-provided empty-state texts, from that
     * path plus "/empty", without a loading indicator.
     */
    private fun loadEmptyState() {
        if (isEmptyPath()) {
            val path = scheme?.stripScheme() ?: return
            request(
                ApiFactory.getApiService().getUrl("$path/empty"),
                successHandler = ::onEmptyStateLoaded,
                showLoading = false
            )
        }
    }

    /**
     * Compares the whole scheme.stripScheme() result, so extra query text or path makes it false.
     */
    private fun isEmptyPath(): Boolean {
        val emptyStatePaths = listOf("users/me/events/views")

        val path = scheme?.stripScheme() ?: return false
        return path in emptyStatePaths
    }

    /**
     * A missing body, a non-object body or a null Gson result return early; only a fully parsed
     * object replaces the empty-state texts.
     */
    private fun onEmptyStateLoaded(response: Response<String>) {
        try {
            val responseBody = response.body() ?: return
            val jsonObject = responseBody.toJsonObjectOrNull() ?: return
            val schemeListEmpty = GsonUtils.gson.fromJson(jsonObject, SchemeListEmpty::class.java) ?: return

            uiState.update {
                it.copy(
                    pageState = it.pageState.copy(
                        schemeListEmpty = schemeListEmpty
                    )
                )
            }
        } catch (e: Exception) {
            // A malformed empty-state response keeps the default message.
        }
    }

    /**
     * Appends "/tabs" to the stripped path and folds a doubled slash, so "a/b/" becomes
     * "a/b/tabs". With a null scheme the elvis inside getUrl returns before any request.
     */
    private fun loadTreatmentCategories() {
        val tabsPath = scheme?.stripQueryAndHost()?.let { "$it/tabs" }?.replace("//tabs", "/tabs")

        request(
            ApiFactory.getApiService().getUrl(tabsPath ?: return),
            successHandler = ::onCategoriesLoaded,
            showLoading = false
        )
    }

    /**
     * Prepends an entry with a null id and selects it, so the first page is requested with that
     * entry's id. A missing "data" array or field throws and the categories stay as they were.
     */
    private fun onCategoriesLoaded(response: Response<String>) {
        try {
            val responseBody = response.body() ?: return
            val jsonObject = responseBody.toJsonObjectOrNull() ?: return
            val data = jsonObject["data"].asJsonArray
            val categories = buildList {
                add(Category(null, "전체"))
                addAll(data.map {
                    Category(
                        it.asJsonObject["category_id"].asString,
                        it.asJsonObject["category_name"].asString
                    )
                })
            }

            uiState.update {
                it.copy(
                    pageCategory = it.pageCategory.copy(
                        categories = categories,
                        currentCategory = categories.first()
                    )
                )
            }
        } catch (e: Exception) {
            // A malformed category response leaves the categories unchanged.
        }
    }

    /**
     * Without a q parameter the search is treated as keyword mode at once. With q, a coroutine
     * reapplies the current isKeyword (true at start), which still marks filters ready and
     * releases pendingAction.
     */
    private fun fetchQueryType() {
        val query = scheme?.parseUri()?.getQueryParameter("q")
        if (query == null) {
            setupKeywordSort(true)
            return
        }

        viewModelScope.launch {
            setupKeywordSort(uiState.value.pageState.isKeyword)
        }
    }

    /**
     * Fetches discount and exhibition filters and always ends by handing some list to the
     * listener, empty on any parse error. responded records whether the success path already did
     * so, letting the end handler supply an empty list only when the request ended without
     * success.
     */
    private fun fetchExhibitionFilters(isPrepayment: Boolean = false, listener: (List<FilterType>) -> Unit) {
        val param = hashMapOf("is_prepayment" to isPrepayment)
        val call = ApiFactory.getApiService().getUrlWithParams("/events/meta/crm-exhibitions", HashMap<String, Any>(param))

        var responded = false

        request(
            call,
            successHandler = { response: Response<String> ->
                val filters: List<FilterType> = try {
                    val jsonObject = JsonParser.parseString(response.body()).asJsonObject
                    // Hospital event lists skip special discounts; both prefix and suffix are
                    // tested on the scheme with its prefix stripped.
                    val isHospitalEvents =
                        scheme?.stripScheme()?.startsWith("hospitals") == true &&
                                scheme.stripScheme()!!.endsWith("events")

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

                    val exhibitionFilters = jsonObject["exhibitions"].asJsonArray.map {
                        FilterType.Exhibition(
                            it.asJsonObject["id"].asString,
                            it.asJsonObject["name"].asString
                        )
                    }

                    // Discounts are listed before exhibitions in the offered filters.
                    specialDiscounts + exhibitionFilters
                } catch (e: Exception) {
                    emptyList()
                }

                responded = true
                listener(filters)
            },
            endHandler = Runnable {
                if (!responded) {
                    listener(emptyList())
                }
            },
            showLoading = false
        )
    }

    /**
     * Emits only when the scheme has a q parameter and parseSearchKeyword finds a keyword in the
     * body.
     */
    private fun emitSearchedKeyword(body: String?) {
        val query = scheme?.parseUri()?.getQueryParameter("q") ?: return
        val searchedKeyword = parseSearchKeyword(body) ?: return

        viewModelScope.launch {
            searchedKeywordEvent.emit(query to searchedKeyword)
        }
    }

    /**
     * The impression snapshot holds the keyword and tab from the scheme (null entries dropped),
     * the normalized query params of the selected filters and the two search-event flags.
     */
    override fun defaultConfig(): ImpressionInjectionConfig {
        val navigation = UblNavigation.SEARCH_RESULT
        val keyword = "keyword" to scheme?.parseUri()?.getQueryParameter("q")
        val tab = scheme?.parseUri()?.getQueryParameter("type")
        return createDefaultNavigation(
            navigation.snapshot(
                mapOf(keyword, "tab1" to tab).filterNotNull() +
                        uiState.value.pageFilter.allFilters.toQueryParams(
                            uiState.value.pageFilter.selectedFilters
                        ).normalizeParams() +
                        getPaymentVoucherParams() +
                        getPriceExposureParams()
            ),
            true
        )
    }

    /**
     * Returns the history name of the first sort or prepayment sort entry, or an empty string when
     * none is selected.
     */
    private fun getSortParam(): String {
        return uiState.value.pageFilter.selectedFilters
            .find { filter: FilterDataV6 ->
                filter.key == FilterDataV6.Key.SORT || filter.key == FilterDataV6.Key.PREPAYMENT_EVENT_SORT
            }
            ?.historyName
            .orEmpty()
    }

    /**
     * Regular and prepayment exhibitions are reported together, with missing names as empty
     * strings.
     */
    private fun getExhibitionNames(): List<String> {
        return uiState.value.pageFilter.selectedFilters.filter { filterDataV6 ->
            filterDataV6.key == FilterDataV6.Key.EXHIBITIONS ||
                    filterDataV6.key == FilterDataV6.Key.PREPAYMENT_EXHIBITIONS
        }.map { filterDataV6 ->
            filterDataV6.historyName.orEmpty()
        }
    }

    private fun getLocationNames(): List<String> {
        return uiState.value.pageFilter.selectedFilters.filter { filterDataV6 ->
            filterDataV6.key == FilterDataV6.Key.LOCATIONS
        }.map { filterDataV6 ->
            filterDataV6.historyName.orEmpty()
        }
    }

    private fun getBeautyProblemNames(): List<String> {
        return uiState.value.pageFilter.selectedFilters
            .filter { filterDataV6: FilterDataV6 ->
                filterDataV6.key == FilterDataV6.Key.BEAUTY_PROBLEM
            }.map { filterDataV6: FilterDataV6 ->
                filterDataV6.historyName.orEmpty()
            }
    }

    /**
     * Returns an empty map for other types, so only search event pages report the flag.
     */
    fun getPaymentVoucherParams(): Map<String, Boolean> {
        return if (keywordType == "search/event") {
            mapOf(
                "event_payment_voucher_filter" to uiState.value.pageFilter.discountVoucherFilter
            )
        } else {
            emptyMap()
        }
    }

    private fun getPriceExposureParams(): Map<String, Boolean> {
        return if (keywordType == "search/event") {
            mapOf(
                "max_benefit_price_exposed_filter" to uiState.value.pageFilter.discountVoucherFilter
            )
        } else {
            emptyMap()
        }
    }

    /**
     * True for schemes containing "event_ask_memo", except the one exact scheme compared against.
     */
    fun isEventAskMemoScheme() =
        (scheme != "babi://users/me/event_ask_memos?type=before_event_ask_memo"
                && scheme?.contains("event_ask_memo") == true)

    fun isEventsViewsScheme() =
        scheme?.stripScheme() == "users/me/events/views"

    /**
     * Does nothing when no attribute controller exists; otherwise the controller decides when to
     * refresh.
     */
    fun setAttributeTokens(attributeId: Int, tokens: Set<String>) {
        attributeFilter?.onSelectionChange(attributeId, tokens)
    }

    /**
     * Keeps isRequesting in step with the base class so updateLoading can merge it with attribute
     * loading.
     */
    override fun onRequestStart() {
        super.onRequestStart()
        isRequesting = true
        updateLoading()
    }

    /**
     * Builds one page request. Parameters come from the selected filters (or only category_id on
     * treatment pages), the image-only flag and, on the first page, no_correction. Type-based
     * variation names go on first pages only. The url is either the server's next url or one
     * derived from the scheme.
     */
    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // With no scheme there is nothing to request, so no handler runs.
        if (scheme.isNullOrEmpty()) {
            return
        }

        // An empty nextUrl means the first page, the only one that sends no_correction.
        val correctionParam = if (nextUrl.isNullOrEmpty()) {
            mapOf("no_correction" to noCorrection.toString())
        } else {
            emptyMap()
        }

        // Treatment pages send only the selected category, ignoring the filter selection.
        val categoryIdParam: Map<String, Any?> = if (keywordType == "treatment_info") {
            hashMapOf("category_id" to uiState.value.pageCategory.currentCategory?.id)
        } else {
            uiState.value.pageFilter.selectedFilters.toQueryMap()
        }

        // has_image is sent as 1 or 0 from the image-only toggle.
        var params: Map<String, Any?> = categoryIdParam +
                hashMapOf("has_image" to if (uiState.value.pageFilter.imageOnlyFilter) 1 else 0) +
                correctionParam

        val type = scheme.parseUri().getQueryParameter("type")
        // Event and prepayment event lists add the variation name from RemoteConfigManager, and
        // only on first pages.
        if ((type == "event" || type == "prepayment_event") && !isLoadMore()) {
            params = params + mapOf(
                "hackle_variation_139" to
                        RemoteConfigManager.getVariation(RemoteConfigManager.HackleABTestKey.TreatmentAttributeExposure).name
            )
        }
        // Only the plain event type adds this second variation name.
        if (type == "event" && !isLoadMore()) {
            params = params + mapOf(
                "hackle_variation_151" to
                        RemoteConfigManager.getVariation(RemoteConfigManager.HackleABTestKey.SearchEventSearchBox).name
            )
        }
        if (keywordType == "search/event") {
            params = params + mapOf(
                "event_payment_discount_voucher_filter" to uiState.value.pageFilter.discountVoucherFilter
            )
        }

        // Normalizes the scheme before reading its host, the same way resolveSearchType does.
        val isSearchHost = SchemeHandler.normalizeScheme(scheme).parseUri().host == "search"
        // Search paging continues directly with the next-page url returned by the server.
        val useNextUrl = isSearchHost && !nextUrl.isNullOrEmpty()
        // Example: a search host with nextUrl set sends nextUrl untouched and without params. A
        // non-search scheme with nextUrl has the scheme's query pairs appended to nextUrl. Without
        // nextUrl, beauty-problem schemes drop their query, since those values already sit in
        // selectedFilters, and other schemes use replaceSchemeWithHost.
        val url = if (useNextUrl) {
            nextUrl!!
        } else {
            val baseUrl = if (!nextUrl.isNullOrEmpty()) {
                val builder = nextUrl!!.parseUri().buildUpon()
                val uri = scheme.parseUri()
                uri.queryParameterNames?.forEach { key: String ->
                    builder.appendQueryParameter(key, uri.getQueryParameter(key))
                }
                builder.build().toString()
            } else if (hasBeautyProblemKeys()) {
                scheme.stripQueryAndHost()
            } else {
                scheme.replaceSchemeWithHost()
            }
            // Search hosts are sent to the "/v2" variant of their search path.
            if (isSearchHost) {
                baseUrl!!.toSearchV2Url()
            } else {
                baseUrl!!
            }
        }

        // Attribute tokens join the params only when the controller builds a string.
        val attributes = attributeFilter?.buildQueryString()
        if (attributes != null) {
            params = params + mapOf("attributes" to attributes)
        }

        // With an attribute filter, a first-page request cancels the previous call, so an older
        // response cannot overwrite the newer selection.
        if (attributeFilter != null && !isLoadMore()) {
            currentCall?.let { cancelCall(it) }
        }

        // A next url for search is requested as is; other calls get the parameters with null
        // values filtered out.
        val call = if (useNextUrl) {
            ApiFactory.getApiService().getUrl(url)
        } else {
            ApiFactory.getApiService().getUrlWithParams(url, ProxyRetrofitQueryMap(params.filterNotNull().toMutableMap()))
        }

        // Captured now because the callback runs later, when isLoadMore may already report a
        // different state.
        val loadingMore = isLoadMore()
        // Duplicate requests are refused and the loading indicator shows only for first pages.
        val newCall = request(
            call,
            startHandler,
            { response: Response<String> ->
                onDataListResponse(successHandler, loadingMore, attributes, response)
            },
            { response: Response<String> ->
                onSearchFailure(failureHandler, response)
            },
            endHandler,
            allowSameRequestDuplication = false,
            showLoading = !isLoadMore()
        )
        // Only remembered when an attribute filter exists and request returned a call, which is
        // what the next cancellation uses.
        if (attributeFilter != null && newCall != null) {
            currentCall = newCall
        }
    }

    /**
     * Runs the success callback first, then emits the searched keyword and applies the keyword
     * flag. Next it may signal an empty first page and updates the attribute controller, then
     * appends mapped models and reads paging from the body.
     */
    private fun onDataListResponse(
        successHandler: Runnable?,
        loadingMore: Boolean,
        attributes: String?,
        response: Response<String>
    ) {
        runCallback(successHandler)
        emitSearchedKeyword(response.body())
        try {
            // Reads meta.is_keyword when present; search event pages ignore it since their mode
            // comes from setupKeywordSort.
            val jsonObject = JsonParser.parseString(response.body()).asJsonObject
            val isKeyword = jsonObject.getElementOrNull("meta")
                ?.asJsonObject
                ?.getElementOrNull("is_keyword")
                ?.asBooleanOrNull()
            if (isKeyword != null && keywordType != "search/event") {
                setKeywordMode(isKeyword)
            }
        } catch (e: Exception) {
            // The keyword flag is optional in the response.
        }

        // Reads dataList before this page's models are appended, and needs initialized, which init
        // sets before any response.
        if (!loadingMore && dataList.isEmpty() && initialized) {
            viewModelScope.launch {
                emptyResultEvent.emit(Unit)
                // Queues trackScheme for the screen to run when it resumes.
                pendingResumeAction.emit { trackScheme() }
            }
        }
        initialized = true

        val models = parseModels(response.body())
        // The controller receives whether this is a first page, whether attributes were sent, and
        // the category id and total count parsed from the raw body (an empty string when there is
        // none).
        attributeFilter?.onFirstPageResponse(
            !loadingMore,
            attributes != null,
            parseCategoryId(response.body().orEmpty()),
            parseTotalCount(response.body().orEmpty())
        )

        // Image-only review toggles are copied with the current checked state and a callback that
        // flips the filter. Events get their default option selected and shown, and their JSON
        // attached. Region recommend sections send their events as they are mapped.
        val mappedModels = models.map { model ->
            when (model) {
                is ImageOnlyReviewFilter -> model.copy(checked = uiState.value.pageFilter.imageOnlyFilter) {
                    setImageOnlyFilter(it)
                }

                is Event -> {
                    model.setSelectedOption(model.getDefaultOption())
                    model.setShowOption(true)
                    model.attachEventJson()
                    model
                }

                is SectionTableRegionRecommendEvent -> {
                    model.sendRegionRecommendEvents()
                    model
                }

                else -> model
            }
        }
        // prepareModels receives the last item already shown, so the new page can be prepared
        // against what precedes it.
        appendModels(prepareModels(mappedModels.toMutableList(), dataList.lastOrNull()))
        parsePaging(response.body())
    }

    /**
     * Errors go to NetworkErrorHelper before the caller's failure callback.
     */
    private fun onSearchFailure(failureHandler: Runnable?, response: Response<String>) {
        NetworkErrorHelper.handleError(response)
        runCallback(failureHandler)
    }

    /**
     * Example: ".../api/search/?q=a" has path "/api/search/", trimmed to "/api/search", and
     * becomes ".../api/search/v2?q=a". Paths not ending in "/search", or with no path, return the
     * string unchanged.
     */
    private fun String.toSearchV2Url(): String {
        val uri = this.parseUri()
        val path = uri.path ?: return this
        val trimmedPath = path.trimEnd('/')
        if (trimmedPath.endsWith("/search")) {
            return uri.buildUpon().path("$trimmedPath/v2").build().toString()
        }
        return this
    }

    /**
     * Updates the selection only, with no refresh or tracking, unlike setSelectedFilters.
     */
    fun updateSelectedFilters(selectedFilters: List<FilterDataV6>) {
        if (uiState.value.pageFilter.selectedFilters != selectedFilters) {
            updateBoth(selectedFilters = selectedFilters)
        }
    }

    /**
     * An out-of-range index is ignored; a valid one becomes current and reloads the list.
     */
    fun selectCategory(index: Int) {
        val category = uiState.value.pageCategory.categories.getOrNull(index) ?: return

        uiState.update {
            it.copy(
                pageCategory = it.pageCategory.copy(
                    currentCategory = category
                )
            )
        }

        refresh()
    }

    fun isInitialized() = initialized

    /**
     * Only ask-memo schemes listen; each emission refreshes with boolState toggled, and the
     * subscription is disposed with disposables. Each call adds another subscription.
     */
    fun subscribeAskMemoEvents() {
        if (scheme?.contains("event_ask_memo") == true) {
            AskMemoEventHub.subject.asObservable().subscribe {
                refresh(
                    Runnable { boolState.value = true },
                    Runnable { boolState.value = false }
                )
            }.addTo(disposables)
        }
    }

    /**
     * Every RefreshBus emission reloads the list until disposables are cleared.
     */
    fun subscribeUiEvents() {
        RefreshBus.observe().subscribe {
            refresh()
        }.addTo(disposables)
    }

    /**
     * While filters are not ready, the first load is parked only if nothing is waiting, so an
     * already queued refresh is not replaced.
     */
    override fun initDataListIfEmpty(failureHandler: (() -> Unit)?) {
        if (!filtersReady) {
            if (pendingAction == null) {
                pendingAction = { super.initDataListIfEmpty(failureHandler) }
            }
            return
        }

        super.initDataListIfEmpty(failureHandler)
    }

    /**
     * Tracks only when the voucher filter is switched on for search events, then reloads with
     * boolState set for the whole refresh.
     */
    fun setDiscountVoucherFilter(isChecked: Boolean) {
        if (isChecked && keywordType == "search/event") {
            EventTracker.trackFilterClick("할인권 적용")
        }
        uiState.update { currentState ->
            currentState.copy(
                pageFilter = currentState.pageFilter.copy(
                    discountVoucherFilter = isChecked
                )
            )
        }

        refresh(
            Runnable { boolState.value = true },
            Runnable { boolState.value = false }
        )
    }

    /**
     * Open so subclasses can change the toggle; the base version stores the flag and reloads the
     * same way as the voucher filter.
     */
    open fun setImageOnlyFilter(checked: Boolean) {
        uiState.update {
            it.copy(pageFilter = it.pageFilter.copy(imageOnlyFilter = checked))
        }

        refresh(
            Runnable { boolState.value = true },
            Runnable { boolState.value = false }
        )
    }

    fun setKeywordMode(value: Boolean) {
        uiState.update {
            it.copy(pageState = it.pageState.copy(isKeyword = value))
        }
    }

    /**
     * Indices count only TreatmentOption models: for [Event, option, header, option] the options
     * get 0 and 1.
     */
    override fun parseModels(jsonString: String?): List<Model> {
        return super.parseModels(jsonString).apply {
            this.filterIsInstance<TreatmentOption>().forEachIndexed { index, treatmentOption ->
                treatmentOption.index = index
            }
        }
    }

    private fun trackAttributeChip(
        row: AttributeFilterRow,
        chip: AttributeFilterChip
    ) {
        // Reports the chip label together with the label of its row.
        EventTracker.trackAttributeChip(chip.label, row.label)
    }

    /**
     * Example: isRequesting false while attributes load still yields true; only both false clear
     * the flag.
     */
    private fun updateLoading() {
        boolState.value = isRequesting || isAttributeLoading
    }

    fun getUiState(): StateFlow<SchemeListUiState> = uiState

    fun setInitialized(value: Boolean) {
        initialized = value
    }

    /**
     * While filters are not ready the latest refresh replaces any parked action. Otherwise it
     * cancels any pending attribute selection and wraps both handlers so isRequesting and the
     * loading flag follow the refresh.
     */
    override fun refresh(startHandler: Runnable?, endHandler: Runnable?) {
        if (!filtersReady) {
            pendingAction = {
                refresh(startHandler, endHandler)
            }
            return
        }

        attributeFilter?.cancelPendingSelection()
        super.refresh(
            Runnable {
                isRequesting = true
                updateLoading()
                runCallback(startHandler)
            },
            Runnable {
                isRequesting = false
                updateLoading()
                runCallback(endHandler)
            }
        )
    }

    /**
     * Clears isRequesting and recomputes loading once the base class finishes a request.
     */
    override fun onRequestEnd() {
        super.onRequestEnd()
        isRequesting = false
        updateLoading()
    }

    protected fun getRootScheme() = categoryRootName

    fun getScheme() = scheme

    fun getSearchType() = keywordType

    /**
     * An equal list is ignored. Otherwise the new selection is stored first, so trackScheme
     * reports it, then the list reloads.
     */
    fun setSelectedFilters(newFilters: List<FilterDataV6>) {
        if (uiState.value.pageFilter.selectedFilters == newFilters) return

        updateBoth(selectedFilters = newFilters)

        trackScheme()
        refresh()
    }

    /**
     * Search detail schemes report a search result with the selected sort, exhibition, location
     * and beauty-problem names, but only when q, type and a tab text for that type all exist.
     * Other schemes fall through to the screen rules below.
     */
    private fun trackScheme() {
        BLog.e("scheme", "$scheme / $keywordType")

        val root = SchemeRoot.entries.find {
            it.root == categoryRootName
        }

        val currentScheme = scheme
        if (currentScheme != null && currentScheme.contains("babi://v6/detail/search")) {
            currentScheme.parseUri().getQueryParameter("q")?.let { query ->
                currentScheme.parseUri().getQueryParameter("type")?.let { type ->
                    SearchResultViewModel.SearchContentType.fromType(type)?.tabText?.let { tab ->
                        EventTracker.trackSearchResult(
                            query,
                            hashMapOf(
                                "tab" to tab,
                                "order_filter" to getSortParam(),
                                "promotion_filter" to getExhibitionNames(),
                                "location_filter" to getLocationNames(),
                                "beauty_filter" to getBeautyProblemNames()
                            )
                        )
                    }
                }
            }
            return
        }

        // Only the first matching screen decides; screens mapped to Unit are not tracked.
        when {
            root == SchemeRoot.HOSPITAL_DETAIL && !currentScheme.isNullOrEmpty() -> Unit
            root == SchemeRoot.SEARCH_DOCTOR_DETAIL && !currentScheme.isNullOrEmpty() -> Unit
            currentScheme?.parseUri()?.lastPathSegment == "review"
                    || currentScheme?.parseUri()?.lastPathSegment == "reviews"
                    || keywordType == "review"
                    || keywordType == "reviews"
                    || keywordType == SchemeRoot.REVIEW_DETAIL.root + "/reviews" -> Unit

            currentScheme?.contains("onemindoctors/shorts") == true -> Unit
            // The keyword comes from the "keyword" query parameter, and the filter falls back to
            // the DEFAULT sort text when no sort is selected.
            currentScheme?.contains("talks/keyword_related_talks/list") == true -> {
                val keyword = Uri.parse(currentScheme).getQueryParameter("keyword")
                val filter = getSortParam().ifEmpty { FilterType.Sort.Type.DEFAULT.text }
                val navigation = UblNavigation.SCHEME_KEYWORD_TALK
                navigation.json = GsonUtils.gson.toJson(
                    mapOf("filter" to filter, "keyword" to keyword).filterNotNull()
                )

                EventTracker.trackNavigation(navigation)
            }

            // The keyword is taken from the "hashtag" query parameter; entries with null values
            // are dropped before serializing.
            currentScheme?.contains("talks/hashtag/list") == true -> {
                val keyword = Uri.parse(currentScheme).getQueryParameter("hashtag")
                val navigation = UblNavigation.SCHEME_HASHTAG_TALK
                navigation.json = GsonUtils.gson.toJson(
                    mapOf("keyword" to keyword).filterNotNull()
                )

                EventTracker.trackNavigation(navigation)
            }
        }
    }

    companion object {
        /**
         * Returns a factory that builds the view model from activity extras when ViewModelProvider
         * asks for it.
         */
        fun initializerFromIntent(intent: Intent): ViewModelProvider.Factory {
            return viewModelFactory {
                initializer {
                    createFromIntent(intent)
                }
            }
        }

        /**
         * Returns a factory that builds the view model from fragment arguments, which may be null.
         */
        fun initializerFromBundle(arguments: Bundle?): ViewModelProvider.Factory {
            return viewModelFactory {
                initializer {
                    createFromBundle(arguments)
                }
            }
        }

        /**
         * The lazy values are read when passed to the constructor. A null Bundle yields nulls and
         * false flags. SDK 33 and later use the typed getParcelableArrayList. The attribute use
         * case is created only when "attribute_filter_enabled" is true.
         */
        private fun createFromBundle(arguments: Bundle?): SearchSchemeListViewModel {
            val scheme by lazy { arguments?.getString("scheme") }
            val root by lazy { arguments?.getString("root") }

            val emptyTitle by lazy { arguments?.getString("empty_title") }
            val emptyMessage = arguments?.getString("empty_message")
            val emptyScheme = arguments?.getString("empty_scheme")
            val emptyButtonText = arguments?.getString("empty_button_text")

            val isFinishPage by lazy { arguments?.getBoolean("is_finish_page") == true }

            val initialSelectedFilters = arguments?.let {
                if (Build.VERSION.SDK_INT >= 33) {
                    it.getParcelableArrayList("initial_selected_filters", FilterDataV6::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelableArrayList<FilterDataV6>("initial_selected_filters")
                }
            }

            val noCorrection = arguments?.getBoolean("no_correction") == true
            val attributeFilterEnabled = arguments?.getBoolean("attribute_filter_enabled") == true
            return SearchSchemeListViewModel(
                scheme = scheme,
                root = root,
                noResultTitle = emptyTitle,
                noResultMessage = emptyMessage,
                noResultScheme = emptyScheme,
                noResultButtonText = emptyButtonText,
                isFinishPage = isFinishPage,
                initialSelectedFilters = initialSelectedFilters,
                noCorrection = noCorrection,
                customBinders = createSearchHandlers(scheme),
                getCategoryAttributes = if (attributeFilterEnabled) {
                    GetCategoryAttributesUseCase(ApiServiceFactory.createApiService(ServerUrlConfig.createClientConfig()))
                } else {
                    null
                }
            )
        }

        /**
         * Reads only the scheme, root and empty-state extras; every other constructor argument
         * stays at its default, so no initial filters or attribute filter are used.
         */
        private fun createFromIntent(intent: Intent): SearchSchemeListViewModel {
            val scheme by lazy { intent.getStringExtra("scheme") }
            val emptyTitle by lazy { intent.getStringExtra("empty_title") }
            val emptyMessage = intent.getStringExtra("empty_message")
            val emptyScheme = intent.getStringExtra("empty_scheme")
            val emptyButtonText = intent.getStringExtra("empty_button_text")
            val root by lazy { intent.getStringExtra("root") }

            return SearchSchemeListViewModel(
                scheme = scheme,
                root = root,
                noResultTitle = emptyTitle,
                noResultMessage = emptyMessage,
                noResultScheme = emptyScheme,
                noResultButtonText = emptyButtonText,
                customBinders = createSearchHandlers(scheme)
            )
        }
    }

    /**
     * Whether the reload that a filter tab starts brings the list back to its top; set by the tab
     * before the filter changes, read by the screen when the reload ends.
     */
    private var scrollToTopOnLoad = true

    /**
     * Called by a filter tab before it changes a filter, so the value applies to the reload that
     * follows.
     */
    fun setScrollToTopOnLoad(value: Boolean) {
        scrollToTopOnLoad = value
    }

    fun scrollsToTopOnLoad() = scrollToTopOnLoad
}
