/*
 * Drives a surgery doctor list that is filtered by a chosen category and a set of filters.
 * fetchFavoriteCategories loads the categories, picks the first one and sets default filters, and
 * each of those assignments calls refresh() through its observable delegate. getDataList turns the
 * current category, its matching filters and any nextLink into one request, and cancels the
 * previous call first. It also queues a view-tracking closure only for a first page whose URL
 * differs from the last successful one.
 */
package com.ixverel.beautyplastic.viewmodel.doctor_hospital

import androidx.core.content.ContextCompat
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.extension.schemeToUrlPath
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.user_tracking.EventTracker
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

class DoctorSurgeryViewModel : DataListViewModel() {

    /**
     * The last list call that was started, kept so that the next getDataList can cancel it.
     */
    private var listApi: Call<String>? = null
    /**
     * Holds the latest category list, so getCategoryAt and updateCurrentCategory can read it by
     * index without subscribing.
     */
    private val _doctorCategories by lazy { BehaviorSubject.create<List<FavoriteCategory>>() }
    /**
     * URL of the last successful list response, used to tell a reload of the same query apart from
     * a new query.
     */
    private var lastRequestUrl: String? = null

    /**
     * Delegates.observable fires on every assignment, even when the value is the same, so callers
     * compare before they set it.
     */
    var currentCategory: FavoriteCategory? by Delegates.observable(null) { _, _, _ ->
        refresh()
    }

    /**
     * Like currentCategory, every assignment calls refresh(), and updateSelectedFilters checks for
     * a change before it sets this.
     */
    var selectedFilters: List<FilterDataV6> by Delegates.observable(listOf()) { _, _, _ ->
        refresh()
    }

    /**
     * Holds a tracking action rather than sending it, and replays the latest action to each new
     * subscriber.
     */
    var sendEventTracker: BehaviorSubject<() -> Unit> = BehaviorSubject.create()

    fun fetchFavoriteCategories() {
        val params = hashMapOf<String, Any>("service" to "SURGERY")

        request(
            DataRequestService.api().getUrl("search_doctors/meta/categories", params),
            successHandler = { response ->
                try {
                    val jsonObject = JsonParser.parseString(response.body()).asJsonObject
                    val categories = jsonObject["categories"].asJsonArray
                    val categoryList = categories.map { GsonUtil.getDateConvertGson().fromJson(it.toString(), FavoriteCategory::class.java) }
                    // An empty category list leaves currentCategory null, and getDataList then
                    // makes no request.
                    currentCategory = categoryList.firstOrNull()
                    selectedFilters = createInitialSelectedFilters()
                    // Emitted last, so subscribers see the list only after the category and the
                    // filters are already set.
                    _doctorCategories.onNext(categoryList)
                } catch (e: Exception) {
                    // A malformed response leaves the current state untouched
                }
            }
        )
    }

    /**
     * Changes only the first ContentMore found, in place, and returns the same list.
     */
    private fun applyContentMoreBackground(dataList: List<Model>): List<Model> {
        dataList.find { it is ContentMore }?.let { contentMore ->
            contentMore as ContentMore
            contentMore.backgroundColorRes = ContextCompat.getColor(Global.appContext, R.color.white)
        }

        return dataList
    }

    /**
     * getFilters holds one DoctorEventStatus, so this yields a single FilterDataV6 with its first
     * key and the value true.
     */
    private fun createInitialSelectedFilters(): List<FilterDataV6>{
        return getFilters().filter {
            it is FilterType.DoctorEventStatus }.map {
                FilterDataV6(
                    it.toFilterDataV6Key().first(),
                    true,
                    it.name
                )
        }
    }

    /**
     * The empty list is emitted first, so getCategoryAt returns null before the category reset
     * triggers refresh().
     */
    fun clear() {
        _doctorCategories.onNext(listOf())
        currentCategory = null
        selectedFilters = listOf()
    }

    fun getCategoryAt(position: Int): FavoriteCategory? {
        return _doctorCategories.value?.getOrNull(position)
    }

    val doctorCategories: Observable<List<FavoriteCategory>>
        get() = _doctorCategories.asObservable()

    /**
     * A position that is out of range gives null, which clears the category and stops further list
     * requests.
     */
    fun updateCurrentCategory(position: Int) {
        val selectedCategory = _doctorCategories.value?.getOrNull(position)
        if (currentCategory != selectedCategory) {
            currentCategory = selectedCategory
        }
    }

    /**
     * Builds a fresh list of seven filter types on each call, and the same order is sent to
     * tracking.
     */
    fun getFilters(): List<FilterType> {
        return mutableListOf<FilterType>().apply {
            add(
                FilterType.Sort(
                    listOf(
                        FilterType.Sort.Type.POPULAR,
                        FilterType.Sort.Type.ASK_COUNT,
                        FilterType.Sort.Type.REVIEW_COUNT,
                        FilterType.Sort.Type.CAREER
                    )
                )
            )
            add(FilterType.BeautyProblem(FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA))
            add(FilterType.Locations())
            add(FilterType.Gender())
            add(FilterType.Career())
            add(FilterType.DoctorEventStatus())
            add(FilterType.Specialist())
        }
    }

    /**
     * Replaces only the current category's entries. For example, with [A(cat1), B(cat2)], cat1
     * current and new [C], the result is [B, C].
     */
    fun updateSelectedFilters(newSelectedFilters: List<FilterDataV6>) {
        if (selectedFilters != newSelectedFilters) {
            selectedFilters = selectedFilters.filter { filter ->
                !filter.matchesCategory(currentCategory)
            } + newSelectedFilters
        }
    }

    /**
     * Drops CAREER and GENDER entries whose value is not a non-empty String, so both "" and a
     * non-String value are removed.
     */
    fun filterSelectedValueByCategoryId(): List<FilterDataV6> {
        return selectedFilters.filter { filter ->
            filter.matchesCategory(currentCategory)
        }.filter { filter ->
            !(filter.key == FilterDataV6.Key.CAREER && (filter.value as? String) .isNullOrEmpty())
        }.filter { filter ->
            !(filter.key == FilterDataV6.Key.GENDER && (filter.value as? String) .isNullOrEmpty())
        }
    }

    override fun getDataList(
        startHandler: Runnable?,
        handler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // Cancels before the null check, so even a call without a category stops the pending
        // request.
        listApi?.cancel()
        val currentCategory = currentCategory ?: return
        val filterList = filterSelectedValueByCategoryId()
        // Map plus lets a filter parameter named "service" override the default.
        val params = hashMapOf<String, Any>("service" to "SURGERY") + filterList.toParams()
        val queryMap = ProxyRetrofitQueryMap(params.filterNotNull())
        // A first page uses the category scheme when it has one and the category id when it does
        // not. Later pages follow nextLink.
        val link = if (nextLink.isNullOrEmpty()) {
            if (currentCategory.scheme.isNullOrEmpty()) {
                DataRequestService.api().getResourcesTargetAction("search_doctors", "categories", currentCategory.id, queryMap)
            } else {
                DataRequestService.api().getUrl(currentCategory.scheme?.schemeToUrlPath(), queryMap)
            }
        } else {
            DataRequestService.api().getUrl(nextLink, queryMap)
        }
        val isPaged = nextLink.isNullOrEmpty().not()
        // isRefresh is true when this URL equals the last successful one, so reloading the same
        // query is not tracked again.
        request(
            link,
            successHandler = { response ->
                runCallback(handler)
                val dataList = parseModels(response.body())
                val isRefresh = link.request().url.toUrl().toString() == this.lastRequestUrl
                if (!isPaged && !isRefresh) {
                    sendEventTracker.onNext({
                        EventTracker.shared.sendViewDoctorMainList(
                            AppServiceType.Type.SURGERY,
                            currentCategory.name,
                            getFilters(),
                            filterList
                        )
                    })
                }
                appendDataList(applyContentMoreBackground(dataList))
                this.lastRequestUrl = link.request().url.toUrl().toString()
            },
            endHandler = endHandler
        )
        // Stored after the call starts, so that the next getDataList call can cancel it.
        listApi = link
    }
}
