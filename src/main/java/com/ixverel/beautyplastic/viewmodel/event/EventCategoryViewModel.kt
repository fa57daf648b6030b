/*
 * Loads a paged event list for one category under a set of filters. The category list sits in a
 * BehaviorSubject held in the companion object, so every instance of this class shares it, and
 * ensureCategories or parseCategories selects its first entry. Assigning currentCategory or
 * selectedFilters goes through an observable delegate that calls refresh(). onLoadCallbacks builds
 * each page request from the current category and only the filters that match it. Loaded models
 * pass through applyBackgroundColor before being appended.
 */
package com.ixverel.beautyplastic.viewmodel.event

import androidx.core.content.ContextCompat
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.extension.StringExtensionKt2
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.toQueryMap
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import app.resources3.ColorRes
import retrofit2.Call
import retrofit2.Response
import rx.Observable
import rx.subjects.BehaviorSubject
import app.ui.CollectionUtils

class EventCategoryViewModel : DataListViewModel() {

    /**
     * The last page request is kept so the next load can cancel it before starting another.
     */
    private var categoriesCall: Call<String>? = null
    /**
     * Holds filters for every category, but only those matching currentCategory are sent (see
     * getFiltersForCategory).
     */
    var selectedFilters: List<FilterDataV6> by SelectedFiltersDelegate(emptyList())
    var currentCategory: FavoriteCategory? by CurrentCategoryDelegate(null)

    private inner class CurrentCategoryDelegate(initialValue: FavoriteCategory?) :
        ObservableProperty<FavoriteCategory?>(initialValue) {
        // afterChange runs on every assignment, even when the new value equals the old one, so
        // re-setting the same category still calls refresh.
        override fun afterChange(
            property: KProperty<*>, oldValue: FavoriteCategory?, newValue: FavoriteCategory?
        ) {
            this@EventCategoryViewModel.refresh()
        }
    }

    private inner class SelectedFiltersDelegate(value: List<FilterDataV6>) :
        ObservableProperty<List<FilterDataV6>>(value) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: List<FilterDataV6>,
            newValue: List<FilterDataV6>
        ) {
            this@EventCategoryViewModel.refresh()
        }
    }

    /**
     * Only the first ContentMore element gets the colour. The list is changed in place and the
     * same instance is returned, unchanged when it holds no ContentMore.
     */
    private fun applyBackgroundColor(dataList: List<Model>): List<Model> {
        val contentMore = dataList.firstOrNull { it is ContentMore }
        if (contentMore !is ContentMore) {
            return dataList
        }
        contentMore.backgroundColorRes = ContextCompat.getColor(
            Global.getAppContext(), ColorRes.contentMoreBackground
        )
        return dataList
    }

    /**
     * Expects a body with a top-level "categories" array whose elements each deserialize to
     * FavoriteCategory. A parse failure, such as a missing key, is swallowed before anything is
     * assigned.
     */
    private fun parseCategories(response: Response<String>) {
        try {
            val json = response.body()
            val categoriesJson = JsonParser.parseString(json).asJsonObject.get("categories").asJsonArray
            val categories = ArrayList<FavoriteCategory>(10)

            categoriesJson.forEach { element ->
                val category = GsonUtils.gson.fromJson(element.toString(), FavoriteCategory::class.java) as FavoriteCategory
                categories.add(category)
            }

            val defaultCategory = categories.firstOrNull()
            // Selecting the first category triggers a load. With an empty array it becomes null,
            // and onLoadCallbacks then returns without a request.
            this.currentCategory = defaultCategory
            subject.onNext(categories)
        } catch (exception: Exception) {
            // 解析失败时忽略
        }
    }

    /**
     * Runs the success callback first, then parses the body and appends the coloured models.
     */
    private fun onFiltersLoaded(runnable: Runnable?, response: Response<String>) {
        this.runCallback(runnable)
        val data = this.parseJson(response.body())
        this.appendData(this.applyBackgroundColor(data))
    }

    private fun onCategoriesFailure(runnable: Runnable?, response: Response<String>) {
        NetworkErrorHandler.handleResponseError(response)
        this.runCallback(runnable)
    }

    /**
     * An out-of-range position yields a null category, which still calls refresh but stops
     * onLoadCallbacks from requesting.
     */
    fun selectCategoryAt(position: Int) {
        val categories: List<FavoriteCategory> = subject.value
        val category = categories.getOrNull(position)
        this.currentCategory = category
    }

    /**
     * Replaces only the filters for which matchesCategory(currentCategory) is true. Example:
     * stored [A matching cat1, B matching cat2], current cat1, new [C] gives [B, C]. An equal list
     * returns early and avoids a refresh.
     */
    fun updateSelectedFilters(newSelectedFilters: List<FilterDataV6>) {
        val currentFilters = this.selectedFilters

        if (currentFilters == newSelectedFilters) {
            return
        }

        val filteredCurrent = currentFilters.filter { !it.matchesCategory(this.currentCategory) }

        this.selectedFilters = filteredCurrent + newSelectedFilters
    }

    override fun onLoadCallbacks(startHandler: Runnable?, successHandler: Runnable?, failureHandler: Runnable?, endHandler: Runnable?) {

        lateinit var apiCall: Call<String>
        // With no current category, no request is made and none of the handlers run.
        val category = this.currentCategory ?: return

        val previousCall = this@EventCategoryViewModel.categoriesCall
        if (previousCall != null) {
            this.cancelCall(previousCall)
        }

        // The query is service=SURGERY plus the matching filters' query map, with null values
        // removed. On a key clash the filter value wins, because Map.plus keeps the right-hand
        // entry.
        val filters = this@EventCategoryViewModel.getFiltersForCategory()
        val queryParams = hashMapOf("service" to "SURGERY")
        val allQueryParams = queryParams + filters.toQueryMap()
        val proxyQueryParams = ProxyRetrofitQueryMap(CollectionUtils.removeNullValues(allQueryParams))

        // The URL is chosen in order: a pending next-page link, else the category id path when the
        // category has no scheme, else the scheme passed through stripScheme.
        if (!this.nextPageLink.isNullOrEmpty()) {
            apiCall = ApiFactory.getApiService().getUrlWithParams(this.nextPageLink!!, proxyQueryParams)
        } else if (category.scheme.isNullOrEmpty()) {
            apiCall = ApiFactory.getApiService().getUrlWithParams("event_ask_memo/categories/${category.id}", proxyQueryParams)
        } else {
            val scheme = category.scheme
            val url = if (scheme != null) {
                StringExtensionKt2.stripScheme(scheme)
            } else {
                null
            }
            apiCall = ApiFactory.getApiService().getUrlWithParams(url!!, proxyQueryParams)
        }

        // The returned call is stored for cancellation on the next load, and the last argument is
        // true only when hasNextPage() is false.
        this@EventCategoryViewModel.categoriesCall = request(
            apiCall,
            startHandler,
            { response: Response<String> ->
                this@EventCategoryViewModel.onFiltersLoaded(
                    successHandler,
                    response
                )
            },
            { response: Response<String> ->
                this@EventCategoryViewModel.onCategoriesFailure(
                    failureHandler,
                    response
                )
            },
            endHandler,
            false,
            !this@EventCategoryViewModel.hasNextPage()
        )
    }

    /**
     * Empties the list shared by all instances; the two assignments after it each call refresh,
     * and with currentCategory null those loads send nothing.
     */
    fun clearCategories() {
        subject.onNext(emptyList())
        this.currentCategory = null
        this.selectedFilters = emptyList()
    }

    /**
     * Reuses the shared list when it already holds categories and selects the first, which
     * reloads. Otherwise it fetches the category metadata and lets parseCategories select; that
     * fetch has no failure handler.
     */
    fun ensureCategories() {
        val existingCategories: List<FavoriteCategory> = if (subject.hasValue()) subject.value else emptyList()

        if (existingCategories.isNotEmpty()) {
            val defaultCategory = existingCategories.first()
            this.currentCategory = defaultCategory
        } else {
            val queryParams = hashMapOf<String, Any>("service" to "SURGERY")

            request(
                ApiFactory.getApiService().getUrlWithParams("event_ask_memo/meta/categories", queryParams),
                successHandler = { response: Response<String> ->

                    this@EventCategoryViewModel.parseCategories(
                        response
                    )
                }
            )
        }
    }

    fun getFiltersForCategory(): List<FilterDataV6> {
        return this.selectedFilters.filter { it.matchesCategory(this.currentCategory) }
    }

    fun getCategoriesObservable(): Observable<List<FavoriteCategory>> {
        return subject.asObservable()
    }

    /**
     * Offers four sort orders, location, price and a review body-part filter scoped to the current
     * category id. Both an id of "0" and no category pass null as that id.
     */
    fun getFilterTypes(): List<FilterType> {
        val sortTypes = listOf(
            FilterType.Sort.Type.POPULAR,
            FilterType.Sort.Type.RECENT,
            FilterType.Sort.Type.MAX_SCORE,
            FilterType.Sort.Type.MIN_SCORE
        )

        return listOf(
            FilterType.Sort(sortTypes),
            FilterType.LocationFilter(),
            FilterType.PriceFilter(),
            FilterType.BodyPartsProcedure(
                FilterType.BodyPartsProcedure.Type.REVIEW,
                if (this.currentCategory?.id == "0") null else this.currentCategory?.id
            )
        )
    }

    companion object {
        private val categorySubjectLazy = lazy { BehaviorSubject.create<List<FavoriteCategory>>() }

        // 通过 lazy 确保线程安全的初始化
        private val subject: BehaviorSubject<List<FavoriteCategory>>
            get() = categorySubjectLazy.value
    }
}
