/*
 * Loads a first-visit discount screen in two steps: a categories request supplies the header image
 * and category list, then an events request is filtered by the selected category or subcategory
 * plus the applied filters. All screen state sits in one MutableStateFlow that is exposed
 * read-only and replaced by copying. onLoadCallbacks chains the two requests so that events are
 * only requested after categories parse successfully. Category, subcategory and filter changes
 * update the state or filters and then call the inherited refresh. Event paging reuses the next
 * page link only while its category_id still matches the current selection.
 */
package app.discount

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.extension.parseUri
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.FilterQueryUtils
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import extensions.removeNullValues
import retrofit2.Response
import kotlin.math.max

/**
 * Presentation ViewModel for the first-visit discount screen.
 * Extends [DataListViewModel] to manage list data and paging.
 */
class FirstVisitViewModel : DataListViewModel() {

    /**
     * Immutable snapshot; every change goes through copy inside mutableState.update.
     */
    data class UiState(
        val pageState: PageState = PageState(),
        val pageCategory: PageCategory = PageCategory(),
    ) {
        /**
         * Internal page data.
         */
        data class PageState(
            val headerImage: String = "",
        )

        /**
         * Category and subcategory data.
         */
        data class PageCategory(
            val categories: List<FavoriteCategory> = emptyList(),
            val currentCategoryIndex: Int = 0,
            val currentSubCategoryIndex: Int? = null,
        ) {
            /**
             * getOrNull turns an out-of-range index into null instead of throwing, for example
             * index 0 on an empty list before categories load.
             */
            val currentCategory: FavoriteCategory?
                get() = categories.getOrNull(currentCategoryIndex)

            /**
             * Null when no subcategory is chosen, or when the index is past the end of the current
             * category's subcategories.
             */
            val currentSubCategory: FavoriteCategory?
                get() = currentSubCategoryIndex?.let { index ->
                    subCategories.getOrNull(index)
                }

            /**
             * Empty when no category is selected or the selected category has no subcategory list.
             */
            val subCategories: List<FavoriteCategory>
                get() = currentCategory?.subCategories ?: emptyList()
        }
    }

    private val mutableState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = mutableState.asStateFlow()

    val filterTypes: List<FilterType> = listOf(
        FilterType.Sort(
            listOf(
                FilterType.Sort.Type.POPULAR,
                FilterType.Sort.Type.RECENT,
                FilterType.Sort.Type.MAX_SCORE,
                FilterType.Sort.Type.REVIEW_COUNT,
                FilterType.Sort.Type.LOW_PRICE,
                FilterType.Sort.Type.HIGH_PRICE,
            )
        ),
        FilterType.LocationFilter(),
        FilterType.PriceFilter(),
    )

    /**
     * Popular sort is the starting filter, and appliedFilters begins as this same list.
     */
    val defaultFilters: List<FilterDataV6> =
        listOf(FilterDataV6(FilterDataV6.Key.SORT, FilterType.Sort.Type.POPULAR.key, FilterType.Sort.Type.POPULAR.text))

    /**
     * Compared by equality in updateFilters and turned into query parameters in loadEvents.
     */
    private var appliedFilters: List<FilterDataV6> = defaultFilters

    override fun onLoadCallbacks(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?,
    ) {
        // Categories load first so events can use the selected category id; endHandler runs after
        // the events request, or after the categories request when no events request follows it.
        var eventsRequested = false
        loadMetaCategories(startHandler, Runnable { eventsRequested = true; reloadEvents(successHandler, failureHandler, endHandler) }, failureHandler, Runnable { if (!eventsRequested) runCallback(endHandler) })
    }

    private fun loadMetaCategories(
        startHandler: Runnable?,
        successHandler: Runnable,
        failureHandler: Runnable?,
        endHandler: Runnable?,
    ) {
        request(
            ServerUrlConfig.getApiService().getUrl("special_discount/first_visit/meta/categories"),
            startHandler,
            { response -> parseMetaResponse(successHandler, failureHandler, response) },
            endHandler = endHandler,
        )
    }

    private fun parseMetaResponse(successHandler: Runnable, failureHandler: Runnable?, response: Response<*>) {
        try {
            // A non-string body, malformed JSON or a missing key throws into the catch below,
            // which runs failureHandler and skips successHandler, so no events request follows.
            val json = JsonParser.parseString(response.body() as String).asJsonObject
            val imageUrl = json.get("image_url").asString
            val categoryArray = json.get("categories").asJsonArray
            val categories = ArrayList<FavoriteCategory>(10)
            for (element in categoryArray) {
                categories.add(GsonUtils.gson.fromJson(element.toString(), FavoriteCategory::class.java))
            }

            mutableState.update { state ->
                state.copy(
                    pageState = state.pageState.copy(headerImage = imageUrl),
                    pageCategory = state.pageCategory.copy(
                        categories = categories,
                        currentCategoryIndex = max(categories.indexOf(state.pageCategory.currentCategory), 0),
                    ),
                )
            }

            // Here successHandler is the runnable from onLoadCallbacks that starts the events
            // request.
            runCallback(successHandler)
        } catch (e: Exception) {
            runCallback(failureHandler)
        }
    }

    private fun loadEvents(startHandler: Runnable?, successHandler: Runnable?, failureHandler: Runnable?, endHandler: Runnable?) {
        val state = mutableState.value
        // The id is chosen in this order: the subcategory id, then the category id, then 0 when
        // nothing is selected.
        val params = hashMapOf<String, Any?>(
            "category_id" to (state.pageCategory.currentSubCategory?.id ?: state.pageCategory.currentCategory?.id ?: 0),
            "service" to "TREATMENTS",
        )
        params.putAll(FilterQueryUtils.toQueryParams(appliedFilters))

        // Null parameter values are dropped before they reach the query map.
        val queryMap = ProxyRetrofitQueryMap(params.removeNullValues())

        // Reuse the next page link only while it still points at the selected category
        val call = if (hasNextPage()) {
            // Compares the link's category_id text with the current id's toString. For example, a
            // link with category_id=5 and a current id of 5 reuses the link. A different id, or a
            // link with no category_id, builds a fresh first-page request instead.
            if (nextPageLink?.parseUri()?.getQueryParameter("category_id") == params["category_id"].toString()) {
                ServerUrlConfig.getApiService().getUrl(nextPageLink!!)
            } else {
                ServerUrlConfig.getApiService().getUrlWithParams("special_discount/first_visit/events", queryMap)
            }
        } else {
            ServerUrlConfig.getApiService().getUrlWithParams("special_discount/first_visit/events", queryMap)
        }

        // No start handler is passed, so event loads are not reported as a start.
        request(call, successHandler = { response -> handleEventsResponse(successHandler, failureHandler, queryMap, response) }, endHandler = endHandler)
    }

    private fun handleEventsResponse(successHandler: Runnable?, failureHandler: Runnable?, queryMap: ProxyRetrofitQueryMap, response: Response<*>) {
        try {
            val models = parseJson(response.body() as String)
            // successHandler runs before the new models are appended.
            runCallback(successHandler)
            appendData(models)

            // Rebuilds any existing nextPageLink as a full URL with this request's query map
            // added. If nextPageLink is null, it stays null.
            nextPageLink = nextPageLink?.let {
                ServerUrlConfig.getApiService().getUrlWithParams(it, queryMap).request().url.toString()
            }
        } catch (e: Exception) {
            runCallback(failureHandler)
        }
    }

    private fun reloadEvents(successHandler: Runnable?, failureHandler: Runnable?, endHandler: Runnable?) {
        // Starts an events request without a start handler.
        loadEvents(null, successHandler, failureHandler, endHandler)
    }

    fun selectCategory(position: Int) {
        // The subcategory index is cleared because it pointed into the previous category's
        // subcategory list.
        mutableState.update { state ->
            state.copy(
                pageCategory = state.pageCategory.copy(
                    currentCategoryIndex = position,
                    currentSubCategoryIndex = null,
                ),
            )
        }
        refresh()
    }

    fun selectSubCategory(position: Int) {
        mutableState.update { state ->
            state.copy(
                pageCategory = state.pageCategory.copy(
                    currentSubCategoryIndex = position.takeUnless { state.pageCategory.currentSubCategoryIndex == it },
                ),
            )
        }
        refresh()
    }

    fun updateFilters(newFilters: List<FilterDataV6>) {
        // An equal filter list returns early, so no reload happens.
        if (appliedFilters == newFilters) return
        appliedFilters = newFilters
        refresh()
    }
}
