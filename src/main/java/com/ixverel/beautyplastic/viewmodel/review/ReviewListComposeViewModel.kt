/*
 * Drives a paged review list screen from one UI state flow that holds the page settings, the
 * category tabs and the filters, and reloads the list whenever the selected filters or the current
 * category change. Categories are fetched once from a meta endpoint, and each category change
 * rebuilds the available filters. A scheme received on the event bus can choose a category and a
 * sort filter. getDataList builds query parameters from the service type, the region and the
 * filters that match the current category, then appends the parsed models. Upload observers mirror
 * the uploading flag, and analytics lambdas are queued on a replaying shared flow for the screen
 * to run.
 */
package com.ixverel.beautyplastic.viewmodel.review

import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.activity.review.TempReviewV6
import com.ixverel.beautyplastic.compose.EventBus
import com.ixverel.beautyplastic.compose.ReceivedScheme
import com.ixverel.beautyplastic.compose.component.item.ui.tab.FilterController
import app.core.ModelBinder
import com.ixverel.beautyplastic.extension.addDisposable
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.extension.schemeToUrlPath
import com.ixverel.beautyplastic.extension.toUri
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.manager.UploadManager
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.toParams
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import com.ixverel.beautyplastic.viewmodel.event.ReviewTabViewModel
import io.realm.Realm
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import retrofit2.Call

/**
 * serviceType and isShowCategories only seed the initial page state, and serviceType is later read
 * back from that state. A non-empty regionId adds a locations[] query parameter and removes the
 * Locations filter.
 */
class ReviewListComposeViewModel(
    customBinders: List<ModelBinder<out Model>> = emptyList(),
    isShowCategories: Boolean = true,
    private val regionId: String?,
    private val regionName: String?,
    serviceType: AppServiceType.Type = AppServiceType.Type.SURGERY
) : DataListViewModel(customBinders = customBinders) {
    /**
     * Single source of truth for the screen: categories, the current category, all available
     * filters and the selected filters all live here, and every change goes through update.
     */
    private val _reviewListScreenUiState = MutableStateFlow(
        ReviewListScreenUiState(
            pageState = ReviewListScreenUiState.PageState(
                type = serviceType,
                isShowCategories = isShowCategories
            )
        )
    )
    val reviewListScreenUiState: StateFlow<ReviewListScreenUiState> = _reviewListScreenUiState
    /**
     * With replay of 1, the latest tracking lambda is kept, so a collector that subscribes after
     * the first page loaded still receives it.
     */
    private val sendEventTracker: MutableSharedFlow<() -> Unit> = MutableSharedFlow(
        replay = 1
    )
    /**
     * The controller's callback replaces the selected filters, and that change alone triggers a
     * reload through collectRefreshState.
     */
    private val filterController: FilterController = FilterController() { selectedFilters ->
        _reviewListScreenUiState.update { state ->
            state.copy(
                pageFilter = state.pageFilter.copy(selectedFilters = selectedFilters)
            )
        }
    }

    init {
        // combine emits its first pair at once, so a refresh is attempted at start. getDataList
        // sends nothing until a current category exists.
        collectRefreshState()

        updateCurrentCategoryFilter()

        // Only review screen schemes are handled, and each one goes through
        // collectReviewListScreenScheme, which may suspend until categories arrive.
        EventBus.eventFlow
            .filterIsInstance<ReceivedScheme.ReviewScreen>()
            .onEach {
                collectReviewListScreenScheme(it)
            }
            .launchIn(viewModelScope)

        // Sets the uploading flag to true while an upload of any listed type is running, and back
        // to false on any other status of that upload.
        UploadManager.observeUploads().filter {
            UploadManager.UploadType.entries.contains(it.type)
        }.map { it.status is UploadManager.UploadStatus.Running }
            .subscribe { isUploading ->
                _reviewListScreenUiState.update { state ->
                    state.copy(pageState = state.pageState.copy(uploadingState = isUploading))
                }
            }.addDisposable(compositeSubscription)

        // Drops the locally saved review draft once a review upload has succeeded
        UploadManager.observeUploads().filter {
            it.type == UploadManager.UploadType.UPLOAD_REVIEW
        }.filter { it.status is UploadManager.UploadStatus.Success }
            .subscribe {
                // The transaction lambda gets its own realm, so the default instance is closed
                // right after the deletion is scheduled.
                val defaultInstance = Realm.getDefaultInstance()
                defaultInstance.executeTransactionAsync { realm ->
                    realm.where(TempReviewV6::class.java).findAll()
                        .deleteAllFromRealm()
                }
                defaultInstance.close()
            }.addDisposable(compositeSubscription)

    }

    /**
     * Only the first ContentMore in the list is recolored. The list is changed in place and the
     * same instance is returned.
     */
    private fun applyContentMoreBackground(dataList: List<Model>): List<Model> {
        (dataList.firstOrNull { it is ContentMore } as? ContentMore)?.let {
            it.backgroundColorRes = ContextCompat.getColor(Global.appContext, R.color.white)
        }
        return dataList
    }

    private fun collectRefreshState() {
        // Each stream is deduplicated, so a change is seen only when the filter list or the
        // category differs from before. For example, replacing allFilters alone does not cause a
        // reload.
        combine(
            _reviewListScreenUiState.map { it.pageFilter.selectedFilters }.distinctUntilChanged(),
            _reviewListScreenUiState.map { it.pageCategory.currentCategory }.distinctUntilChanged()
        ) { selectedFilters, currentCategory -> selectedFilters to currentCategory }
            .onEach {
                // The refresh flag shown by the UI is turned on at start and off at the end of
                // each reload.
                refresh(
                    startHandler = { composeRefreshState.value = true },
                    endHandler = { composeRefreshState.value = false }
                )
            }
            .launchIn(viewModelScope)
    }

    private suspend fun collectReviewListScreenScheme(reviewScreen: ReceivedScheme.ReviewScreen) {
        // Schemes for another service type or for a screen other than REVIEW are ignored.
        if (serviceType != reviewScreen.serviceType
            || reviewScreen.screenType != ReviewTabViewModel.ScreenType.REVIEW
        ) return
        // When categories are loaded, the scheme's category id is used, or else the current
        // category is kept, or else the first tab is chosen.
        if (_reviewListScreenUiState.value.pageCategory.categories.isNotEmpty()) {
            val categories = _reviewListScreenUiState.value.pageCategory.categories
            _reviewListScreenUiState.update { state ->
                state.copy(
                    pageCategory = state.pageCategory.copy(
                        currentCategory = categories.find { it.id == reviewScreen.categoryId }
                            ?: currentCategory
                            ?: categories.firstOrNull()
                    )
                )
            }
            applyFilterByScheme(reviewScreen.scheme)
            return
        }
        // Categories are not loaded yet: wait for the first non-empty list
        val categories = _reviewListScreenUiState.map { it.pageCategory.categories }
            .filter { it.isNotEmpty() }
            .first()
        // This runs inside the event collector's onEach, so later scheme events wait until
        // categories arrive and this update is done.
        _reviewListScreenUiState.update { state ->
            state.copy(
                pageCategory = state.pageCategory.copy(
                    currentCategory = categories.find { it.id == reviewScreen.categoryId }
                        ?: currentCategory
                        ?: categories.firstOrNull()
                )
            )
        }
        // The sort is applied after the category, so the category change and the sort change each
        // reach collectRefreshState.
        applyFilterByScheme(reviewScreen.scheme)
    }

    private fun updateCurrentCategoryFilter() {
        // Each new current category replaces allFilters with the filters built for it, including
        // null when categories are cleared.
        _reviewListScreenUiState.map { it.pageCategory.currentCategory }
            .distinctUntilChanged()
            .onEach { category ->
                _reviewListScreenUiState.update { state ->
                    state.copy(pageFilter = state.pageFilter.copy(allFilters = getFilters(category)))
                }
            }
            .launchIn(viewModelScope)
    }

    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // With no current category, no request is made and no handler is called.
        val category = currentCategory ?: return
        // The pending call is cancelled so that an older response cannot append its page to the
        // newer list.
        lastApi?.let {
            cancelCall(it)
        }
        // Only the selected filters that match the current category are sent. Selections kept for
        // other categories stay in state but are left out of the request.
        val selectedFiltersCurrentCategory = filterSelectedValueByCategoryId()
        val hashMap: MutableMap<String, Any> = hashMapOf(
            "service" to serviceType.name
        )
        if (!regionId.isNullOrEmpty()) {
            hashMap["locations[]"] = regionId
        }
        val params: Map<String, Any?> = if (selectedFiltersCurrentCategory.isNotEmpty()) {
            // The popular and recent categories get no sort parameter. For example, SORT plus a
            // price filter on "popular" sends only the price filter.
            if (listOf("popular", "recent").contains(category.id))
                selectedFiltersCurrentCategory
                    .filter { it.key != FilterDataV6.Key.SORT }
                    .toParams()
            else
                selectedFiltersCurrentCategory.toParams()
        } else HashMap()
        val skinScanBanner = hashMapOf("skinscan_banner" to 1)
        // With map plus, the right-hand map wins on duplicate keys, so a filter key equal to
        // "service" would replace the service type.
        val queryPath = ProxyRetrofitQueryMap((hashMap + params + skinScanBanner).filterNotNull())
        val observable = when {
            // The next link takes precedence over the category. Otherwise the category's scheme
            // path is used, and the plain category id path is the last choice.
            !nextLink.isNullOrEmpty() -> {
                DataRequestService.api().getUrl(nextLink, queryPath)
            }

            !category.scheme.isNullOrEmpty() -> {
                DataRequestService.api().getUrl(category.scheme?.schemeToUrlPath(), queryPath)
            }

            else -> {
                DataRequestService.api().getUrl("reviews/categories/${category.id}", queryPath)
            }
        }
        // Read before the request, because appending the response changes hasNextPage.
        val oldHasNextPage = hasNextPage()
        lastApi = request(
            observable,
            startHandler,
            { response ->
                runCallback(successHandler)
                // Track only the first page of a freshly loaded list
                if (!oldHasNextPage
                    && dataList.isEmpty()
                ) {
                    // The success handler cannot suspend, so the emit is launched in the view
                    // model scope.
                    viewModelScope.launch {
                        // A lambda is emitted instead of calling the tracker, so the screen
                        // decides when the event is actually sent.
                        sendEventTracker.emit {
                            EventTracker.shared.sendMainReviewTab(
                                serviceType,
                                category,
                                sortFilter,
                                locationFilters,
                                beautyFilters,
                                regionName,
                                regionId
                            )
                        }
                    }
                }
                val models = parseModels(response.body())
                models.forEach { model ->
                    if (model is Review) {
                        // A review with no event is skipped, and one whose event id is empty is
                        // left unchanged.
                        val event = model.getEvent() ?: return@forEach
                        if (!event.id.isNullOrEmpty()) {
                            event.showOriginalPrice = true
                        }
                    }
                }
                // The models are added to the current list and not used to replace it, so paging
                // keeps the earlier pages.
                appendDataList(applyContentMoreBackground(models))
            },
            {
                // Errors go to the shared helper before the failure callback, and the end handler
                // is still passed to request.
                NetworkErrorHelper.handleError(it)
                runCallback(failureHandler)
            },
            endHandler
        )
    }

    /**
     * Clearing both lists and the current category triggers a reload, but getDataList returns
     * early until a category is set again. The empty list also lets fetchFavoriteCategories run
     * again.
     */
    fun clearPageCategory() {
        _reviewListScreenUiState.update { state ->
            state.copy(
                pageFilter = state.pageFilter.copy(selectedFilters = listOf()),
                pageCategory = state.pageCategory.copy(
                    categories = listOf(),
                    currentCategory = null
                )
            )
        }
    }

    /**
     * An empty scheme, a missing sort parameter or an unknown sort value leaves the filters
     * unchanged.
     */
    fun applyFilterByScheme(scheme: String) {
        if (scheme.isEmpty()) {
            return
        }
        val sortValue = scheme.toUri().getQueryParameter("sort") ?: return
        val sort = FilterType.Sort.Type.from(sortValue) ?: return
        val filterKey = FilterDataV6.Key.SORT
        val otherFilters = selectedFilters.filter { it.key != filterKey }
        // The new sort goes first and replaces any earlier sort, and all other selected filters
        // are kept in their order.
        _reviewListScreenUiState.update { state ->
            state.copy(
                pageFilter = state.pageFilter.copy(
                    selectedFilters = listOf(
                        FilterDataV6(key = filterKey, value = sort.key, historyName = sort.text)
                    ) + otherFilters
                )
            )
        }
    }

    fun getCategoryIdByScheme(scheme: String): String? {
        return scheme.toUri().getQueryParameter("category_id")
    }

    fun fetchFavoriteCategories() {
        // Categories are fetched only while the list is empty, so repeated calls do not reload the
        // tabs.
        if (reviewListScreenUiState.value.pageCategory.categories.isNotEmpty()) return
        val dataHashMap = hashMapOf(
            "service" to serviceType.name
        )
        request(
            api = DataRequestService.api().getUrl("reviews/meta/categories", HashMap<String, Any>(dataHashMap)),
            successHandler = { response ->
                try {
                    // Any parse or shape error is swallowed by the catch below, and the state
                    // stays unchanged.
                    val data = JsonParser.parseString(response.body()).asJsonObject
                    val elements = data.get("categories").asJsonArray
                    val categories = elements.map {
                        GsonUtil.getDateConvertGson()
                            .fromJson(it.toString(), FavoriteCategory::class.java)
                    }
                    // Categories, the first category as current and its filters are set in one
                    // update, so collectors see the change as a single step.
                    _reviewListScreenUiState.update { state ->
                        state.copy(
                            pageFilter = state.pageFilter.copy(
                                allFilters = getFilters(categories.firstOrNull())
                            ),
                            pageCategory = state.pageCategory.copy(
                                categories = categories,
                                currentCategory = categories.firstOrNull()
                            ),
                        )
                    }
                } catch (_: Exception) {
                }
            }
        )
    }

    /**
     * An out-of-range index is ignored and the action is not called. Re-selecting the same
     * category still calls the action.
     */
    fun selectCategoriesTab(index: Int, action: (Int, Category) -> Unit) {
        val category =
            _reviewListScreenUiState.value.pageCategory.categories.getOrNull(index) ?: return
        // Writing is skipped when nothing changed, but the action still runs, for example to
        // scroll back to the same tab.
        if (currentCategory != category) {
            _reviewListScreenUiState.update { state ->
                state.copy(pageCategory = state.pageCategory.copy(currentCategory = category))
            }
        }
        action.invoke(index, category)
    }

    /**
     * Builds the filters in this order: sort, body parts, beauty problem, locations, price. For
     * "popular" with a region set, only body parts without a category id, beauty problem and price
     * are returned.
     */
    fun getFilters(category: FavoriteCategory?): List<FilterType> {
        val filters = mutableListOf<FilterType>()
        // A null argument falls back to the current category from state.
        val viewCategory = category ?: currentCategory

        // The "popular" and "recent" categories are already sorted, so they get no sort filter
        if (!listOf("popular", "recent")
                .contains(viewCategory?.id)
        ) {
            FilterType.Sort(
                listOf(
                    FilterType.Sort.Type.POPULAR,
                    FilterType.Sort.Type.RECENT,
                    FilterType.Sort.Type.MAX_SCORE,
                    FilterType.Sort.Type.MIN_SCORE,
                )
            ).apply {
                filters.add(this)
            }
        }

        filters.apply {
            add(
                FilterType.BodyPartsProcedure(
                    type = FilterType.BodyPartsProcedure.Type.REVIEW,
                    specificCategoryId = if (!listOf(
                            "popular",
                            "recent"
                        ).contains(viewCategory?.id)
                    ) {
                        // The body parts filter is limited to the viewed category only when that
                        // category is not popular or recent.
                        viewCategory?.id
                    } else null,
                    appServiceType = serviceType
                )
            )
            add(
                FilterType.BeautyProblem(
                    type = FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA
                )
            )
            // When the screen has a fixed region, users cannot pick locations.
            if (regionId.isNullOrEmpty()) {
                add(
                    FilterType.Locations()
                )
            }
            add(
                FilterType.Price()
            )
        }
        return filters
    }

    /**
     * Each of these getters reads the latest state value on every access instead of caching it.
     */
    private val currentCategory: FavoriteCategory?
        get() = _reviewListScreenUiState.value.pageCategory.currentCategory

    private val selectedFilters: List<FilterDataV6>
        get() = _reviewListScreenUiState.value.pageFilter.selectedFilters

    /**
     * This is the display name of the selected sort, or an empty string when no sort is selected,
     * and it is used for tracking.
     */
    private val sortFilter: String
        get() {
            return selectedFilters.firstOrNull {
                it.key == FilterDataV6.Key.SORT
            }?.historyName ?: ""
        }

    /**
     * Locations and beauty problems give one name per selected filter, with an empty string where
     * a filter has no name.
     */
    private val locationFilters: List<String>
        get() {
            return selectedFilters.filter {
                it.key == FilterDataV6.Key.LOCATIONS
            }.map { it.historyName ?: "" }
        }

    private val beautyFilters: List<String>
        get() {
            return selectedFilters.filter {
                it.key == FilterDataV6.Key.BEAUTY_PROBLEM
            }.map { it.historyName ?: "" }
        }

    private val serviceType: AppServiceType.Type
        get() = reviewListScreenUiState.value.pageState.type

    /**
     * Holds the latest list call so that getDataList can cancel it before starting the next one.
     */
    private var lastApi: Call<String>? = null

    fun filterSelectedValueByCategoryId(): List<FilterDataV6> {
        return selectedFilters.filter {
            it.matchesCategory(currentCategory)
        }
    }

    /**
     * Only the current category's selections are replaced, and those of other categories are kept.
     * An identical list returns early, so it does not reload.
     */
    fun updateSelectedFilters(newSelectedFilters: List<FilterDataV6>) {
        if (selectedFilters == newSelectedFilters) return
        val selectedFiltersNotInCurrentCategory = selectedFilters.filter {
            !it.matchesCategory(currentCategory)
        }
        _reviewListScreenUiState.update { state ->
            state.copy(
                pageFilter = state.pageFilter.copy(
                    selectedFilters = selectedFiltersNotInCurrentCategory + newSelectedFilters
                )
            )
        }
    }

    /**
     * This is the same controller instance every time, and its callback writes to this view
     * model's state.
     */
    fun getFilterController(): FilterController {
        return filterController
    }

    /**
     * The mutable flow itself is returned, so callers can both collect and emit.
     */
    fun getSendEventTracker(): MutableSharedFlow<() -> Unit> {
        return sendEventTracker
    }
}
