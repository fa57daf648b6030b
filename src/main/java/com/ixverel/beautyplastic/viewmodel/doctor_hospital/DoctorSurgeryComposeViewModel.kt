/*
 * Drives a surgery doctor list screen, keeping page flags, filters and categories in one StateFlow
 * of UIState. fetchFavoriteCategories loads the categories, preselects the DoctorEventStatus
 * filters and calls refresh(). getDataList, overriding DataListViewModel, builds each list request
 * from the current category and that category's selected filters. Scheme events from EventBus,
 * collected in init, pick a category and wait for categories to load if needed. Tracking calls are
 * handed to collectors as lambdas through sendEventTracker.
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
import kotlinx.coroutines.flow.StateFlow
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

class DoctorSurgeryComposeViewModel(
    isShowCategories: Boolean,
    isShowFilterContainer: Boolean,
    isFromMain: Boolean,
    customBinders: List<DataBinder<out Model>> = emptyList(),
) : DataListViewModel(customBinders) {
    /**
     * URL of the last successful list request, compared in getDataList so that the same first-page
     * URL does not send the tracking event twice.
     */
    private var lastRequestUrl: String? = null
    /**
     * Latest list call; getDataList cancels it before starting another.
     */
    private var listApi: Call<String>? = null
    /**
     * The starting state takes its flags from the constructor and every filter from getFilters(),
     * with nothing selected and no categories at index 0.
     */
    private val _uiState = MutableStateFlow(
        UIState(
            pageState = UIState.PageState(
                isShowCategories,
                isShowFilterContainer,
                isFromMain
            ),
            pageFilter = UIState.PageFilter(getFilters()),
            pageCategory = UIState.PageCategory()
        )
    )
    val uiState: StateFlow<UIState> = _uiState.asStateFlow()
    /**
     * With replay = 1, a collector that subscribes after an emit still gets the latest lambda. The
     * lambda is not run here; the collector invokes it.
     */
    val sendEventTracker = MutableSharedFlow<() -> Unit>(replay = 1)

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
             * Null while categories is empty or the index is out of range. For example, empty
             * categories at index 0 give null, and getDataList then returns before making a
             * request.
             */
            val currentCategory: FavoriteCategory? get() = categories.getOrNull(currentCategoryIndex)
            val subCategories: List<FavoriteCategory> get() = currentCategory?.subCategories ?: emptyList()
        }
    }

    /**
     * Handles only surgery doctor screen events that carry a categoryId. An id not in the list
     * gives -1 from indexOfFirst, and updateCurrentCategory turns that into 0.
     */
    private suspend fun collectHospitalScreenScheme(event: ReceivedScheme.DoctorHospitalScreen) {
        if (event.serviceType != AppServiceType.Type.SURGERY || event.screenType != DoctorHospitalViewModel.ScreenType.DOCTOR) return
        val categoryId = event.categoryId ?: return

        if (_uiState.value.pageCategory.categories.isNotEmpty()) {
            updateCurrentCategory(
                _uiState.value.pageCategory.categories.indexOfFirst { it.id == categoryId }
            )
        } else {
            // wait until the categories have been loaded
            val categories = _uiState.map { it.pageCategory.categories }.filter { it.isNotEmpty() }
                .first()

            // first() suspends this onEach step, so later scheme events queue behind it until
            // categories arrive.
            updateCurrentCategory(
                categories.indexOfFirst { it.id == categoryId }
            )
        }
    }

    /**
     * Only -1 is mapped to 0; other positions are stored unchecked, and an out-of-range one leaves
     * currentCategory null. resultHandler gets the category as it stands after refresh() returns.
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

    fun getCategoryAt(position: Int): FavoriteCategory? {
        return _uiState.value.pageCategory.categories.getOrNull(position)
    }

    /**
     * getFilters() holds one DoctorEventStatus, so this yields one entry: its first key from
     * toFilterDataV6Key, value true, labelled with its name.
     */
    private fun createInitialSelectedFilters(): List<FilterDataV6> {
        return getFilters().filterIsInstance<FilterType.DoctorEventStatus>()
            .map { FilterDataV6(it.toFilterDataV6Key().first(), true, it.name) }
    }

    /**
     * An identical list returns with no refresh. Otherwise selections that do not match the
     * current category are kept, and the matching ones are replaced by the new list. For example,
     * current [A matching, B not] with new [C] becomes [B, C].
     */
    fun updateSelectedFilters(newSelectedFilters: List<FilterDataV6>) {
        if (_uiState.value.pageFilter.selectedFilters == newSelectedFilters) return

        val beAppliedAllPageSelectedFilters =
            _uiState.value.pageFilter.selectedFilters.filter { !it.matchesCategory(_uiState.value.pageCategory.currentCategory) }

        _uiState.update {
            it.copy(
                pageFilter = it.pageFilter.copy(
                    selectedFilters = beAppliedAllPageSelectedFilters + newSelectedFilters
                )
            )
        }
        refresh()
    }

    /**
     * Requests only while categories is empty, so an empty response leaves later calls free to
     * request again.
     */
    fun fetchFavoriteCategories() {
        if (_uiState.value.pageCategory.categories.isNotEmpty()) return

        request(
            DataRequestService.api().getUrl("search_doctors/meta/categories", hashMapOf<String, Any>().also {
                it["service"] = "SURGERY"
            }),
            successHandler = { result ->
                try {
                    // A non-object body or a missing categories array throws here and leaves the
                    // state unchanged.
                    val json = JsonParser.parseString(result.body()).asJsonObject
                    val categoriesJson = json["categories"].asJsonArray
                    val categories = categoriesJson.map {
                        GsonUtil.dateConvertGson.fromJson(it.toString(), FavoriteCategory::class.java)
                    }
                    // This replaces all selections with the initial ones and clamps the index. For
                    // example, index 3 with two categories becomes 1. An empty list gives
                    // lastIndex -1, so the index is -1 and currentCategory is null.
                    _uiState.update {
                        it.copy(
                            pageFilter = it.pageFilter.copy(
                                selectedFilters = createInitialSelectedFilters()
                            ),
                            pageCategory = it.pageCategory.copy(
                                categories = categories,
                                currentCategoryIndex = min(
                                    it.pageCategory.currentCategoryIndex,
                                    categories.lastIndex
                                )
                            )
                        )
                    }

                    refresh()
                } catch (e: Exception) {
                    // malformed responses are ignored
                }
            },
            showLoading = true
        )
    }

    /**
     * Builds a new list on each call. This exact list is also passed to the tracking event.
     */
    fun getFilters(): List<FilterType> {
        return mutableListOf(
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
     * Keeps only the selections that match the current category. It then drops CAREER or GENDER
     * entries whose value is not a non-empty String, such as GENDER with "" or with a non-String
     * value.
     */
    fun filterSelectedValueByCategoryId(): List<FilterDataV6> {
        return _uiState.value.pageFilter.selectedFilters.filter {
            it.matchesCategory(_uiState.value.pageCategory.currentCategory)
        }.filter {
            (it.key == FilterDataV6.Key.CAREER).not()
                    || ((it.value as? String).isNullOrEmpty().not())
        }.filter {
            ((it.key == FilterDataV6.Key.GENDER).not() ||
                    ((it.value as? String).isNullOrEmpty().not()))
        }
    }

    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // Cancelling first keeps a stale page from landing after a category or filter change.
        listApi?.cancel()

        // With no current category, the method returns before building any request.
        val currentCategory = _uiState.value.pageCategory.currentCategory ?: return
        val pageSelectedFilters = filterSelectedValueByCategoryId()
        // URL precedence is nextLink, then the category scheme turned into a path, then the
        // search_doctors categories endpoint for the category id. All three get the same params:
        // service SURGERY plus the filter params, passed through filterNotNull.
        val call = run { // setup url, params
            val params = ProxyRetrofitQueryMap(
                (hashMapOf("service" to "SURGERY") + pageSelectedFilters.toParams()).filterNotNull()
            )
            if (nextLink.isNullOrEmpty().not()) {
                DataRequestService.api().getUrl(nextLink, params)
            } else {
                val scheme = currentCategory.scheme
                if (scheme.isNullOrEmpty().not()) {
                    DataRequestService.api().getUrl(scheme?.schemeToUrlPath(), params)
                } else {
                    DataRequestService.api().getResourcesTargetAction(
                        "search_doctors", "categories",
                        currentCategory.id, params
                    )
                }
            }
        }
        // Captured before the request, so the success handler knows whether this call was a
        // next-page request.
        val isNestedUrl = nextLink.isNullOrEmpty().not()
        // Tracking fires only for a first-page request whose URL differs from the last successful
        // one. A refresh with the same category and filters builds the same URL and sends nothing.
        request(
            call,
            successHandler = {
                runCallback(successHandler)
                val models = parseModels(it.body())
                val isSameLastUrl = (call.request().url.toUrl().toString() == lastRequestUrl)
                if (isNestedUrl.not() && isSameLastUrl.not()) {
                    // emit suspends, so it runs in viewModelScope instead of directly in the
                    // callback.
                    viewModelScope.launch {
                        sendEventTracker.emit {
                            EventTracker.shared.sendViewDoctorMainList(
                                AppServiceType.Type.SURGERY,
                                currentCategory.name,
                                getFilters(),
                                pageSelectedFilters
                            )
                        }
                    }
                }

                appendDataList(
                    applyContentMoreBackground(models)
                )
                lastRequestUrl = call.request().url.toUrl().toString()
            },
            endHandler = endHandler,
            // The progress shows while no next page is known, as on the treatments list.
            showLoading = hasNextPage().not(),
        )
        // Stored after request() so that the next getDataList can cancel it.
        listApi = call
    }

    /**
     * Changes only the first ContentMore, setting it white, and returns the same list instance
     * with that model changed in place.
     */
    private fun applyContentMoreBackground(dataList: List<Model>): List<Model> {
        dataList.filterIsInstance<ContentMore>().firstOrNull() ?: return dataList
        dataList.filterIsInstance<ContentMore>().first().backgroundColorRes =
            ContextCompat.getColor(Global.appContext, R.color.white)
        return dataList
    }

    /**
     * Since categories are now empty, getDataList returns early until fetchFavoriteCategories
     * loads them again.
     */
    fun clearPageCategory() {
        // Replaces the whole state. Categories empty, the page flags keep their current values,
        // and the selection is cleared.
        _uiState.update { UIState(pageState = it.pageState, pageFilter = UIState.PageFilter(getFilters())) }
        refresh()
    }

    /**
     * Runs after the property initializers, so _uiState exists before any event is handled.
     * Collection lasts as long as viewModelScope.
     */
    init {
        EventBus.eventFlow.filterIsInstance<ReceivedScheme.DoctorHospitalScreen>()
            .onEach { collectHospitalScreenScheme(it) }
            .launchIn(viewModelScope)
    }
}
