/*
 * Runs a paged list of event ask-memos for one service type and the currently selected category.
 * The first page comes from the memo-list use case and later pages follow the next link the server
 * returns. Changing the category or filters, or any event from AskMemoEventHub, calls refresh,
 * which turns boolState on and off around the reload. Upload progress from UploadManager is copied
 * into the uploadingState flag of the page state. While no category with a deepest level is set, a
 * load fetches nothing and runs none of its callbacks.
 */
package com.ixverel.beautyplastic.viewmodel.event

import com.ixverel.beautyplastic.R

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import network.ApiServiceFactory
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.domain.usecase.GetPagedListUseCase
import com.ixverel.beautyplastic.domain.usecase.event.GetEventAskMemoListUseCase
import com.ixverel.beautyplastic.extension.parseUri
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.manager.UploadManager
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.asFlow
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.toQueryMap
import com.ixverel.beautyplastic.viewmodel.CategoryViewModel
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.resources3.ColorRes
import app.ui.applyTo

class EventAskMemoListScreenViewModel(
    private val type: AppServiceType.Type,
    private val getEventAskMemoListUseCase: GetEventAskMemoListUseCase,
    private val getPagedListUseCase: GetPagedListUseCase,
) : DataListViewModel() {
    companion object {
        /**
         * One ApiService is built from the client config and shared by both use cases of the new
         * instance.
         */
        fun viewModelInitializer(serviceType: AppServiceType.Type): ViewModelProvider.Factory =
            viewModelFactory {
                initializer {
                    val apiService = ApiServiceFactory.createApiService(
                        ServerUrlConfig.createClientConfig()
                    )
                    EventAskMemoListScreenViewModel(
                        serviceType,
                        GetEventAskMemoListUseCase(apiService),
                        GetPagedListUseCase(apiService)
                    )
                }
            }
    }

    /**
     * The starting state holds only the service type, and currentServiceType reads that type back
     * from here when building requests.
     */
    private val stateFlow = MutableStateFlow(EventAskMemoScreenUiState(EventAskMemoScreenUiState.PageState(type)))

    val state: StateFlow<EventAskMemoScreenUiState> = stateFlow

    /**
     * While this or its deepest level is null, onLoadCallbacks returns without fetching or running
     * any callback.
     */
    private var category: CategoryViewModel.UiState.SelectedCategories? = null

    /**
     * Holds filters for all categories, and getMatchingFilters narrows them to the current deepest
     * category on each request.
     */
    private var filters: List<FilterDataV6> = emptyList()

    /**
     * With replay = 1, a collector that subscribes after an emission still receives the latest
     * tracking lambda, which runs only when the collector invokes it.
     */
    val trackingActions = MutableSharedFlow<() -> Unit>(replay = 1)

    init {
        // AskMemoEventHub 구독: 이벤트 발생 시 자동 새로고침
        observeUpdates()

        // 업로드 상태 구독
        observeUploads()
    }

    /**
     * Every hub event triggers a full refresh, and collection is bound to viewModelScope, so it
     * ends when the ViewModel is cleared.
     */
    private fun observeUpdates() {
        // viewModelScope에서 코루틴 수집
        AskMemoEventHub.subject
            .asObservable()
            .asFlow()
            .onEach {
                // 새로고침 호출
                refresh()
            }.launchIn(viewModelScope)
    }

    fun getMatchingFilters(): List<FilterDataV6> {
        return filters.filter { it.matchesCategory(category?.deepest) }
    }

    fun buildFilterTypes(category: FavoriteCategory? = null): List<FilterType> {
        val targetCategory = category ?: this.category?.deepest
        // A category id of "0" is treated as no selection and passed on as null, the same as a
        // missing id.
        val sig = targetCategory?.id

        return listOf(
            FilterType.Sort(
                listOf(
                    FilterType.Sort.Type.POPULAR,
                    FilterType.Sort.Type.RECENT,
                    FilterType.Sort.Type.MAX_SCORE,
                    FilterType.Sort.Type.MIN_SCORE
                )
            ),
            FilterType.LocationFilter(),
            FilterType.PriceFilter(),
            FilterType.BodyPartsProcedure(FilterType.BodyPartsProcedure.Type.REVIEW, if (sig != "0") sig else null)
        )
    }

    fun getCategoryIdFromUri(scheme: String): String? {
        // Returns null when the URI has no category_id query parameter.
        return scheme.parseUri().getQueryParameter("category_id")
    }

    override fun onLoadCallbacks(
        start: Runnable?,
        success: Runnable?,
        empty: Runnable?,
        end: Runnable?
    ) {
        category?.deepest?.let { category ->
            launch("FETCH LIST") {
                runCallback(start)
                // Read before nextPageLink is overwritten below, so it reflects the paging state
                // from before this fetch.
                val hasNextPage = hasNextPage()
                // Any exception becomes null and takes the else branch, so the empty callback
                // means a failed fetch, not an empty result.
                val result = runCatching {
                    getEventAskMemoListUseCase.fetchMemoList(
                        category.id ?: "", getRequestParams()
                    )
                }.getOrNull()

                when {
                    result != null -> {
                        runCallback(success)
                        nextPageLink = result.nextLink
                        // Tracking is emitted only when the list holds no items and no next page
                        // was pending, which matches a first load after a refresh.
                        if (hasNextPage.not() && items.isEmpty()) {
                            viewModelScope.launch {
                                trackingActions.emit {
                                    EventTracker.trackEventAskMemoList(
                                        type,
                                        category.name
                                    )
                                }
                            }
                        }
                        // Only first-page results pass through filterDataList, while loadNextPage
                        // appends its items without that step.
                        appendData(filterDataList(result.items.filterIsInstance<Model>()))
                    }

                    else -> {
                        runCallback(empty)
                    }
                }
                // The end callback runs after both success and failure.
                runCallback(end)
            }
        }
    }

    private fun filterDataList(dataList: List<Model>): List<Model> {
        return dataList.applyMoreBackground()
    }

    private fun List<Model>.applyMoreBackground(): List<Model> {
        // Finds the first ContentMore and sets its background colour in place. Either way the same
        // list is returned, unchanged in order and size.
        return firstNotNullOfOrNull { it as? ContentMore }?.apply {
            backgroundColorRes = ContextCompat.getColor(Global.getContext(), R.color.content_more_background)
        }?.run {
            this@applyMoreBackground
        } ?: this
    }

    override fun loadNextPage(onLoadComplete: Runnable?) {
        val nextLink = nextPageLink
        // A null or empty link means there are no more pages, and onLoadComplete still runs right
        // away so the caller is not left waiting.
        if (!nextLink.isNullOrEmpty()) {
            launch("FETCH LIST") {
                // On failure nextPageLink is left as it was, so a later call retries the same
                // link.
                runCatching {
                    getPagedListUseCase(nextLink, getRequestParams())
                }.onSuccess {
                    appendData(it?.items?.filterIsInstance<Model>())
                    // A null response clears the link, which stops further paging.
                    nextPageLink = it?.nextLink
                }
                runCallback(onLoadComplete)
            }
            return
        }
        runCallback(onLoadComplete)
    }

    override fun refresh(startHandler: Runnable?, endHandler: Runnable?) {
        // Wraps the caller's handlers so boolState becomes true before the start handler runs and
        // false before the end handler runs.
        super.refresh(
            {
                onRefreshStart(startHandler)
            },
            {
                onRefreshEnd(endHandler)
            }
        )
    }

    /**
     * 새로고침 시작 시 로딩 상태 표시
     */
    private fun onRefreshStart(startHandler: Runnable?) {
        boolState.value = true
        runCallback(startHandler)
    }

    /**
     * 새로고침 종료 시 로딩 상태 숨김
     */
    private fun onRefreshEnd(endHandler: Runnable?) {
        boolState.value = false
        runCallback(endHandler)
    }

    /**
     * Built again for each request, so it always uses the current category's matching filters and
     * the service type from the state.
     */
    private fun getRequestParams() = GetEventAskMemoListUseCase.EventAskMemoListRequest(
        serviceTypeName = currentServiceType.name,
        selectedFilters = getMatchingFilters().toQueryMap()
    )

    fun getCategory(): CategoryViewModel.UiState.SelectedCategories? {
        return category
    }

    fun setCategory(category: CategoryViewModel.UiState.SelectedCategories?) {
        // Setting the same selection again is ignored, which avoids a redundant reload.
        if (this.category == category) return
        this.category = category
        refresh()
    }

    fun setFilters(newFilters: List<FilterDataV6>) {
        // Lists are compared by content, so an equal list does not trigger a refresh.
        if (filters == newFilters) return
        filters = newFilters
        refresh()
    }

    private fun observeUploads() {
        // Only default upload types pass. A Running status maps to true and any other status to
        // false, so each event overwrites the flag with the latest status.
        UploadManager.observeUploads()
            .filter { uploadInfo ->
                // 업로드 타입 관련성 필터링
                isUploadTypeSupported(uploadInfo)
            }
            .map { uploadInfo ->
                // 업로드 상태에 따른 Boolean 변환
                isUploadCompleted(uploadInfo)
            }
            .subscribe { uploading ->
                // 업로드 상태 업데이트
                setUploadFlag(uploading)
            }
            .applyTo(disposables)
    }

    /** 업로드 타입 지원 여부 확인 */
    private fun isUploadTypeSupported(uploadInfo: UploadManager.UploadInfo): Boolean {
        return uploadInfo.type in UploadManager.UploadType.getDefaultTypes()
    }

    /** 업로드 진행 중 여부 확인 */
    private fun isUploadCompleted(uploadInfo: UploadManager.UploadInfo): Boolean {
        // status 필드를 사용해 업로드 중 상태를 판단
        return uploadInfo.status is UploadManager.UploadStatus.Running
    }

    /** 업로드 상태 플래그 변경 */
    private fun setUploadFlag(hasUpload: Boolean) {
        // The update is atomic and copies the nested page state, keeping its type while replacing
        // only uploadingState.
        stateFlow.update {
            it.copy(pageState = it.pageState.copy(uploadingState = hasUpload))
        }
    }

    private val currentServiceType
        get() = stateFlow.value.pageState.type
}
