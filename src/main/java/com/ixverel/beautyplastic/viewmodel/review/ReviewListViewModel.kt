/*
 * Loads a paged list of reviews for the selected category and exposes the screen state as a flow.
 * The first page is fetched with GetReviewListUseCase in onLoadCallbacks, and later pages follow
 * nextPageLink through GetPagedListUseCase. Both requests are built by buildReviewListRequest from
 * the same inputs: the selected category, the filters, the image-only flag, the region and the
 * service type. setCategory, setFilters and setImageOnly change one of these inputs and then call
 * refresh. Upload status is observed separately and written into pageState.uploadingState.
 */
package com.ixverel.beautyplastic.viewmodel.review

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.core.ModelBinder
import network.ApiServiceFactory
import app.resources3.ColorRes
import app.ui.applyTo
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.domain.usecase.GetPagedListUseCase
import com.ixverel.beautyplastic.domain.usecase.review.GetReviewListUseCase
import com.ixverel.beautyplastic.domain.usecase.review.GetReviewListUseCase.ReviewListRequest
import com.ixverel.beautyplastic.extension.parseUri
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.activity.AppServiceType as ActivityServiceType
import com.ixverel.beautyplastic.manager.UploadManager
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.model.content.filter.ImageOnlyFilter
import com.ixverel.beautyplastic.model.content.filter.ImageOnlyReviewFilter
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.toQueryMap
import com.ixverel.beautyplastic.viewmodel.CategoryViewModel.UiState.SelectedCategories
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * serviceType is not kept as a field. It is converted into the activity-side enum inside
 * mutableState, and currentServiceType reads it back from there.
 */
class ReviewListViewModel(
    customBinders: List<ModelBinder<out Model>> = emptyList(),
    isShowCategories: Boolean = true,
    private val regionId: String?,
    private val regionName: String?,
    serviceType: AppServiceType.Type = AppServiceType.Type.SURGERY,

    private val getReviewListUseCase: GetReviewListUseCase,
    private val getPagedListUseCase: GetPagedListUseCase,
) : DataListViewModel(customBinders), ImageOnlyFilter {
    companion object {
        /**
         * Both use cases share one API client. customBinders and isShowCategories keep their
         * constructor defaults.
         */
        fun factory(
            serviceType: AppServiceType.Type,
            regionId: String? = null,
            regionName: String? = null,
        ): ViewModelProvider.Factory = viewModelFactory {
            initializer {
                val networkConfig = ServerUrlConfig.createClientConfig()
                val client = ApiServiceFactory.createApiService(networkConfig)
                val grluc = GetReviewListUseCase(client)
                val gpluc = GetPagedListUseCase(client)

                ReviewListViewModel(
                    regionId = regionId,
                    regionName = regionName,
                    serviceType = serviceType,
                    getReviewListUseCase = grluc,
                    getPagedListUseCase = gpluc,
                )
            }
        }
    }

    /**
     * The service type is mapped between the two enums by constant name. valueOf throws
     * IllegalArgumentException if ActivityServiceType.Type has no constant with the same name.
     */
    private val mutableState = MutableStateFlow(
        ReviewListScreenUiState(
            pageState = ReviewListScreenUiState.PageState(
                type = ActivityServiceType.Type.valueOf(serviceType.name),
                isShowCategories = isShowCategories,
                uploadingState = false
            )
        )
    )
    val uiState: StateFlow<ReviewListScreenUiState> = mutableState

    /**
     * Replaced as a whole by setFilters. Requests use only the entries that match the selected
     * category.
     */
    private var filters: List<FilterDataV6> = emptyList()

    /**
     * With replay = 1, a collector that subscribes late still receives the most recent tracking
     * lambda. The lambda runs only when a collector invokes it.
     */
    val emitChannel = MutableSharedFlow<() -> Unit>(replay = 1)
    var selectedCategory: SelectedCategories? = null
        private set

    /**
     * The flow maps each upload event to true while its status is Running and to false otherwise.
     * The subscription joins disposables, so it is released together with them.
     */
    init {
        UploadManager.observeUploads()
            .filter { UploadManager.UploadType.entries.contains(it.type) }
            .map { it.status is UploadManager.UploadStatus.Running }
            .subscribe { isUploading ->
                mutableState.update {
                    val newState = it.pageState.copy(
                        uploadingState = isUploading
                    )
                    it.copy(pageState = newState)
                }
            }
            .applyTo(disposables)
    }

    /**
     * If no category or no deepest category is selected, the method returns before any callback
     * runs. Otherwise the callbacks run in this order: s first, then t on success or u on failure,
     * and v last in both cases.
     */
    override fun onLoadCallbacks(s: Runnable?, t: Runnable?, u: Runnable?, v: Runnable?) {
        val selected = selectedCategory?.deepest ?: return

        launch("FETCH LIST") {
            runCallback(s)

            // hasNextPage is read before the fetch, so it reflects the page link left by the
            // previous load.
            val hasNext = hasNextPage()
            // Any exception from the fetch becomes null and is handled as a failure through u.
            val list = try {
                getReviewListUseCase.fetchReviewList(
                    category = selected.id ?: "",
                    request = buildReviewListRequest(),
                )
            } catch (e: Throwable) {
                null
            }

            if (list != null) {
                runCallback(t)

                // The link is stored before the items are appended. A null nextLink leaves nothing
                // for loadNextPage to follow.
                nextPageLink = list.nextLink
                // Track the list view only on the first load of an empty list
                if (!hasNext && items.isEmpty()) {
                    viewModelScope.launch {
                        emitChannel.emit {
                            EventTracker.trackReviewListView(
                                type = currentServiceType(),
                                category = selected,
                                serviceDetails = null,
                                configuredPriceForKrTracking = emptyList<Any>(),
                                configuredPriceForGlTracking = emptyList<Any>(),
                                viewedLocationName = regionName,
                                viewedLocationId = regionId,
                            )
                        }
                    }
                }

                // For each Review, the event's showOriginalPrice is set to true. Reviews are
                // skipped when the event is null or its id is null or empty: an event with id ""
                // is left unchanged.
                list.items.filterIsInstance<Review>().forEach eventTraking@{
                    val event = it.getEvent() ?: return@eventTraking
                    if (!(event.id?.isNotEmpty() ?: return@eventTraking)) return@eventTraking

                    event.showOriginalPrice = true
                }
                // Items that implement ImageOnlyReviewFilter are replaced by a copy. The copy is
                // checked according to the current imageOnlyFilter, and its callback calls
                // setImageOnly, which refreshes the list. All other models pass through unchanged.
                val checker = list.items.filterIsInstance<Model>().map { review ->
                    if (review !is ImageOnlyReviewFilter) return@map review

                    review.copy(checked = mutableState.value.pageFilter.imageOnlyFilter) {
                        setImageOnly(it)
                    }
                }.toMutableList()
                appendData(applyMoreBackground(checker))
            } else {
                runCallback(u)
            }

            runCallback(v)
        }
    }

    /**
     * The category argument overrides the selected one. The ids "popular" and "recent" count as
     * main-tab categories. For "popular", the result is BodyPartsProcedure with no
     * specificCategoryId, then BodyPartsFilter, then LocationFilter if regionId is null or empty,
     * then PriceFilter. There is no Sort entry in that case.
     */
    fun buildFilterTypes(category: FavoriteCategory? = null): List<FilterType> {
        val selected = category ?: selectedCategory?.deepest
        val isFromMainTab = selected?.id in listOf("popular", "recent")
        return buildList {
            if (!isFromMainTab) {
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
            // The procedure filter is scoped to the category id only for a selected category that
            // is not a main tab.
            add(
                FilterType.BodyPartsProcedure(
                    type = FilterType.BodyPartsProcedure.Type.REVIEW,
                    specificCategoryId = if (isFromMainTab || selected == null) null else selected.id,
                    appServiceType = currentServiceType()
                )
            )
            add(FilterType.BodyPartsFilter(FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA))

            if (regionId.isNullOrEmpty()) {
                add(FilterType.LocationFilter())
            }
            add(FilterType.PriceFilter())
        }
    }

    fun filtersForSelectedCategory(): List<FilterDataV6> {
        // When no category is selected, matchesCategory receives null.
        return filters.filter { it.matchesCategory(selectedCategory?.deepest) }
    }

    /**
     * Load next page of items.
     * If there is no next page, only [r] is run.
     */
    override fun loadNextPage(r: Runnable?) {
        // The property is copied into a local value so the launched block uses the link as it was
        // when the call was made.
        val nextPageLink = nextPageLink
        if (nextPageLink.isNullOrEmpty()) {
            runCallback(r)
            return
        }

        launch("FETCH LIST") {
            // On failure, neither the items nor the link change, and r still runs. On success with
            // a null list, appendData receives null and the link becomes null, which ends paging.
            runCatching {
                getPagedListUseCase(
                    listEndpoint = nextPageLink.orEmpty(),
                    extraQuery = buildReviewListRequest(),
                )
            }.onSuccess { list ->
                appendData(list?.items?.filterIsInstance<Model>())
                // The qualifier is needed because the local nextPageLink shadows the property.
                this@ReviewListViewModel.nextPageLink = list?.nextLink
            }

            runCallback(r)
        }
    }

    fun setCategory(category: SelectedCategories?) {
        // Selecting the same category again does not trigger a reload.
        if (selectedCategory == category) return

        selectedCategory = category
        refresh(
            startHandler = { boolState.value = true },
            endHandler = { boolState.value = false }
        )
    }

    fun setFilters(newFilters: List<FilterDataV6>) {
        // Lists compare element by element, so an equal new list does not trigger a reload.
        if (filters == newFilters) return

        filters = newFilters
        refresh(
            startHandler = { boolState.value = true },
            endHandler = { boolState.value = false }
        )
    }

    /**
     * Returns null when the URI has no category_id query parameter.
     */
    fun categoryIdFrom(scheme: String): String? {
        val uri = scheme.parseUri()
        return uri.getQueryParameter("category_id")
    }

    /**
     * This refreshes even when the value is unchanged. The state is updated first so that
     * buildReviewListRequest reads the new flag.
     */
    fun setImageOnly(checked: Boolean) {
        mutableState.update {
            it.copy(pageFilter = it.pageFilter.copy(imageOnlyFilter = checked))
        }
        refresh(
            startHandler = { boolState.value = true },
            endHandler = { boolState.value = false }
        )
    }

    private fun currentServiceType(): AppServiceType.Type {
        // Maps the activity-side enum back to AppServiceType.Type by constant name, the reverse of
        // the mapping in the initial state.
        return AppServiceType.Type.valueOf(uiState.value.pageState.type.name)
    }

    private fun buildReviewListRequest(): ReviewListRequest {
        val selected = selectedCategory?.deepest
        // For the "popular" and "recent" categories, SORT entries are dropped. This matches
        // buildFilterTypes, which offers no Sort filter there.
        val easyFilters = filtersForSelectedCategory().filter {
            if (selected?.id in listOf("popular", "recent")) {
                it.key != FilterDataV6.Key.SORT
            } else {
                true
            }
        }

        return ReviewListRequest(
            serviceTypeName = currentServiceType().name,
            regionId = regionId,
            imageOnly = mutableState.value.pageFilter.imageOnlyFilter,
            selectedFilters = easyFilters.toQueryMap(),
        )
    }

    /**
     * Only the first ContentMore item gets the color. The item is changed in place, and the same
     * list instance is returned.
     */
    private fun applyMoreBackground(dataList: List<Model>): List<Model> {
        (dataList.firstOrNull { it is ContentMore } as? ContentMore)?.let {
            it.backgroundColorRes = ContextCompat.getColor(Global.getAppContext(), ColorRes.colorF0)
        }
        return dataList
    }
}
