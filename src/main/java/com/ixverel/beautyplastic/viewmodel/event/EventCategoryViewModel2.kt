/*
 * Loads a paged list of treatment events for one selected category, narrowed by the user's
 * filters, while the category list lives in a subject shared by every instance. Assigning
 * currentCategory or selectedFilters calls refresh(); onLoadCallbacks cancels any earlier request,
 * picks a URL and query, then parses, tints and appends the result. selectDefaultCategory fills
 * the shared list from cache or the meta endpoint and selects its first entry; until a category is
 * set, loads do nothing.
 */
package com.ixverel.beautyplastic.viewmodel.event

import androidx.core.content.ContextCompat
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.helper.handleResponseError
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.buildQueryParams
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import query.toQueryMap
import com.ixverel.beautyplastic.R
import retrofit2.Call
import rx.Observable
import rx.subjects.BehaviorSubject
import kotlin.properties.Delegates

class EventCategoryViewModel2 : DataListViewModel() {
    /**
     * Request in flight; it is cancelled before the next one starts, so only one load runs at a
     * time.
     */
    private var pendingCall: Call<String>? = null
    /**
     * Holds filters of all categories together; any assignment, even of an equal list, calls
     * refresh().
     */
    var selectedFilters
            by Delegates.observable(listOf<FilterDataV6>()) { _, _, _ -> refresh() }
    var currentCategory
            by Delegates.observable<FavoriteCategory?>(null) { _, _, _ -> refresh() }

    companion object {
        /**
         * Kept in the companion, so every instance shares one category list; the BehaviorSubject
         * replays the latest list to new subscribers.
         */
        private val CATEGORY_VALUES by lazy {
            BehaviorSubject.create<List<FavoriteCategory>>()
        }
    }

    override fun onLoadCallbacks(
        onStart: Runnable?,
        onSuccess: Runnable?,
        onFailure: Runnable?,
        onComplete: Runnable?
    ) {
        // Without a category there is nothing to build a URL from, so the load ends here.
        val category = currentCategory ?: return
        pendingCall?.let(::cancelCall)
        // Only filters matching the current category go into the query; filters kept for other
        // categories are left out.
        val filters = getMatchingFilters()
        val params = hashMapOf("service" to "TREATMENTS") +
                filters.buildQueryParams()

        val proxyMap = ProxyRetrofitQueryMap(toQueryMap(params))

        // URL priority: the next-page link while paging, else the category's own scheme, else a
        // path from its id, e.g. id 12 gives event_ask_memo/categories/12.
        val call = when {
            !nextPageLink.isNullOrEmpty() -> ServerUrlConfig.apiService.get(nextPageLink, proxyMap)
            !category.scheme.isNullOrEmpty() -> ServerUrlConfig.apiService.get(category.normalizedScheme, proxyMap)
            else -> ServerUrlConfig.apiService.get("${"event_ask_memo/categories"}/${category.id}", proxyMap)
        }

        pendingCall = executeCall(
            call,
            onStart,
            { res ->
                runHandler(onSuccess)
                val parsed = parseJson(res.body())
                // Tinting runs before appendData, so the ContentMore item enters the list already
                // coloured.
                val tinted = tintMoreItem(parsed)
                appendData(tinted)
            },
            { res ->
                handleResponseError(res)
                runHandler(onFailure)
            },
            onComplete,
            false,
            hasNextPage().not(),
        )
    }

    // -------------------------------------------------------------------------
    // Data Management
    // -------------------------------------------------------------------------

    fun selectCategoryAt(position: Int) {
        // A position outside the list gives null, which still calls refresh() but makes
        // onLoadCallbacks return early.
        currentCategory = CATEGORY_VALUES.value.getOrNull(position)
    }

    fun updateSelectedFilters(newSelectedFilters: List<FilterDataV6>) {
        // Equal lists skip the work; otherwise filters matching the current category are replaced
        // and the rest kept, e.g. [A of cat 1, B of cat 2] with cat 1 current and new [C] gives
        // [B, C].
        if (selectedFilters == newSelectedFilters) return
        val current = currentCategory
        val clearedFilters = selectedFilters.filterNot { it.matchesCategory(current) }
        selectedFilters = clearedFilters + newSelectedFilters
    }

    fun clearCategories() {
        // Observers get an empty list; each of the two assignments below calls refresh().
        CATEGORY_VALUES.onNext(emptyList())
        currentCategory = null
        selectedFilters = emptyList()
    }

    fun selectDefaultCategory() {
        val cache: List<FavoriteCategory> =
            if (CATEGORY_VALUES.hasValue()) CATEGORY_VALUES.value else emptyList()
        // A non-empty cache selects its first entry at once; the run block returns Unit, so the
        // elvis branch fetches only when the cache is empty.
        cache.takeIf(List<*>::isNotEmpty)
            ?.run { currentCategory = firstOrNull() }
            ?: run {
                val params = hashMapOf("service" to "TREATMENTS")
                executeCall(
                    ServerUrlConfig.apiService.get("${"event_ask_memo/meta"}/categories", params),
                    onSuccess = { res ->
                        try {
                            // Expects an object with a categories array; its elements become
                            // FavoriteCategory, are published to the shared subject, and the first
                            // is selected. Any parse error leaves list and selection unchanged.
                            val arr = JsonParser.parseString(res.body())
                                .asJsonObject
                                .get("categories")
                                .asJsonArray

                            arr.map { element ->
                                GsonUtils.gson.fromJson(element.toString(), FavoriteCategory::class.java)
                            }.let { list ->
                                CATEGORY_VALUES.onNext(list)
                                currentCategory = CATEGORY_VALUES.value.firstOrNull()
                            }
                        } catch (e: Exception) {
                            // Malformed responses are ignored
                        }
                    }
                )
            }
    }

    fun getMatchingFilters(): List<FilterDataV6> {
        val category = currentCategory
        return selectedFilters.filter { it.matchesCategory(category) }
    }

    fun getAvailableFilterTypes(): List<FilterType> {
        val procedureType = FilterType.BodyPartsProcedure.Type.REVIEW
        // A category id of "0" is passed as null, as is a missing category.
        val procedureValue = currentCategory?.id.takeIf { it != "0" }
        return listOf(
            FilterType.Sort(
                sortTypes = listOf(
                    FilterType.Sort.Type.POPULAR,
                    FilterType.Sort.Type.RECENT,
                    FilterType.Sort.Type.MAX_SCORE,
                    FilterType.Sort.Type.MIN_SCORE,
                )
            ),
            FilterType.LocationFilter(),
            FilterType.PriceFilter(),
            FilterType.BodyPartsProcedure(
                type = procedureType,
                value = procedureValue
            )
        )
    }

    /**
     * Read-only view of the subject; subscribers receive the current list first.
     */
    fun observeCategories(): Observable<List<FavoriteCategory>> = CATEGORY_VALUES.asObservable()

    // Gives the first "more" item in the list its background color
    private fun tintMoreItem(dataModels: List<Model>) =
        dataModels.firstOrNull {
            it is ContentMore
        }?.run {
            this as? ContentMore
        }?.apply {
            // Stores a resolved color int, not a resource id, on the item in place; the same list
            // is returned whether or not a ContentMore item exists.
            backgroundColorRes = ContextCompat.getColor(
                Global.appContext,
                R.color.background
            )
        }?.let { dataModels } ?: dataModels
}
