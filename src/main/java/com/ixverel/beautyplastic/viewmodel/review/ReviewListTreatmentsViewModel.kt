/*
 * Loads and pages treatment reviews for one review category. The category list is fetched once and
 * kept in a companion subject that every instance shares. Assigning currentCategory or
 * selectedFilters calls refresh(), which leads to getDataList. getDataList builds a query from the
 * service type, the optional region and the filters that match the current category.
 * fetchFavoriteCategories must run first, because getDataList makes no request while
 * currentCategory is null.
 */
package com.ixverel.beautyplastic.viewmodel.review

import androidx.core.content.ContextCompat
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.extension.schemeToUrlPath
import com.ixverel.beautyplastic.extension.toUri
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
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
import rx.subjects.BehaviorSubject

class ReviewListTreatmentsViewModel(
    private val regionId: String?,
    private val regionName: String?
) : DataListViewModel() {
    /**
     * The latest page request, kept so the next getDataList call cancels it before sending
     * another.
     */
    private var lastApi: Call<String>? = null
    /* 필터 카테고리 */
    private var lastRequestUrl: String? = null
    /**
     * Every assignment calls refresh(), even when the new list equals the old one; only
     * updateSelectedFilters skips equal lists.
     */
    var selectedFilters:List<FilterDataV6> by Delegates.observable(listOf()){ _, _, _ -> refresh() }

    /**
     * These three views feed only the event tracker payload, and a filter without historyName
     * contributes an empty string.
     */
    private val beautyFilters get() = selectedFilters.filter { it.key == FilterDataV6.Key.BEAUTY_PROBLEM }.map { it.historyName.orEmpty() }
    private val locationFilters get() = selectedFilters.filter { it.key == FilterDataV6.Key.LOCATIONS }.map { it.historyName.orEmpty() }
    private val sortFilter get() = selectedFilters.firstOrNull { it.key == FilterDataV6.Key.SORT }?.historyName.orEmpty()

    private val _updateSelectedFilter = BehaviorSubject.create<List<FilterDataV6>>()
    val updateSelectedFilter = _updateSelectedFilter.asObservable()

    fun updateSelectedFilters(newSelectedFilters: List<FilterDataV6>) {
        if (selectedFilters == newSelectedFilters) return

        // Filters belonging to other categories are kept, and the current category's filters are
        // replaced. Example: selected [A for X, B for Y], current Y, new [C] gives [A, C].
        val notAvailableFilter = selectedFilters.filter { !it.matchesCategory(currentCategory) }
        selectedFilters = notAvailableFilter + newSelectedFilters
    }

    fun applyFilterByScheme(scheme: String) {
        if (scheme.isEmpty()) return

        // A scheme with no sort parameter, or with an unrecognised sort value, leaves the filters
        // unchanged.
        val sort = scheme.toUri().getQueryParameter("sort") ?: return
        val sortEnum = FilterType.Sort.Type.from(sort) ?: return

        val newFilter = FilterDataV6(FilterDataV6.Key.SORT, sortEnum.key, sortEnum.text)
        val otherSorts = selectedFilters.filter { it.key != FilterDataV6.Key.SORT }
        // The parsed sort replaces any earlier sort and goes first in the list.
        selectedFilters = listOf(newFilter) + otherSorts
    }

    /**
     * 주어진 schema 에서 category_id 만 추출
     * @param scheme - components_schemes 에서 받은 data를
     * @return category_id
     */
    fun getCategoryIdByScheme(scheme: String) = scheme.toUri().getQueryParameter("category_id")

    /**
     * Holds a deferred tracking call rather than sending it here; a subscriber decides when to
     * invoke it, and late subscribers receive the last one.
     */
    private val sendEventTracker = BehaviorSubject.create<()->Unit>()
    fun getSendEventTracker() = sendEventTracker
    /* 리뷰 카테고리 */
    companion object{
        /* Singleton Reviews Categories */
        private val _reviewCategories by lazy { BehaviorSubject.create<List<FavoriteCategory>>(listOf()) }
    }

    /**
     * Emptying the companion subject also clears the categories seen by every other instance. Each
     * of the two assignments below triggers its own refresh().
     */
    fun clear() {
        _reviewCategories.onNext(listOf())
        currentCategory = null
        selectedFilters = listOf()
    }

    val reviewCategories get() = _reviewCategories.asObservable()
    var currentCategory: FavoriteCategory? by Delegates.observable(null) { _, _, _ -> refresh() }

    fun updateCurrentCategory(position: Int) {
        // A position outside the list sets the category to null, so no reviews are requested.
        currentCategory = _reviewCategories.value?.getOrNull(position)
    }

    fun fetchFavoriteCategories() {
        // Categories already fetched are reused, and the first one is selected without a network
        // call.
        val categories = if (_reviewCategories.hasValue()) _reviewCategories.value else listOf()
        if (categories.isNotEmpty()) {
            currentCategory = categories.first()
            return
        }
        /* 서버에서 받아오는 categories 는 한번만 받아오면 된다. */
        val filter = hashMapOf<String, Any>("service" to "TREATMENTS")
        val api = DataRequestService.api().getUrl("reviews/meta/categories", filter)
        request(api, null, {
            // Any parse failure is silently dropped, leaving the categories empty and the current
            // category unchanged.
            try {
                val body = JsonParser.parseString(it.body()).asJsonObject
                val jsonData = body.get("categories").asJsonArray
                val categoriesData = jsonData.map {
                    GsonUtil.dateConvertGson.fromJson(it.toString(), FavoriteCategory::class.java)
                }
                // The category is set before the list is emitted, so its refresh starts before
                // observers see the categories.
                currentCategory = categoriesData.firstOrNull()
                _reviewCategories.onNext(categoriesData)
            } catch (e: Exception) {
            }
        })
    }

    /**
     * 현재 카테고리에 맞는 선택된 필터 값들만 전달
     */
    fun filterSelectedValueByCategoryId(): List<FilterDataV6> {
        return selectedFilters.filter {
            it.matchesCategory(currentCategory)
        }
    }
    /* 리뷰 데이터 */
    override fun getDataList(startHandler: Runnable?, successHandler: Runnable?, failureHandler: Runnable?, endHandler: Runnable?) {
        // With no category selected, nothing is cancelled or requested.
        val category = this.currentCategory ?: return
        lastApi?.let(this::cancelRequest)
        /* 기본 필터 데이터 + 치료부위, 의료시술, 지역들에서 얻은 필터 값을 합해서 필터 생성 */
        val availableFilterValue = filterSelectedValueByCategoryId()

        /* 서비스 타입 */
        val filter = hashMapOf("service" to "TREATMENTS")
        /* Region filter */
        if (!regionId.isNullOrEmpty()) filter["locations[]"] = regionId
        /* 현재 선택된 필터 값 중 */
        val updateFilterMap = if(availableFilterValue.isNotEmpty()){
            // For the popular and recent categories, both sort keys are left out of the query;
            // getFilters likewise offers no sort there.
            if(category.id in listOf("popular", "recent")) {
                val available = availableFilterValue.filter {
                    it.key != FilterDataV6.Key.SORT && it.key != FilterDataV6.Key.PREPAYMENT_EVENT_SORT
                }
                available.toParams()
            } else {
                availableFilterValue.toParams()
            }
        }else{
            mapOf()
        }

        // On a key clash, values from the selected filters override the service and region
        // entries.
        val updateMap = filter + updateFilterMap
        val filterMap = ProxyRetrofitQueryMap(updateMap.filterNotNull())

        // nextLink takes precedence for later pages. Otherwise the category scheme is used, and
        // failing that its id, e.g. id "face" requests reviews/categories/face.
        val api: Call<String> = when {
            nextLink.isNullOrEmpty().not() -> DataRequestService.api().getUrl(nextLink,filterMap)
            !category.scheme.isNullOrEmpty() -> DataRequestService.api().getUrl(category.scheme?.schemeToUrlPath(),filterMap)
            else ->  DataRequestService.api().getUrl("reviews/categories/${category.id}",filterMap)
        }
        // Read before the request, so the tracking event is queued only for a first-page load that
        // starts with an empty list.
        val hasPage = hasNextPage()
        lastApi = request(api, startHandler, { response ->
            runCallback(successHandler)
            if(!hasPage && dataList.isEmpty()){
                sendEventTracker.onNext {
                    EventTracker.shared.sendMainReviewTab(
                        AppServiceType.Type.TREATMENTS,
                        category = category,
                        sort = sortFilter,
                        locations = locationFilters,
                        beautyFilters = beautyFilters,
                        regionName = regionName,
                        regionId = regionId
                    )
                }
            }
            // Parsed models are appended after the success callback and tracking step have run.
            appendDataList(parseModels(response.body()).applyContentMoreBackground())
        }, { response ->
            NetworkErrorHelper.handleError(response)
            runCallback(failureHandler)
        }, endHandler, false, showLoading = !hasNextPage())
    }

    private fun List<Model>.applyContentMoreBackground(): List<Model> {
        // Only the first ContentMore is recoloured, and the same list is returned whether or not
        // one is found.
        val more = this.firstOrNull { it is ContentMore } as? ContentMore ?: return this
        more.backgroundColorRes = ContextCompat.getColor(Global.appContext,R.color.white)
        return this
    }
    /* 치료부위, 의료시술, 지역, 가격 */
    fun getFilters(): List<FilterType> {
        val sortTypes = listOf(FilterType.Sort.Type.POPULAR, FilterType.Sort.Type.RECENT, FilterType.Sort.Type.MAX_SCORE, FilterType.Sort.Type.MIN_SCORE)

        // The sort filter offers popular, recent, max score and min score, and only for categories
        // other than popular and recent.
        val sort = if(currentCategory?.id in listOf("popular", "recent")){
            listOf()
        } else {
            listOf(FilterType.Sort(sortTypes))
        }

        // The current category id is passed through except for popular and recent, which get null.
        val bodyAndProcedure = FilterType.BodyPartsProcedure(FilterType.BodyPartsProcedure.Type.REVIEW,
            specificCategoryId = if(currentCategory?.id in listOf("popular", "recent")) null else currentCategory?.id,
            appServiceType = AppServiceType.Type.TREATMENTS)
        val beautyProblem = FilterType.BeautyProblem(FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA)

        // A location filter is offered only when the view model was created without a fixed
        // region.
        val location = if (regionId.isNullOrEmpty()) listOf(FilterType.Locations()) else listOf()
        val price = FilterType.Price()

        // Order of the returned list: sort if present, body parts and procedure, beauty problem,
        // location if present, then price.
        return sort + listOf(bodyAndProcedure, beautyProblem) + location + price
    }
}
