/*
 * Loads a doctor list for the treatments service and filters it by a category and a set of
 * user-chosen filters. fetchFavoriteCategories loads the categories, picks the first as current,
 * seeds the filters and publishes the list through doctorCategories. Assigning currentCategory or
 * selectedFilters always calls refresh(), which reaches getDataList. getDataList builds the
 * request URL and appends parsed rows to the list. On a first-page load whose URL differs from the
 * last one, it pushes a tracking callback through sendEventTracker.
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
import com.ixverel.beautyplastic.view.custom.FilterType.BeautyProblem
import com.ixverel.beautyplastic.view.custom.FilterType.BodyPartsProcedure
import com.ixverel.beautyplastic.view.custom.FilterType.Career
import com.ixverel.beautyplastic.view.custom.FilterType.DoctorEventStatus
import com.ixverel.beautyplastic.view.custom.FilterType.Gender
import com.ixverel.beautyplastic.view.custom.FilterType.Locations
import com.ixverel.beautyplastic.view.custom.FilterType.Sort
import com.ixverel.beautyplastic.view.custom.FilterType.Specialist
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.toParams
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlin.properties.Delegates
import retrofit2.Call
import rx.Observable
import rx.subjects.BehaviorSubject

class DoctorTreatmentsViewModel : DataListViewModel() {

    private val _doctorCategories: BehaviorSubject<List<FavoriteCategory>> by lazy {
        BehaviorSubject.create<List<FavoriteCategory>>()
    }
    val doctorCategories: Observable<List<FavoriteCategory>> get() = _doctorCategories.asObservable()

    /**
     * The observable delegate calls refresh() on every assignment, even when the value is
     * unchanged, so callers compare first, as updateCurrentCategory does.
     */
    var currentCategory: FavoriteCategory? by Delegates.observable(null) { _, old, new ->
        refresh()
    }
    var selectedFilters: List<FilterDataV6> by Delegates.observable(listOf()) { _, old, new ->
        refresh()
    }
    /**
     * Emits a closure rather than sending the event directly, so the subscriber decides when the
     * tracking call runs.
     */
    var sendEventTracker: BehaviorSubject<() -> Unit> = BehaviorSubject.create()

    private var listApi: Call<String>? = null
    private var lastRequestUrl: String? = null

    /**
     * Changes the first ContentMore item in place and returns the same list instance, so the
     * caller's list already carries the white background.
     */
    private fun applyContentMoreBackground(dataList: List<Model>): List<Model> {
        val content = dataList.firstOrNull { it is ContentMore } as? ContentMore ?: return dataList
        content.apply {
            backgroundColorRes = ContextCompat.getColor(Global.appContext, R.color.white)
        }
        return dataList
    }

    /**
     * Setting currentCategory to null triggers a refresh that cancels any in-flight list call and
     * then stops, because getDataList needs a category.
     */
    fun clear() {
        _doctorCategories.onNext(listOf())
        currentCategory = null
        selectedFilters = listOf()
    }

    fun fetchFavoriteCategories() {
        val queryMap = hashMapOf<String, Any>("service" to "TREATMENTS")
        val api = DataRequestService.api().getUrl("search_doctors/meta/categories", queryMap)
        // If parsing fails, the exception is swallowed and no category, filter or list state
        // changes. Otherwise currentCategory and selectedFilters are each assigned, so refresh
        // runs twice. Categories are published only after both are set.
        request(api, successHandler = {
            try {
                val jsonObject = JsonParser.parseString(it.body()).asJsonObject
                val jsonArray = jsonObject["categories"].asJsonArray
                val favoriteCategories = jsonArray.map {
                    GsonUtil.getDateConvertGson().fromJson(it.toString(), FavoriteCategory::class.java)
                }
                currentCategory = favoriteCategories.firstOrNull()
                selectedFilters = createInitialSelectedFilters()
                _doctorCategories.onNext(favoriteCategories)
            } catch (e: Exception) {
                return@request
            }
        })
    }

    /**
     * Seeds one selection per DoctorEventStatus entry in filters, using its first key and the
     * value true.
     */
    private fun createInitialSelectedFilters(): List<FilterDataV6> = filters.filter { it is FilterType.DoctorEventStatus }.map {
        FilterDataV6(
            it.toFilterDataV6Key().first() as FilterDataV6.Key,
            true,
            it.name
        )
    }

    /**
     * Keeps only selections for the current category, then drops CAREER and GENDER selections
     * whose value is null or an empty string. For example, a GENDER selection with value "" is
     * removed and sends no parameter.
     */
    fun filterSelectedValueByCategoryId() = selectedFilters.filter { it.matchesCategory(currentCategory) }
            .filterNot { it.key == FilterDataV6.Key.CAREER && (it.value as? String).isNullOrEmpty() }
            .filterNot { it.key == FilterDataV6.Key.GENDER && (it.value as? String).isNullOrEmpty() }

    fun getCategoryAt(position: Int): FavoriteCategory? {
        // Returns null before categories load or when position is out of range.
        return _doctorCategories.value?.getOrNull(position)
    }

    override fun getDataList(startHandler: Runnable?, successHandler: Runnable?, failureHandler: Runnable?, endHandler: Runnable?) {
        // Cancels the previous call first, so a quick category or filter change cannot append
        // stale rows.
        listApi?.cancel()

        val currentCategory = currentCategory ?: return
        val filters = filterSelectedValueByCategoryId()
        val queryMap = hashMapOf<String, Any>("service" to "TREATMENTS") + filters.toParams()

        val queryMapConverter = ProxyRetrofitQueryMap(queryMap.filterNotNull())
        val nextLink = nextLink
        // Chooses the path in priority order. A pending nextLink continues paging, then the
        // category scheme is converted to a path, and otherwise the category id is used. A
        // category with no scheme and id 7 requests search_doctors/categories/7.
        val api = when {
            !nextLink.isNullOrEmpty() -> {
                DataRequestService.api().getUrl(nextLink, queryMapConverter)
            }
            !currentCategory.scheme.isNullOrEmpty() -> {
                DataRequestService.api().getUrl(currentCategory.scheme?.schemeToUrlPath(), queryMapConverter)
            }
            else -> {
                DataRequestService.api().getUrl("search_doctors/categories/${currentCategory.id ?: ""}", queryMapConverter)
            }
        }
        val isNextRequest = !nextLink.isNullOrEmpty()

        request(
                api = api,
                successHandler = {
                    runCallback(successHandler)

                    val doctorsList = parseModels(it.body())

                    if (!isNextRequest && api.request().url.toUrl().toString() != lastRequestUrl) {
                        sendEventTracker.onNext {
                            EventTracker.shared.sendViewDoctorMainList(AppServiceType.Type.TREATMENTS, currentCategory.name, this.filters, filters)
                        }
                    }

                    appendDataList(applyContentMoreBackground(doctorsList))

                    lastRequestUrl = api.request().url.toUrl().toString()
                },
                endHandler = endHandler
        )
        listApi = api
    }

    /**
     * Builds a new list on each read, so the sort types and the order of filter entries are fixed
     * here.
     */
    val filters: List<FilterType>
        get() {
            val list = mutableListOf<FilterType>()

            // 정렬
            val sortTypeList = mutableListOf<Sort.Type>().apply {
                add(Sort.Type.POPULAR)
                add(Sort.Type.ASK_COUNT)
                add(Sort.Type.REVIEW_COUNT)
                add(Sort.Type.CAREER)
            }
            list.add(Sort(sortTypeList))


            list.add(BeautyProblem(
                    BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA
            ))
            list.add(Locations())
            list.add(Gender())
            list.add(Career())
            list.add(DoctorEventStatus())

            list.add(Specialist())

            return list
        }

    fun updateCurrentCategory(position: Int) {
        val newCategory = _doctorCategories.value?.getOrNull(position)
        if (currentCategory != newCategory) {
            currentCategory = newCategory
        }
    }

    fun updateSelectedFilters(newSelectedFilters: List<FilterDataV6>) {
        if (selectedFilters == newSelectedFilters) {
            return
        }
        // Keeps selections that do not match the current category and replaces those that do with
        // the new list.
        val previousFiltersWithoutCategory = selectedFilters.filterNot { it.matchesCategory(currentCategory) }
        selectedFilters = previousFiltersWithoutCategory + newSelectedFilters
    }
}
