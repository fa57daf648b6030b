/*
 * Loads paged surgery event-ask-memo items for the chosen category and filters, and keeps the
 * category list in a companion-level subject that every instance shares. fetchFavoriteCategories
 * fills that subject, or reuses it, and picks the first category. Assigning currentCategory or
 * selectedFilters calls refresh(). getDataList cancels the stored call, turns the current
 * category's filters into query parameters, builds the URL and appends the parsed models. clear()
 * empties the shared list and both selections.
 */
package com.ixverel.beautyplastic.viewmodel.event

import android.util.Log
import androidx.core.content.ContextCompat
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.extension.schemeToUrlPath
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.toParams
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlin.properties.Delegates
import retrofit2.Call
import rx.Observable
import rx.subjects.BehaviorSubject

class EventAskMemoListSurgeryViewModel: DataListViewModel() {

    companion object {
        /**
         * Lives in the companion, so a category list loaded by one instance is seen by all later
         * instances until clear() empties it.
         */
        private val _eventAskMemoCategories: BehaviorSubject<List<FavoriteCategory>> by lazy {
            BehaviorSubject.create()
        }
    }

    val eventAskMemoCategories: Observable<List<FavoriteCategory>>
        get() = _eventAskMemoCategories.asObservable()

    val filters: List<FilterType>
        get() {
            val sortTypes = listOf<FilterType.Sort.Type>(
                FilterType.Sort.Type.POPULAR,
                FilterType.Sort.Type.RECENT,
                FilterType.Sort.Type.MAX_SCORE,
                FilterType.Sort.Type.MIN_SCORE
            )
            // A category with id "0" passes null rather than its id to the body-part filter.
            val selectedId = if(this.currentCategory?.id != "0") this.currentCategory?.id else null
            return listOf(
                FilterType.Sort(types = sortTypes),
                FilterType.Locations(),
                FilterType.Price(),
                FilterType.BodyPartsProcedure(type = FilterType.BodyPartsProcedure.Type.REVIEW, specificCategoryId = selectedId)
            )
        }

    /**
     * Every assignment calls refresh(), even a repeat of the same value or the null set by
     * clear().
     */
    var currentCategory: FavoriteCategory? by Delegates.observable<FavoriteCategory?>(null) { _, _, _ ->
        refresh()
    }

    var selectedFilters: List<FilterDataV6> by Delegates.observable(emptyList()) { _, _, _ ->
        refresh()
    }

    private var api: Call<String>? = null


    override fun getDataList(startHandler: Runnable?, successHandler: Runnable?, failureHandler: Runnable?, endHandler: Runnable?) {
        // With no category selected, no request is made and none of the handlers run.
        val category = this.currentCategory ?: return
        // The previous call is cancelled here, and the new call replaces it in api below.
        this.api?.let {
            cancelRequest(it)
        }

        val filterDatas = this.filterSelectedValueByCategoryId()

        // The filter parameters are added after "service", so a filter key "service" would replace
        // it, because the right-hand map wins in Kotlin's map plus. Null values are then dropped.
        val params = (
            hashMapOf<String, String?>(
                "service" to "SURGERY"
            ) + filterDatas.toParams()
        )
            .filterNotNull()
            .let { ProxyRetrofitQueryMap(it) }

        // A stored nextLink is used first for later pages. Otherwise the category's scheme is
        // turned into a path, and failing that "event_ask_memo/categories/{id}" is used.
        val url = when {
            this.nextLink.isNullOrEmpty().not() -> {
                DataRequestService.api().getUrl(nextLink, params)
            }
            !category.scheme.isNullOrEmpty() -> {
                DataRequestService.api().getUrl(category.scheme?.schemeToUrlPath(), params)
            }
            else -> {
                val categoryId = category.id
                DataRequestService.api().getUrl("event_ask_memo/categories/$categoryId", params)
            }
        }


        this.api = request(
            url,
            startHandler,
            {
                // The success handler runs before the parsed models are appended.
                runCallback(successHandler)
                val dataList = this.parseModels(it.body())
                appendDataList(applyContentMoreBackground(dataList))
            }, {
                NetworkErrorHelper.handleError(it)
                runCallback(failureHandler)
            },
            endHandler,
            false,
            !hasNextPage()
        )
    }

    /**
     * Only the first ContentMore is changed, in place, and the same list is returned.
     */
    private fun applyContentMoreBackground(dataList: List<Model>): List<Model> {
        val contentMore = dataList.filterIsInstance<ContentMore>().firstOrNull()
            ?: return dataList

        contentMore.backgroundColorRes = ContextCompat.getColor(Global.appContext, R.color.white)

        return dataList
    }

    fun clear() {
        _eventAskMemoCategories.onNext(emptyList())
        currentCategory = null
        selectedFilters = emptyList()
    }

    fun fetchFavoriteCategories() {

        // A non-empty cached list skips the network and only selects its first category, which
        // triggers refresh().
        val categories: List<FavoriteCategory> = if (_eventAskMemoCategories.hasValue()) {
            _eventAskMemoCategories.value
        } else {
            emptyList()
        }
        if (categories.isNotEmpty()) {
            this.currentCategory = categories.firstOrNull()
            return
        }

        val service = "SURGERY"
        val params: HashMap<String, Any> = hashMapOf<String, Any>(
            "service" to service
        )
        val url = DataRequestService.api().getUrl("event_ask_memo/meta/categories", params)
        request(
            url,
            null,
            {
                try {
                    val jObject = JsonParser.parseString(it.body()).asJsonObject
                    val array = jObject.get("categories").asJsonArray
                    val categories: List<FavoriteCategory> = array.map {
                        GsonUtil.dateConvertGson.fromJson(it.toString(), FavoriteCategory::class.java)
                    }
                    // The category is set, triggering refresh(), before subscribers receive the
                    // list.
                    this.currentCategory = categories.firstOrNull()
                    _eventAskMemoCategories.onNext(categories)
                } catch (e: Exception) {
                    Log.e("EventAskMemoSurgery", "Failed to parse categories", e)
                }
            }
        )
    }

    fun updateCurrentCategory(position: Int) {
        // A missing list or an out-of-range position sets null, so getDataList then returns early.
        this.currentCategory = _eventAskMemoCategories.value
            ?.getOrNull(position)
    }

    fun updateSelectedFilters(newSelectedFilters: List<FilterDataV6>) {
        // An identical list returns here without touching the filters or refreshing.
        if (this.selectedFilters == newSelectedFilters) return

        // Filters for other categories are kept, and the current category's filters are replaced.
        // Example: with [A(cat1), B(cat2)] and cat1 current, new [C] gives [B, C].
        this.selectedFilters = this.selectedFilters.filter { !it.matchesCategory(currentCategory) }
            .plus(newSelectedFilters)
    }

    /**
     * getDataList uses this so that only the current category's filters become request parameters.
     */
    fun filterSelectedValueByCategoryId(): List<FilterDataV6> {
        return this.selectedFilters.filter { it.matchesCategory(currentCategory)  }
    }
}
