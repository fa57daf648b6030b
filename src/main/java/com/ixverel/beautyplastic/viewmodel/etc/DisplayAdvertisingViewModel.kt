/*
 * Drives a display advertising screen whose list is built in two stages: a variation-B fetch of
 * the upper section, then an event list for the tab category picked in the embedded
 * SwitchingTabCategoryLauncher. onLoadCallbacks parses the upper body into models, prepends a
 * content header, publishes title and fab through uiState, preselects the launcher's first tab and
 * category, and appends everything to items. Events are loaded at that point only for list
 * schemes, again on every launcher update, and then paged through nextPageLink.
 * eventsFetchGeneration lets a newer tab change discard an older in-flight event response.
 */
package com.ixverel.beautyplastic.viewmodel.etc

import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.core.ModelBinder
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.braze.ui.support.getQueryParameters
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.domain.usecase.GetPagedListUseCase
import com.ixverel.beautyplastic.domain.usecase.displayadvertising.GetDisplayAdvertisingEventsUseCase
import com.ixverel.beautyplastic.domain.usecase.displayadvertising.GetDisplayAdvertisingUseCase
import com.ixverel.beautyplastic.extension.orElseIfBlank
import com.ixverel.beautyplastic.extension.parseUri
import com.ixverel.beautyplastic.extension.replaceSchemeWithHost
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.DisplayAdHeader
import com.ixverel.beautyplastic.model.content.etc.DisplayAdRanking
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.model.content.event.SwitchingTabCategoryLauncher
import com.ixverel.beautyplastic.model.content.image.Image
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import impressions.ImpressionInjectionConfig
import impressions.UblImpressionContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import logging.ExtraData
import network.ApiServiceFactory
import org.json.JSONObject
import app.request2.DAEventsRequest
import com.ixverel.beautyplastic.R

/**
 * 기획전 화면을 위한 뷰모델입니다.
 * [DataListViewModel]을 상속받아 페이징 기능을 유지하며,
 * [GetDisplayAdvertisingUseCase]를 사용하여 기획전 기본 정보를 가져오고,
 * [GetDisplayAdvertisingEventsUseCase]를 사용하여 기획전 목록 데이터를 가져옵니다.
 */
class DisplayAdvertisingViewModel(
    val scheme: String,
    val section: AppServiceType.Type? = null,
    customBinders: List<ModelBinder<out Model>> = emptyList(),
    private val getDisplayAdvertisingUseCase: GetDisplayAdvertisingUseCase,
    private val getDisplayAdvertisingEventsUseCase: GetDisplayAdvertisingEventsUseCase,
    private val getPagedListUseCase: GetPagedListUseCase,
) : DataListViewModel(customBinders) {
    /**
     * Screen-level state outside the list. Title stays empty and fab null until the first
     * upper-side load finishes.
     */
    data class UiState(
        val title: String = "",
        val fab: DAFab? = null,
    )
    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()
    /**
     * Bumped on each tab change. fetchEvents captures it before its request and drops the response
     * if it moved meanwhile.
     */
    private var eventsFetchGeneration = 0

    /**
     * Impression navigation is built from the scheme query. Its content_id value is logged under
     * the hospital_id key, the same mapping fetchEvents uses.
     */
    override fun defaultConfig(): ImpressionInjectionConfig {
        val uri = scheme.parseUri()
        return ImpressionInjectionConfig(
            defaultNavigation = UblNavigation.ALL_IN_ONE_BANNER_DETAIL.snapshot(
                mapOf(
                    "ad_id" to uri.getQueryParameter("ad_id"),
                    "hospital_id" to uri.getQueryParameter("content_id")
                )
            )
        )

    }
    /**
     * Only the upper-side request decides success or failure. A later events fetch runs before
     * endHandler, but its result never reaches the fail or success handlers.
     */
    override fun onLoadCallbacks(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failHandler: Runnable?,
        endHandler: Runnable?
    ) {
        launch("FETCH UPPER SIDE") {
            runCallback(startHandler)

            // A null body (the use case returned nothing) routes to failHandler and skips all
            // parsing below.
            val body = fetchVariation()
            if (body == null) {
                runCallback(failHandler)
            } else {
                runCallback(successHandler)
                // 1. 기획전 정보(content, fab, items) 파싱
                val itemsParsed: MutableList<Model> = parseJson(body)
                // The body is parsed a second time as raw JSON, because content and fab are read
                // from the root object rather than from the model list parseJson returns.
                val rootObject = JsonParser.parseString(body).asJsonObject

                if (rootObject.has("content")) {
                    val content =
                        GsonUtils.getGson().fromJson(
                            rootObject.get("content").asJsonObject,
                            DAContent::class.java
                        )!!
                    // Runs after parseJson, so the image and section header land ahead of the
                    // separator parseJson inserted.
                    applyContentHeader(content, itemsParsed)
                    // A blank or missing content title falls back to the popular-exhibition string
                    // resource, the same text used when content is absent.
                    val titleText = content.title.orElseIfBlank { Global.getInstance().getString(R.string.popular_exhibition) }
                    _uiState.update { it.copy(title = titleText) }
                } else {
                    _uiState.update { it.copy(title = Global.getInstance().getString(R.string.popular_exhibition)) }
                }

                // fab is cleared when the body has none, so a fab from an earlier load does not
                // stay in uiState after a refresh.
                if (rootObject.has("fab")) {
                    val fabObject = rootObject.get("fab").asJsonObject
                    val fab = GsonUtils.getGson().fromJson(fabObject, DAFab::class.java)
                    _uiState.update { it.copy(fab = fab) }
                } else {
                    _uiState.update { it.copy(fab = null) }
                }

                // The first switch type becomes the selected tab. Its matching tab entry supplies
                // the first category; if no entry matches, selectedCategory becomes null.
                val switchingTab =
                    itemsParsed.firstOrNull { it is SwitchingTabCategoryLauncher } as? SwitchingTabCategoryLauncher
                if (switchingTab != null) {
                    switchingTab.selectedTab = switchingTab.switchTypes.firstOrNull()
                    val selectedTabViewTyped = switchingTab.items.data.firstOrNull {
                        it.tab == switchingTab.selectedTab
                    }
                    val category = selectedTabViewTyped?.items?.data?.firstOrNull()
                    switchingTab.selectedCategory = category
                }

                // Contents of every ranking carousel are tagged for impressions before the list is
                // appended.
                itemsParsed.filterIsInstance<DisplayAdRanking>().forEach { rank: DisplayAdRanking ->
                    rank.getContentsOrEmpty().forEach { model ->
                        model.setUblImpressionContext(
                            UblImpressionContext("ranking_carousel")
                        )
                    }
                }
                // items.lastOrNull() is the last model already in the list, which is empty after
                // refresh.
                appendData(makeSpaceDataList(itemsParsed, items.lastOrNull()))

                // 3. scheme에 "display_advertising/list"가 포함되어 있으면 fetchEvents 실행
                if (scheme.contains("display_advertising/list")) {
                    // findLauncher searches items, so this only works because appendData above has
                    // already added the parsed launcher. The local section shadows the constructor
                    // property.
                    val sectionViewTyped = findLauncher()
                    val section = sectionViewTyped?.items?.data?.firstOrNull()
                    val goodCards = section?.items?.data
                    // Events are fetched only when the launcher's first tab entry has at least one
                    // card.
                    if (goodCards != null && goodCards.isNotEmpty()) {
                        val category: FavoriteCategory? =
                            findLauncher()?.selectedCategory
                        fetchEvents(category)
                    }
                }
            }
            runCallback(endHandler)
        }
    }

    override fun loadNextPage(callback: Runnable?) {
        val nextLink = nextPageLink
        // A null or empty link means no more pages; the callback still runs so the caller can stop
        // its loading state.
        if (nextLink == null || nextLink.isEmpty()) {
            runCallback(callback)
            return
        }

        launch("FETCH NEXT PAGE") {
            val result = runCatching {
                // Uses the currently selected category, so pages continue the list of whichever
                // tab is active.
                val request = buildRequest(findLauncher()?.selectedCategory)

                getPagedListUseCase(nextLink, request)
            }
            // On failure nothing is appended and nextPageLink is kept, so the same page can be
            // requested again. A null response appends nothing useful and sets nextPageLink to
            // null, ending paging.
            result.onSuccess { response ->
                val listData = response?.items?.filterIsInstance<Model>()?.toMutableList()
                appendData(listData)
                nextPageLink = response?.nextLink
            }
            runCallback(callback)
        }
    }

    /**
     * Paging links and the list are cleared first so the reload appends onto an empty list.
     * Success and fail handlers are dropped, so only start and end fire.
     */
    override fun refresh(startHandler: Runnable?, endHandler: Runnable?) {
        resetNextLink()
        clearPrevLink()
        clearList()
        onLoadCallbacks(startHandler, null, null, endHandler)
    }

    /**
     * Page view of the display advertising screen, tracked only when a scheme is available.
     */
    fun onScreenShown() {
        scheme.takeIf { it.isNotEmpty() }?.let { EventTracker.shared.sendViewDisplayAdvertising(it) }
    }
    /**
     * A launcher update is treated as a tab or category switch. Everything below the launcher is
     * dropped and paging restarts from the new events response.
     */
    override fun onModelUpdated(model: Model) {
        super.onModelUpdated(model)
        if (model is SwitchingTabCategoryLauncher) {
            val switchingTabLauncher: SwitchingTabCategoryLauncher = model
            val index =
                items.indexOfFirst { it is SwitchingTabCategoryLauncher }
            // Removes all rows after the first launcher while keeping the launcher and the header
            // above it.
            items.subList(index + 1, items.size).clear()
            resetNextLink()
            clearPrevLink()

            launch("FETCH EVENTS") {
                // Incremented before fetchEvents reads it. Any earlier request still running then
                // fails its generation check, including the one started by the initial load, which
                // never increments.
                eventsFetchGeneration++
                val category = switchingTabLauncher.selectedCategory
                fetchEvents(category)
            }
        }
    }

    /**
     * The category type goes in as a string, or null without a category. Every scheme query
     * parameter is copied into a new HashMap.
     */
    private fun buildRequest(
        category: FavoriteCategory?
    ) = DAEventsRequest(category?.categoryType?.toString(), HashMap(Uri.parse(scheme).getQueryParameters()))

    private suspend fun fetchEvents(category: FavoriteCategory?) {
        // Falls back to 0 when there is no category or its id is not an integer.
        val eventId = category?.id?.toIntOrNull() ?: 0
        val requestParams = buildRequest(category)
        val generation = eventsFetchGeneration

        val eventsResponse = getDisplayAdvertisingEventsUseCase(
            eventId,
            requestParams
        ) ?: return
        // A stale response from a superseded tab is discarded, so its items and nextLink never mix
        // with the current tab.
        if (generation != eventsFetchGeneration) return

        val listData = eventsResponse.items.filterIsInstance<Model>().toMutableList()
        // The launcher is looked up at response time, after any truncation, so new events are
        // appended below it.
        val switchingTabLauncherx = items.firstOrNull { it is SwitchingTabCategoryLauncher }
            ?.let { it as SwitchingTabCategoryLauncher }
        // 이벤트 목록 노출 로그에 함께 실어 보낼 광고/탭 정보
        val extraData = object : ExtraData {
            val uri = scheme.parseUri()
            // The initial navigation JSON comes from defaultConfig. A blank value is replaced by
            // the ALL_IN_ONE_BANNER_DETAIL default.
            private val initialJson = defaultConfig().defaultNavigation?.getInitialJson().orElseIfBlank {
                UblNavigation.ALL_IN_ONE_BANNER_DETAIL.getInitialJson()
            }
            // The current JSON carries ad and content ids from the scheme, the selected tab's
            // name, and the category name, with a fixed label when that name is blank.
            private var json = JSONObject(mapOf(
                "ad_id" to uri.getQueryParameter("ad_id"),
                "hospital_id" to uri.getQueryParameter("content_id"),
                "service" to switchingTabLauncherx?.selectedTab?.name,
                "tab" to category?.name.orElseIfBlank { "인기" }
            )).toString()
            override fun setJson(json: String) {
                this.json = json
            }
            override fun getJson(): String = json
            override fun getInitialJson(): String = initialJson
        }
        // All events in this response share one ExtraData instance, so a setJson call on it is
        // seen by every item.
        listData.forEach {
            it.ublImpressionContext = UblImpressionContext(
                objectSection = "event_list",
                navigation = extraData
            )
        }
        appendData(makeSpaceDataList(listData, switchingTabLauncherx))

        // Replaces the link from the upper-side load, so loadNextPage continues the event list.
        nextPageLink = eventsResponse.nextLink
    }
    /**
     * A divider of height 8 is inserted directly before the first launcher, and every
     * DisplayAdHeader receives this screen's section. For example, [A, Launcher] becomes [A,
     * SeparatorLine, Launcher].
     */
    override fun parseJson(jsonString: String?): MutableList<Model> =
        super.parseJson(jsonString).toMutableList()
            .also {
                val switchingTabLauncherModel = it.indexOfFirst { it is SwitchingTabCategoryLauncher }
                if (switchingTabLauncherModel != -1) {
                    it.add(switchingTabLauncherModel, SeparatorLine(
                        8,
                        R.color.separator
                    ).apply {
                        composeSeparatorColor = SemanticColorToken.Divider.default
                    })
                }
                it.filterIsInstance<DisplayAdHeader>().forEach { model ->
                    model.section = section
                }
            }

    /**
     * Returns only the first launcher in items, or null when there is none.
     */
    private fun findLauncher() =
        items.firstOrNull { it is SwitchingTabCategoryLauncher }
        ?.let { it as SwitchingTabCategoryLauncher }

    /**
     * The scheme is turned into a request URL by replaceSchemeWithHost and always sent with
     * variation B.
     */
    private suspend fun fetchVariation(): String? =
        scheme.replaceSchemeWithHost().let { url ->
            getDisplayAdvertisingUseCase(url, mapOf("variation" to "B"))
        }

    /**
     * Builds at most two header rows, the image and then the section title, each only when its
     * field is non-empty.
     */
    private fun applyContentHeader(
        content: DAContent,
        parsedDataList: MutableList<Model>
    ) {
        val headerList = mutableListOf<Model>()

        val imageUrl = content.image
        if (!imageUrl.isNullOrEmpty()) {
            val image = Image().apply {
                this.type = "raw.image"
                this.image = content.image
            }
            headerList.add(image)
        }

        val sectionTitle = content.sectionTitle
        if (!sectionTitle.isNullOrEmpty()) {
            val sectionHeader = SectionHeader().apply {
                this.type = "section.header"
                this.title = content.sectionTitle
            }
            headerList.add(sectionHeader)
        }

        // Inserts at index 0 with order kept. With both fields set, the list becomes [Image,
        // SectionHeader, ...parsed].
        parsedDataList.addAll(0, headerList)
    }

    /**
     * Gson target for the body's content object; every field is optional.
     */
    data class DAContent(
        var title: String? = null,
        var image: String? = null,
        var sectionTitle: String? = null,
    )

    /**
     * Gson target for the body's fab object, published as-is in uiState.
     */
    data class DAFab(
        var icon: String? = null,
        var title: String? = null,
        var scheme: String? = null,
    )

    companion object {
        fun provideFactory(
            scheme: String,
            section: AppServiceType.Type? = null,
            customBinders: List<ModelBinder<out Model>> = emptyList(),
        ): ViewModelProvider.Factory =
            viewModelFactory {
                initializer {
                    // One API service instance is created per ViewModel and shared by all three
                    // use cases.
                    val api = ApiServiceFactory.createApiService(
                        ServerUrlConfig.createClientConfig()
                    )
                    DisplayAdvertisingViewModel(
                        scheme = scheme,
                        section = section,
                        customBinders = customBinders,
                        getDisplayAdvertisingUseCase = GetDisplayAdvertisingUseCase(api),
                        getDisplayAdvertisingEventsUseCase = GetDisplayAdvertisingEventsUseCase(api),
                        getPagedListUseCase = GetPagedListUseCase(api)
                    )
                }
            }
    }

}
