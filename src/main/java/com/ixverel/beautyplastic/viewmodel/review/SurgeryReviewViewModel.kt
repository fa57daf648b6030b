/*
 * Drives a surgery review list: it fetches review categories once, lets the user pick one, and
 * loads that category's reviews page by page with filter query parameters. The category list lives
 * in a companion BehaviorSubject shared by every instance. Assigning currentCategory or
 * selectedFilters resets paging, so the next onLoadCallbacks starts from the first page.
 * selectedFilters can mix filters from several categories, and getActiveFilters and
 * updateSelectedFilters separate them with matchesCategory. A load does nothing until a category
 * is set by loadCategoriesIfNeeded, selectCategory or parseCategories.
 */
package com.ixverel.beautyplastic.viewmodel.review

import androidx.core.content.ContextCompat
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.extension.parseUri
import com.ixverel.beautyplastic.extension.stripScheme
import com.ixverel.beautyplastic.helper.handleResponseError
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.toQueryMap
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import app.resources3.ColorRes
import app.ui.CollectionUtils
import kotlin.properties.Delegates
import retrofit2.Call
import retrofit2.Response
import rx.Observable
import rx.subjects.BehaviorSubject

/**
 * 시술리뷰 화면의 ViewModel
 *
 * 카테고리별 리뷰 목록의 로드/페이지네이션/필터를 관리합니다.
 */
class SurgeryReviewViewModel(
    private val regionId: String?,
    private val regionName: String?
) : DataListViewModel() {

    /**
     * Shared by every instance, so categories loaded for one screen are reused by the next until
     * clearCategories empties the list.
     */
    companion object {
        private val categoriesSubjectValue: BehaviorSubject<List<FavoriteCategory>> by lazy {
            BehaviorSubject.create(emptyList())
        }
    }

    /**
     * Receives a tracking lambda rather than firing the event directly, so the subscriber decides
     * when it runs. Being a BehaviorSubject, it also hands a late subscriber the latest lambda.
     */
    val onCategorySelectedEvent: BehaviorSubject<() -> Unit> = BehaviorSubject.create()
    private val _categoriesSubject: BehaviorSubject<List<FavoriteCategory>> =
        BehaviorSubject.create()
    val categoriesSubject: Observable<List<FavoriteCategory>> = _categoriesSubject.asObservable()

    /**
     * Every assignment resets paging, even one that sets the same category again, because the
     * observable delegate does not compare values.
     */
    var currentCategory: FavoriteCategory? by Delegates.observable<FavoriteCategory?>(null) { _, _, _ -> resetPaging() }

    /** 현재 적용 중인 필터 목록 */
    var selectedFilters: List<FilterDataV6> by Delegates.observable(emptyList()) { _, _, _ -> resetPaging() }
    /**
     * Kept so that a new load can cancel the one still in flight, which stops a page for an old
     * category or filter set from being appended.
     */
    private var categoryRetrofitCall: Call<String>? = null

    /**
     * Returns null when the scheme has no category_id query parameter.
     */
    fun getCategoryIdFromScheme(scheme: String): String? {
        val uri = scheme.parseUri()
        return uri.getQueryParameter("category_id")
    }

    fun observeCategories(): Observable<List<FavoriteCategory>> =
        categoriesSubjectValue.asObservable()

    override fun onLoadCallbacks(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // With no category selected, nothing is requested and none of the handlers run.
        val category = currentCategory ?: return
        categoryRetrofitCall?.also {
            cancelCall(it)
        }
        // Only filters that match the current category are sent; filters kept for other categories
        // stay in selectedFilters but are left out of this request.
        val activeFilters = getActiveFilters()
        val baseParams = hashMapOf("service" to "SURGERY")
        if (!regionId.isNullOrEmpty()) {
            // The region id is sent as locations[] only when it is non-empty.
            baseParams += "locations[]" to regionId
        }
        val filterParams = if (activeFilters.isNotEmpty()) {
            // The popular and recent categories drop the sort filter, which matches
            // buildFilterTypes offering no sort option there.
            if (category.id in listOf("popular", "recent")) {
                activeFilters.filter { it.key != FilterDataV6.Key.SORT }.toQueryMap()
            } else {
                activeFilters.toQueryMap()
            }
        } else {
            hashMapOf()
        }
        // Base and filter maps are merged, with filter entries winning on duplicate keys.
        val params =
            ProxyRetrofitQueryMap(CollectionUtils.removeNullValues(baseParams + filterParams))
        val nextPageLink = nextPageLink
        // The next-page link comes first, then the category scheme passed through stripScheme,
        // then reviews/categories/{id}. For example, category id 7 with no scheme requests
        // reviews/categories/7. Every branch carries the same params.
        val call = when {
            nextPageLink.isNullOrEmpty().not() ->
                ServerUrlConfig.getApiService().getUrlWithParams(nextPageLink, params)

            !category.scheme.isNullOrEmpty() ->
                ServerUrlConfig.getApiService()
                    .getUrlWithParams(category.scheme?.stripScheme().orEmpty(), params)

            else ->
                ServerUrlConfig.getApiService()
                    .getUrlWithParams("reviews/categories/${category.id}", params)
        }
        // Captured before the request, so the success callback can tell whether a next page was
        // already known when this load started.
        val isRefresh = hasNextPage()

        categoryRetrofitCall = request(
            call,
            startHandler,
            { response ->
                runCallback(successHandler)
                // The tracking lambda is pushed only when no next page was known and the list was
                // still empty before this page is appended, which is the first page of a fresh
                // category or filter set.
                val shouldTrack = isRefresh.not() && items.isEmpty()
                if (shouldTrack) {
                    onCategorySelectedEvent.onNext {
                        EventTracker.trackReviewList(
                            AppServiceType.Type.SURGERY,
                            category,
                            getSortFilterValue(),
                            getLocationFilterValues(),
                            getBeautyProblemFilterValues(),
                            regionName,
                            regionId
                        )
                    }
                }
                val dataList = parseJson(response.body())
                appendData(dataList.tintContentMore())
            },
            { response ->
                handleResponseError(response)
                runCallback(failureHandler)
            },
            endHandler,
            false,
            hasNextPage().not()
        )
    }

    /**
     * Null historyName values become empty strings before they go into the tracking event.
     */
    private fun getLocationFilterValues(): List<String> =
        selectedFilters
            .filter { it.key == FilterDataV6.Key.LOCATIONS }
            .map { it.historyName.orEmpty() }

    private fun getSortFilterValue(): String =
        selectedFilters.firstOrNull { it.key == FilterDataV6.Key.SORT }?.historyName.orEmpty()

    private fun getBeautyProblemFilterValues(): List<String> =
        selectedFilters
            .filter { it.key == FilterDataV6.Key.BEAUTY_PROBLEM }
            .map { it.historyName.orEmpty() }

    /**
     * Only the first ContentMore is tinted. It is changed in place, and the same list is returned.
     */
    private fun List<Model>.tintContentMore(): List<Model> {
        val contentMore = this.filterIsInstance<ContentMore>().firstOrNull()
            ?: return this
        contentMore.backgroundColorRes =
            ContextCompat.getColor(Global.getInstance(), ColorRes.contentMoreBackground)
        return this
    }

    /**
     * 현재 카테고리에 해당하는 활성 필터만 반환합니다.
     * selectedFilters에는 여러 카테고리의 필터가 혼합되어 있으므로,
     * 현재 카테고리의 필터만 분리하는 용도입니다.
     */
    fun getActiveFilters(): List<FilterDataV6> =
        selectedFilters.filter { it.matchesCategory(currentCategory) }

    /**
     * Emptying the shared list makes the next loadCategoriesIfNeeded fetch again; clearing the
     * category and the filters also resets paging.
     */
    fun clearCategories() {
        categoriesSubjectValue.onNext(emptyList())
        currentCategory = null
        selectedFilters = emptyList()
    }

    fun selectCategory(position: Int) {
        // An out-of-range position sets currentCategory to null, after which loads do nothing.
        val categories: List<FavoriteCategory> = categoriesSubjectValue.value
        currentCategory = categories.getOrNull(position)
    }

    fun loadCategoriesIfNeeded() {
        // Cached categories are reused without a request, and the first one becomes current.
        val existingCategories = if (categoriesSubjectValue.hasValue()) {
            categoriesSubjectValue.value
        } else {
            emptyList()
        }
        if (existingCategories.isNotEmpty()) {
            currentCategory = existingCategories.firstOrNull()
            return
        }
        val params = hashMapOf<String, Any>("service" to "SURGERY")
        request(
            ServerUrlConfig.getApiService().getUrlWithParams("reviews/meta/categories", params),
            null,
            { response -> parseCategories(response) }
        )
    }

    private fun parseCategories(response: Response<String>) {
        // Any parse problem, such as a missing categories array, leaves both the cached list and
        // currentCategory unchanged.
        try {
            val json = JsonParser.parseString(response.body())
            val dataList =
                json.asJsonObject["categories"].asJsonArray.map {
                    GsonUtils.getGson()
                        .fromJson(it.toString(), FavoriteCategory::class.java)
                }
            // currentCategory is set before the list is published, so subscribers that react to
            // the new list already see the first category selected.
            currentCategory = dataList.firstOrNull()
            categoriesSubjectValue.onNext(dataList)
        } catch (e: Exception) {
            // 잘못된 응답은 무시
        }
    }

    /**
     * The popular and recent categories get no sort option and no category id for the procedure
     * filter. The location filter is offered only when no region id was given.
     */
    fun buildFilterTypes(): List<FilterType> {
        fun filterTypeList(): List<FilterType> =
            buildList {
                // 인기/최신 카테고리에서는 정렬 필터를 제공하지 않음
                if (currentCategory?.id !in listOf("popular", "recent")) {
                    add(
                        FilterType.Sort(
                            listOf(
                                FilterType.Sort.Type.POPULAR,
                                FilterType.Sort.Type.RECENT,
                                FilterType.Sort.Type.MAX_SCORE,
                                FilterType.Sort.Type.MIN_SCORE
                            )
                        )
                    )
                }
                add(
                    FilterType.BodyPartsProcedure(
                        FilterType.BodyPartsProcedure.Type.REVIEW,
                        // 인기/최신 카테고리에서는 시술별 필터를 제공하지 않음
                        if (currentCategory?.id !in listOf("popular", "recent"))
                            currentCategory?.id
                        else null,
                        AppServiceType.Type.SURGERY
                    )
                )
                add(
                    FilterType.BodyPartsFilter(
                        FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA
                    )
                )
                if (regionId.isNullOrEmpty()) {
                    add(FilterType.LocationFilter())
                }
                add(FilterType.PriceFilter())
            }

        return filterTypeList()
    }

    fun updateSelectedFilters(newSelectedFilters: List<FilterDataV6>) {
        // Equal lists return early, so paging is not reset for no change.
        if (selectedFilters == newSelectedFilters) return
        // Filters for other categories are kept, and the current category's filters are replaced
        // wholesale by the new list.
        val filtersFromOtherCategories =
            selectedFilters.filter { it.matchesCategory(currentCategory).not() }
        selectedFilters = filtersFromOtherCategories + newSelectedFilters
    }

    fun applySortFromScheme(scheme: String) {
        // An empty scheme, a missing sort parameter or an unknown sort key leaves the filters
        // untouched.
        if (scheme.isEmpty()) return
        val uri = scheme.parseUri()
        val sort = uri.getQueryParameter("sort") ?: return
        val filterType = FilterType.Sort.Type.findByKey(sort) ?: return

        val key = FilterDataV6.Key.SORT
        val filterDataV6 = FilterDataV6(
            key,
            filterType.text,
            filterType.key
        )

        // Any existing sort filter is replaced and the new one goes first in the list; the
        // assignment also resets paging.
        selectedFilters =
            listOf(filterDataV6) + selectedFilters.filter { it.key != key }
    }
}
