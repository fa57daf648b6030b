/*
 * Holds the state of a paged doctor list for the treatments service and builds its list requests
 * from that state. All of the state sits in one StateFlow: loaded categories, the selected
 * category index, and the selected filters. fetchFavoriteCategories loads the categories once and
 * seeds the initial filters. getDataList turns the current category, filters and nextLink into a
 * request and appends the parsed models. Category changes can come from scheme events,
 * updateCurrentCategory, updateSelectedFilters or clearPageCategory, and each one updates the
 * state and then calls refresh(). Tracking lambdas go out through a shared flow for a collector to
 * run.
 */
package com.ixverel.beautyplastic.viewmodel.doctor_hospital

import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.compose.EventBus
import com.ixverel.beautyplastic.compose.ReceivedScheme
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.extension.schemeToUrlPath
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.Category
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
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import retrofit2.Call
import kotlin.math.min

class DoctorTreatmentsComposeViewModel(
    isShowCategories: Boolean,
    isShowFilterContainer: Boolean,
    isFromMain: Boolean,
    customBinders: List<DataBinder<out Model>> = emptyList()
) : DataListViewModel(customBinders) {

    /**
     * Starts with every filter available, no selections and no categories. The category list stays
     * empty until fetchFavoriteCategories succeeds.
     */
    private val _uiState = MutableStateFlow(
        UIState(
            pageState = UIState.PageState(
                showsCategories = isShowCategories,
                showsFilterContainer = isShowFilterContainer,
                isFromMain = isFromMain
            ),
            pageFilter = UIState.PageFilter(allFilters = getFilters())
        )
    )
    val uiState = _uiState.asStateFlow()

    /**
     * With replay 1, a collector that subscribes late still gets the latest lambda. The tracking
     * call only happens when a collector invokes it.
     */
    val sendEventTracker = MutableSharedFlow<() -> Unit>(replay = 1)

    /**
     * Kept so the next getDataList call can cancel a request that is still in flight.
     */
    private var listApi: Call<String>? = null

    /**
     * URL of the last request whose response was appended. It is compared against the next
     * first-page URL so that repeat loads do not send a tracking event again.
     */
    private var lastRequestUrl: String? = null

    init {
        // The subscription lives as long as viewModelScope.
        EventBus.eventFlow
            .filterIsInstance<ReceivedScheme.DoctorHospitalScreen>()
            .onEach { collectHospitalScreenScheme(it) }
            .launchIn(viewModelScope)
    }

    /**
     * Only the first ContentMore gets the white background. The list is returned as the same
     * instance, with that item changed in place.
     */
    private fun applyContentMoreBackground(dataList: List<Model>): List<Model> {
        val contentMore = dataList.firstOrNull { it is ContentMore } as? ContentMore ?: return dataList
        contentMore.backgroundColorRes = ContextCompat.getColor(Global.appContext, R.color.white)
        return dataList
    }

    /**
     * Ignores events for other service or screen types and events with no category id. An id that
     * is not found makes indexOfFirst return -1, which updateCurrentCategory turns into index 0.
     */
    private suspend fun collectHospitalScreenScheme(event: ReceivedScheme.DoctorHospitalScreen) {
        if (event.serviceType != AppServiceType.Type.TREATMENTS || event.screenType != DoctorHospitalViewModel.ScreenType.DOCTOR)
            return

        val categoryId = event.categoryId ?: return

        // Before categories load, this suspends until a non-empty list is emitted, so an early
        // scheme still selects its category.
        if (_uiState.value.pageCategory.categories.isEmpty()) {
            // Wait until the categories have been loaded
            val newCategoryIndex = _uiState.map { it.pageCategory.categories }
                .filter { it.isNotEmpty() }
                .first()
                .indexOfFirst { it.id == categoryId }

            updateCurrentCategory(newCategoryIndex)
        } else {
            val newCategoryIndex = _uiState.value.pageCategory.categories.indexOfFirst { it.id == categoryId }

            updateCurrentCategory(newCategoryIndex)
        }
    }

    /**
     * Builds a new list on every call; it also supplies allFilters and the tracking payload.
     */
    fun getFilters(): List<FilterType> {
        return mutableListOf<FilterType>(
            FilterType.Sort(
                listOf(
                    FilterType.Sort.Type.POPULAR,
                    FilterType.Sort.Type.ASK_COUNT,
                    FilterType.Sort.Type.REVIEW_COUNT,
                    FilterType.Sort.Type.CAREER
                )
            ),
            FilterType.BeautyProblem(FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA),
            FilterType.Locations(),
            FilterType.Gender(),
            FilterType.Career(),
            FilterType.DoctorEventStatus(),
            FilterType.Specialist()
        )
    }

    /**
     * Only the DoctorEventStatus filter starts selected. It uses the first key from
     * toFilterDataV6Key, the value true and the filter's name.
     */
    private fun createInitialSelectedFilters(): List<FilterDataV6> {
        val filtersWithInitialValue = getFilters().filter { it is FilterType.DoctorEventStatus }
        return filtersWithInitialValue.map {
            FilterDataV6(
                it.toFilterDataV6Key().first(),
                true,
                it.name
            )
        }
    }

    /**
     * Empties the categories, sets the index to 0 and drops all selections. getDataList then
     * returns early until fetchFavoriteCategories loads the categories again.
     */
    fun clearPageCategory() {
        _uiState.update {
            // The whole state is replaced, but pageState keeps the constructor flags.
            UIState(
                pageState = it.pageState,
                pageFilter = UIState.PageFilter(allFilters = getFilters())
            )
        }
        refresh()
    }

    /**
     * Does nothing once categories exist, so it makes at most one successful load.
     */
    fun fetchFavoriteCategories() {
        if (uiState.value.pageCategory.categories.isNotEmpty())
            return

        val params = hashMapOf("service" to "TREATMENTS")
        val url = DataRequestService.api().getUrl("search_doctors/meta/categories", HashMap<String, Any>(params))

        request(url, null, { response ->
            try {
                val categoriesJson = JsonParser.parseString(response.body())
                    .asJsonObject["categories"].asJsonArray

                val categories = categoriesJson.map { element ->
                    GsonUtil.getDateConvertGson().fromJson(element.toString(), FavoriteCategory::class.java)
                }

                // Replaces selections with the initial ones and clamps the index. For example,
                // index 5 with 3 categories becomes 2. An empty array gives lastIndex -1, so
                // currentCategory becomes null.
                _uiState.update {
                    it.copy(
                        pageFilter = it.pageFilter.copy(selectedFilters = createInitialSelectedFilters()),
                        pageCategory = it.pageCategory.copy(
                            categories = categories,
                            currentCategoryIndex = min(it.pageCategory.currentCategoryIndex, categories.lastIndex)
                        )
                    )
                }

                // Any parse error skips this refresh and leaves the state unchanged.
                refresh()
            } catch (_: Exception) {
            }
        }, failureHandler = null, endHandler = null, showLoading = false)
    }

    /**
     * Keeps selections for which matchesCategory(current) holds. It drops CAREER and GENDER
     * entries whose value is null, empty, or not a String.
     */
    fun filterSelectedValueByCategoryId(): List<FilterDataV6> {
        val category = _uiState.value.pageCategory.currentCategory

        return _uiState.value.pageFilter.selectedFilters
            .filter { it.matchesCategory(category) }
            .filter { !(it.key == FilterDataV6.Key.CAREER && (it.value as? String).isNullOrEmpty()) }
            .filter { !(it.key == FilterDataV6.Key.GENDER && (it.value as? String).isNullOrEmpty()) }
    }

    /**
     * Returns null for positions outside the loaded categories.
     */
    fun getCategoryAt(position: Int): FavoriteCategory? {
        return _uiState.value.pageCategory.categories.getOrNull(position)
    }

    override fun getDataList(
        startHandler: Runnable?,
        post: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // The previous call is cancelled even when the method then returns early because no
        // category is selected.
        this@DoctorTreatmentsComposeViewModel.listApi?.cancel()
        val category = _uiState.value.pageCategory.currentCategory ?: return

        val filters = filterSelectedValueByCategoryId()

        // Filter params are added after "service", so a filter producing the same key would
        // replace it.
        val params = hashMapOf<String?, Any?>("service" to "TREATMENTS") + filters.toParams()

        // Entries with a null key or null value are left out of the query.
        val queryMap = ProxyRetrofitQueryMap(params.entries.mapNotNull { (key, value) -> if (key != null && value != null) key to value else null }.toMap())

        // On the first page, a non-empty scheme is used as the path; otherwise the path is built
        // from the category id, and a null id gives an empty last segment. Later pages reuse
        // nextLink with the same query map.
        val api = if (nextLink.isNullOrEmpty()) {
            val scheme = category.scheme

            if (scheme.isNullOrEmpty())
                DataRequestService.api().getUrl("search_doctors/categories/${category.id ?: ""}", queryMap)
            else {
                val url = scheme.schemeToUrlPath()

                DataRequestService.api().getUrl(url, queryMap)
            }
        } else
            DataRequestService.api().getUrl(nextLink, queryMap)

        // Whether this request loads a following page, decided before the response arrives
        val isNextPageRequest = !nextLink.isNullOrEmpty()

        request(api, null, { response ->
            runCallback(post)

            val dataList = parseModels(response.body())

            // A tracking event is sent only for a first-page request whose URL differs from the
            // last appended one. For example, refreshing with the same category and filters yields
            // the same URL and no event.
            val isNeedRequestCall = api.request().url.toUrl().toString() == lastRequestUrl
            if (!isNextPageRequest && !isNeedRequestCall) {
                viewModelScope.launch {
                    sendEventTracker.emit {
                        EventTracker.shared.sendViewDoctorMainList(AppServiceType.Type.TREATMENTS, category.name,
                            getFilters(), filters)
                    }
                }
            }

            appendDataList(applyContentMoreBackground(dataList))

            // Recorded after appending, so a failed request leaves the previous URL in place.
            lastRequestUrl = api.request().url.toUrl().toString()
        }, null, endHandler, true, !hasNextPage(), false)

        // Stored after request() is called, so the next getDataList can cancel it.
        listApi = api
    }

    /**
     * Only -1 is mapped to 0. Other out-of-range positions are stored as given and make
     * currentCategory null. resultHandler receives the category after refresh() has been called.
     */
    fun updateCurrentCategory(position: Int, resultHandler: (Category?) -> Unit = {}) {
        _uiState.update {
            it.copy(
                pageCategory = it.pageCategory.copy(
                    currentCategoryIndex = if (position != -1) position else 0
                )
            )
        }
        refresh()

        resultHandler(_uiState.value.pageCategory.currentCategory)
    }

    /**
     * Passing the same list again does nothing, so no refresh happens.
     */
    fun updateSelectedFilters(newSelectedFilters: List<FilterDataV6>) {
        val oldSelectedFilters = _uiState.value.pageFilter.selectedFilters
        if (oldSelectedFilters == newSelectedFilters)
            return

        // Selections that do not match the current category are kept, and the new list replaces
        // the rest. For example, old [A for category 1, B for category 2] with category 2 current
        // and new [C] gives [A, C].
        val otherCategorySelectedFilters = oldSelectedFilters
            .filter { !it.matchesCategory(_uiState.value.pageCategory.currentCategory) }

        _uiState.update {
            val newCombineSelectedFilters = otherCategorySelectedFilters + newSelectedFilters
            it.copy(
                pageFilter = it.pageFilter.copy(
                    selectedFilters = newCombineSelectedFilters
                )
            )
        }
        refresh()
    }

    /**
     * An immutable snapshot; every change goes through copy inside _uiState.update.
     */
    data class UIState(
        val pageState: PageState = PageState(),
        val pageFilter: PageFilter = PageFilter(),
        val pageCategory: PageCategory = PageCategory()
    ) {
        data class PageState(
            val showsCategories: Boolean = true,
            val showsFilterContainer: Boolean = true,
            val isFromMain: Boolean = true
        )
        data class PageFilter(
            val allFilters: List<FilterType> = emptyList(),
            val selectedFilters: List<FilterDataV6> = emptyList()
        )
        data class PageCategory(
            val categories: List<FavoriteCategory> = emptyList(),
            val currentCategoryIndex: Int = 0
        ) {
            /**
             * Null while categories are empty or the index is out of range.
             */
            val currentCategory: FavoriteCategory?
                get() = categories.getOrNull(currentCategoryIndex)

            /**
             * Empty when there is no current category or it has no subcategories.
             */
            val subCategories: List<FavoriteCategory>
                get() = currentCategory?.subCategories ?: emptyList()
        }
    }
}
