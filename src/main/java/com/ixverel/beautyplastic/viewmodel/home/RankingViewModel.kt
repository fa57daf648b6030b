/*
 * Loads a ranking list of events for one category and service type and publishes it through the
 * list machinery inherited from DataListViewModel. The selected category lives in a single UiState
 * flow: setCategory writes it and triggers refresh(), and getDataList reads it to choose between
 * an empty placeholder and a fetch. The fetch goes through GetEventListUseCase, and the result is
 * trimmed and re-typed into rank cells. showLoading and hideLoading also copy the loading status
 * into UiState.isRefreshing, so observers of uiState can follow it.
 */
package com.ixverel.beautyplastic.viewmodel.home

import app.core.ModelBinder
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.domain.usecase.event.GetEventListUseCase
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.Empty
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import app.resources2.ResourcePrimary
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import resources.StringRes
import androidx.compose.ui.unit.dp

class RankingViewModel(
    private val getEventListUseCase: GetEventListUseCase,
    customBinders: List<ModelBinder<out Model>> = listOf(),
) : DataListViewModel(customBinders), VersionedRefresher {

    /**
     * Both VersionedRefresher methods pass straight through to this tracker, so all version
     * bookkeeping lives there.
     */
    private val refreshDelegate = RefreshVersionTracker()

    /**
     * isCategoryLoaded separates "no category yet because it is still loading" from "loaded, and
     * there is no category", which only the second shows as empty.
     */
    data class UiState(
        val categoryId: String? = null,
        val serviceType: AppServiceType.Type = AppServiceType.Type.SURGERY,
        val isCategoryLoaded: Boolean = false,
        val isRefreshing: Boolean = false,
    )

    private val uiStateFlow = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = uiStateFlow.asStateFlow()

    override fun getDataList(
        onStart: Runnable?,
        onCancel: Runnable?,
        onRunning: Runnable?,
        onTerminate: Runnable?,
    ) {
        // The state is read once, before launching, so the coroutine works with the category and
        // service type from the time of this call even if setCategory changes them meanwhile.
        val state = uiStateFlow.value
        val category = state.categoryId

        launch(RANKING_LIST_TAG, Dispatchers.IO) {
            runCallback(onStart)
            // With no category, the empty placeholder replaces the list only once categories are
            // loaded; before that, only onStart and onTerminate run and the list is left as it is.
            if (category.isNullOrEmpty()) {
                if (state.isCategoryLoaded) {
                    clearList()
                    showEmptyModel()
                    runCallback(onRunning)
                }
                runCallback(onTerminate)
                return@launch
            }

            showLoading()
            try {
                val result = fetchRanking(category, state.serviceType)
                runCallback(onCancel)
                // A null result (failed load) and an empty one both end in the same placeholder.
                if (result.isNullOrEmpty()) {
                    showEmptyModel()
                } else {
                    showEvents(result)
                }
            } finally {
                // the loading state is only ended when the job was not cancelled
                if (currentCoroutineContext().isActive) {
                    hideLoading()
                    runCallback(onTerminate)
                }
            }
        }
    }

    override fun refreshIfNewer(version: Int, doRefresh: () -> Unit) {
        refreshDelegate.refreshIfNewer(version, doRefresh)
    }

    override fun setVersion(version: Int) {
        refreshDelegate.setVersion(version)
    }

    override fun showLoading() {
        super.showLoading()
        // isRefreshing follows every showLoading/hideLoading pair, including those from
        // getDataList.
        uiStateFlow.update { it.copy(isRefreshing = true) }
    }

    override fun hideLoading() {
        super.hideLoading()
        uiStateFlow.update { it.copy(isRefreshing = false) }
    }

    fun setCategory(
        categoryId: String?,
        serviceType: AppServiceType.Type,
        isCategoryLoaded: Boolean,
    ) {
        // When all three values match the current state, the method returns without calling
        // refresh(), so repeated identical calls cause no reload.
        val current = uiStateFlow.value
        if (current.categoryId == categoryId &&
            current.serviceType == serviceType &&
            current.isCategoryLoaded == isCategoryLoaded
        ) return

        uiStateFlow.update {
            it.copy(
                categoryId = categoryId,
                serviceType = serviceType,
                isCategoryLoaded = isCategoryLoaded,
            )
        }
        refresh()
    }

    private fun showEmptyModel() { appendData(mutableListOf<Model>(createEmptyModel())) }

    private fun showEvents(items: List<Event>) {
        appendData(items.toMutableList())
    }

    private fun createEmptyModel(): Empty {
        // The icon is EMPTY_SIZE (40) wide and high, and the whole placeholder is EMPTY_HEIGHT
        // (86) dp tall.
        val size = Integer.valueOf(EMPTY_SIZE)
        return Empty(
            title = Global.appContext.getString(StringRes.rankingEmpty),
            iconWidth = size, iconHeight = size
        ).apply {
            type = Empty.ModelType.DEFAULT.type
            composeIcon = ResourcePrimary.instance.primaryE02
            composeViewHeight = EMPTY_HEIGHT.dp
        }
    }

    private suspend fun fetchRanking(
        category: String,
        serviceType: AppServiceType.Type,
    ): List<Event>? {
        // Any failure in loading other than cancellation becomes null, which is shown the same way
        // as an empty result.
        val response = runCatching {
            // A null response also ends in null through the elvis below.
            getEventListUseCase.loadEventList(
                cateCode = category,
                params = GetEventListUseCase.EventListRequest(
                    serviceTypeName = serviceType.name,
                    eventActivity = EVENT_ID,
                    selectedFilters = mapOf(
                        VARIATION_KEY to VARIATION_VALUE
                    )
                )
            )
        }.onFailure { if (it is CancellationException) throw it }
            .getOrNull() ?: return null

        // Only Event items of CELL type are kept, and at most RANK_LIMIT of them. For example, 30
        // items with 5 non-events and 3 other-type events leave 22, and take cuts these to 20.
        return response.items
            .filterIsInstance<Event>()
            .filter { it.type == Event.ModelType.CELL.type }
            .take(RANK_LIMIT)
            .map(::toRankCell)
    }

    private fun toRankCell(event: Event): Event {
        // apply changes the loaded Event itself and returns that same instance, so no copy is
        // made.
        return event.apply {
            type = Event.ModelType.CELL_RANK.type
            recommendationScheme = null
            isAd = false
        }
    }

    private companion object {
        const val RANK_LIMIT = 20
        const val EVENT_ID = "home_ranking_event"
        const val VARIATION_KEY = "hackle_variation_136"
        const val VARIATION_VALUE = "C"
        const val EMPTY_SIZE = 40
        const val EMPTY_HEIGHT = 86
        const val RANKING_LIST_TAG = "ranking_list"
    }
}
