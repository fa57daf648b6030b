/*
 * Backs an event ranking screen that first loads a list of categories, keeps one of them selected,
 * and then loads ranking items for the selected category. Categories are fetched once and kept in
 * a cache shared by every instance; later loads reuse it and go straight to the rankings request.
 * The UI watches a single state holding the categories, the selected category and the last update
 * time, and the tab launcher is rebuilt from that state. Each change to the selected category
 * triggers a refresh. A page-view tracking action is sent through a replaying event flow for the
 * UI to run.
 */
package com.ixverel.beautyplastic.viewmodel.event

import com.ixverel.beautyplastic.R

import androidx.lifecycle.viewModelScope
import app.core.ModelBinder
import app.resources3.ColorRes
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.extension.parseUri
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.manager.ServiceTypeProvider
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.ContentText
import com.ixverel.beautyplastic.model.content.etc.SectionTableLauncher
import com.ixverel.beautyplastic.model.content.etc.ServiceLauncher
import com.ixverel.beautyplastic.networks.apiService
import com.ixverel.beautyplastic.user_tracking.babitracker.UblCategory
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.user_tracking.babitracker.UblTracker
import com.ixverel.beautyplastic.utils.DateUtils
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import impressions.ImpressionInjectionConfig
import java.util.Date
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The service type defaults to treatments and is the value reported to callers through
 * ServiceTypeProvider.
 */
class EventRankingComposeViewModel(
    customBinders: List<ModelBinder<out Model>> = emptyList(),
    private val serviceType: AppServiceType.Type = AppServiceType.Type.TREATMENTS
) : DataListViewModel(customBinders), ServiceTypeProvider {
    override fun getServiceType(): AppServiceType.Type = serviceType

    data class UiState(
        val categories: List<FavoriteCategory> = emptyList(),
        val currentCategory: FavoriteCategory? = null,
        val latestUpdate: Date? = null
    ) {
        /**
         * Built in the constructor, so every copy() rebuilds the launcher from the new categories
         * and selection. For example, with categories A and B and currentCategory B, only B's cell
         * has isSelected set.
         */
        val launcher = SectionTableLauncher().apply {
            backgroundColorRes = R.color.section_background
            isTabPossible = true
            selectedTabColor = R.color.selected_tab
            type = SectionTableLauncher.ModelType.CATEGORY_LAUNCHER_GRID.type
            items = categories.map { category ->
                ServiceLauncher().apply {
                    this.id = category.id
                    this.type = "service_launcher.cell"
                    this.title = category.name
                    this.image = category.imageUrl
                    this.isSelected = category.id == currentCategory?.id
                }
            }
        }
    }

    companion object {
        /**
         * Held in the companion object, so it outlives this view model and is shared by all
         * instances; once it is filled, the categories request is no longer made.
         */
        private var categoryCache: List<FavoriteCategory> = emptyList()
    }

    private val uiStateFlow = MutableStateFlow(UiState())
    val uiState = uiStateFlow.asStateFlow()

    /**
     * With replay = 1, a collector that subscribes after an emission still receives the latest
     * pending action.
     */
    val uiEvents = MutableSharedFlow<() -> Unit>(replay = 1)

    override fun onLoadCallbacks(
        loadingHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        dataHandler: Runnable?
    ) {
        // On the cached path, an existing selection is kept and the first cached category is used
        // only when nothing is selected yet.
        if (categoryCache.isNotEmpty()) {
            // 有快取就直接用，並設定「目前分類」
            uiStateFlow.update { old ->
                old.copy(
                    categories = categoryCache,
                    currentCategory = uiState.value.currentCategory ?: categoryCache.firstOrNull()
                )
            }
            fetchCategoryRankings(loadingHandler, successHandler, dataHandler)
            return
        }

        // 沒有快取 → 先拿分類，拿到後再拿排名
        request(
            apiService.getUrl("treatment_event_rankings/meta/categories"),
            startHandler = null,
            successHandler = { res ->
                try {
                    // The body is expected to be a JSON object with a "categories" array; each
                    // element becomes one FavoriteCategory.
                    val json = JsonParser.parseString(res.body() as String).asJsonObject
                    val cats = json["categories"].asJsonArray.map {
                        GsonUtils.getGson().fromJson(it, FavoriteCategory::class.java)
                    }
                    categoryCache = cats

                    // Any exception while parsing leaves the cache and state unchanged;
                    // the end handler then reports the failure instead of fetching rankings.
                    uiStateFlow.update { old ->
                        old.copy(categories = cats, currentCategory = cats.firstOrNull())
                    }
                } catch (e: Exception) {}
            },
            failureHandler = null,
            endHandler = {
                // 請求結束後 → 有目前分類才抓排行，否則回報失敗
                if (uiState.value.currentCategory != null) {
                    // Runs only after the categories request has ended, so the rankings URL is
                    // built with a non-null category id.
                    fetchCategoryRankings(loadingHandler, successHandler, dataHandler)
                } else {
                    // When there is no selection, for example after an empty categories array or a
                    // parse error, no rankings request is made and failure and data handlers run
                    // in that order.
                    failureHandler?.run()
                    dataHandler?.run()
                }
            },
            allowSameRequestDuplication = false
        )
    }

    /**
     * The ranking name is read when this is called, so it is null if no category has been selected
     * yet.
     */
    override fun defaultConfig() = ImpressionInjectionConfig(
        defaultNavigation = UblNavigation.MAIN_SERVICE_RANKING.snapshot(
            mapOf("ranking_name" to uiState.value.currentCategory?.name)
        )
    )

    /**
     * Returns null when the scheme has no category_id query parameter.
     */
    fun getCategoryIdFromScheme(scheme: String): String? {
        return scheme.parseUri().getQueryParameter("category_id")
    }

    fun fetchCategoryRankings(
        loadingHandler: Runnable?,
        successHandler: Runnable?,
        dataHandler: Runnable?,
    ) {
        // Captured before the request starts, so it reflects the paging state as it was before
        // this load.
        val onlyTrackWhenFirstLoad = !hasNextPage()
        request(
            apiService.getUrl("treatment_event_rankings/categories/${uiState.value.currentCategory?.id}"),
            loadingHandler,
            { res ->
                successHandler?.run()

                // Checked before applyRankingData clears the items, so tracking fires only when
                // the list was already empty before this response.
                if (onlyTrackWhenFirstLoad && items.isEmpty()) {
                    viewModelScope.launch {
                        // The emitted lambda does not run here; the UI collector invokes it, and
                        // the replay cache is cleared only when that happens.
                        uiEvents.emit {
                            val currentCategory = uiState.value.currentCategory
                            UblTracker.send(
                                navigation = UblNavigation.MAIN_SERVICE_RANKING.withParams(
                                    mapOf("ranking_name" to currentCategory?.name)
                                ),
                                category = UblCategory.PAGE_VIEW
                            )
                            // Once run, the event is cleared so a new collector does not run it again.
                            uiEvents.resetReplayCache()
                        }
                    }
                }
                applyRankingData(res.body() as String)
            },
            failureHandler = null,
            dataHandler,
            allowSameRequestDuplication = false
        )
    }

    /** UI 選到分類時呼叫 */
    fun selectCategory(id: String) {
        // An id that matches no loaded category is ignored and the selection stays unchanged.
        uiState.value.categories.find { it.id == id }?.let { selected ->
            uiStateFlow.update { it.copy(currentCategory = selected) }
        }
    }

    /** 訂閱分類的變化，已選定分類時重新整理 */
    fun subscribeUiState() {
        viewModelScope.launch {
            // A StateFlow emits only values that differ from the previous one, so selecting the
            // category that is already selected does not cause another refresh.
            uiStateFlow
                .filter { it.currentCategory != null }
                .collect {
                    refresh({ boolState.value = true }, { boolState.value = false })
                }
        }
    }

    private fun applyRankingData(raw: String) {
        // Ranking data is dropped when no categories are loaded and no category is selected.
        if (uiState.value.categories.isEmpty() && uiState.value.currentCategory == null) return

        // The list is cleared first, so each response replaces the previous rankings instead of
        // adding to them.
        items.clear()
        val parsedList = mutableListOf<Model>()

        val allContents = parseJson(raw)

        // Only the first ContentText is used, and its data is parsed as "yyyy-MM-dd HH:mm:ss" to
        // give the latest update time.
        val contentText = allContents.filterIsInstance<ContentText>().firstOrNull()
        contentText?.let {
            val latestUpdate = DateUtils.parseDate("yyyy-MM-dd HH:mm:ss", it.data)
            uiStateFlow.update { old ->
                old.copy(latestUpdate = latestUpdate)
            }
        }

        // Every ContentText is removed from the list, so only ranking models are appended.
        parsedList.addAll(allContents.filterNot { it is ContentText })

        appendData(parsedList)
    }

}
