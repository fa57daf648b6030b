/*
 * Loads an exhibition screen for one service type in two steps: first the theme tags, then the
 * exhibitions for the selected tag. refresh goes through onLoadCallbacks into fetchThemeTags,
 * while selectCategory calls fetchExhibitions directly. The tag list is published on a
 * BehaviorSubject, and the selection lives in a StateFlow that also supplies the "LNB" value for
 * impression and page-view tracking. Parsed exhibitions, with separators between best-tag and
 * plain groups, are appended through appendData, and lastRequestUrl decides whether a response
 * triggers a page view or a tag reload.
 */
package com.ixverel.beautyplastic.viewmodel.event

import com.ixverel.beautyplastic.extension.filterNotNull

import com.ixverel.beautyplastic.R

import androidx.lifecycle.viewModelScope
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.event.Exhibition
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblCategory
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.user_tracking.babitracker.UblTracker
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import impressions.ChildCounterStrategy
import impressions.ImpressionInjectionConfig
import impressions.SectionStrategy
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import log.AppLog
import app.resources3.ColorRes
import rx.subjects.BehaviorSubject

/**
 * The type value is sent as the "service" query parameter on both requests and is matched against
 * AppServiceType.Type names to find the tab title used in tracking.
 */
class ExhibitionViewModel(val type: String) : DataListViewModel() {
    /**
     * A BehaviorSubject replays its latest tag list to any subscriber that attaches after the tags
     * have loaded.
     */
    private val subject by lazy { createSubjectPlaceholder() }
    /**
     * The selection stays null until tags arrive, and fetchExhibitions sends "0" as the tag id
     * while it is null.
     */
    private val selectedCategory = MutableStateFlow<FavoriteCategory?>(null)
    val selectedCategoryState: StateFlow<FavoriteCategory?> = selectedCategory
    /**
     * With replay = 1, a collector that starts late still receives the most recent tracking
     * action; the collector is expected to invoke the lambda.
     */
    val eventChannel = MutableSharedFlow<() -> Unit>(replay = 1)

    /**
     * Holds the URL of the last successful exhibition request and is null before the first one.
     */
    private var lastRequestUrl: String? = null

    /**
     * Both paging links are reset before the tags reload, so the next exhibition request starts
     * from the first page.
     */
    override fun refresh(startHandler: Runnable?, endHandler: Runnable?) {
        resetNextLink()
        clearPrevLink()
        onLoadCallbacks(
            startHandler = startHandler,
            successHandler = Runnable { clearItemsPlaceholder() },
            failureHandler = null,
            endHandler = Runnable { clearItemsAndRunPlaceholder(endHandler) }
        )
    }

    override fun defaultConfig(): ImpressionInjectionConfig {
        val strategy = SectionStrategy.FromFlattenableParent {
            it?.let { parent -> getExhibitionTitle(parent) }
        }
        // If type matches no enum name, "top_category" is null; the selection is read each time
        // this config is built.
        return ImpressionInjectionConfig(
            sectionStrategy = strategy,
            childrenIndexStrategy = ChildCounterStrategy.ChildOwnCounterStrategy,
            defaultNavigation = UblNavigation.MAIN_SERVICE_EXHIBITION.snapshot(
                mapOf(
                    "top_category" to AppServiceType.Type.entries.firstOrNull { it.name == type }?.tabTitle,
                    "LNB" to selectedCategoryState.value?.name
                )
            )
        )
    }

    fun getSubjectObservable(): rx.Observable<List<FavoriteCategory>> {
        return subject.asObservable()
    }

    /**
     * The selection must be updated before the fetch because fetchExhibitions builds its path from
     * selectedCategory.value; this path skips the tag reload.
     */
    fun selectCategory(favoriteCategory: FavoriteCategory) {
        selectedCategory.update { favoriteCategory }
        fetchExhibitions(
            startHandler = null,
            successHandler = {
                clearItemsForCategoryPlaceholder()
            },
            failureHandler = null,
            endHandler = {
                clearItemsAndTrackCategoryPlaceholder()
            }
        )
    }

    /**
     * Every load runs through the tag request first, and exhibitions are fetched only from inside
     * its success callback.
     */
    override fun onLoadCallbacks(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        fetchThemeTags(startHandler, successHandler, failureHandler, endHandler)
    }

    /**
     * Any exception stops parsing but keeps the exhibitions already added, so a bad element yields
     * a partial list; a response without a "data" array yields an empty list.
     */
    override fun parseJson(jsonString: String?): MutableList<Model> {
        val list = mutableListOf<Model>()
        try {
            val json = GsonUtils.gson
            val jsonObject = JsonParser.parseString(jsonString).asJsonObject
            if (jsonObject.get("data").isJsonArray) {
                var prevExhibition: Exhibition? = null
                jsonObject.get("data").asJsonArray.forEachIndexed { index, it ->
                    val obj = it.asJsonObject
                    val exhibition = json.fromJson(obj, Exhibition::class.java)
                    // The index counts positions in the data array only, so separators do not
                    // shift it.
                    exhibition.index = index
                    val eventList = mutableListOf<Model>()
                    // Types containing "event" become Event, "raw.more.horizontal" becomes
                    // ContentMore, and any other type is dropped.
                    obj.get("events").asJsonArray.forEach { itt ->
                        val type = itt.asJsonObject.get("type").asString
                        if (type.contains("event")) {
                            val event = json.fromJson(itt, Event::class.java)
                            eventList.add(event)
                        } else if (itt.asJsonObject.get("type").asString == "raw.more.horizontal") {
                            val contentMore = json.fromJson(itt, ContentMore::class.java)
                            eventList.add(contentMore)
                        }
                    }
                    exhibition.events = eventList
                    // For example, best, best, plain gives one separator, between the second and
                    // third items; the first exhibition never gets one because prevExhibition is
                    // still null.
                    if (prevExhibition?.hasBestTag() == true && exhibition.hasBestTag() == false) {
                        val sl = SeparatorLine(SEPARATOR_HEIGHT, R.color.divider)
                        sl.composeSeparatorColor = SemanticColorToken.Divider.default
                        list.add(sl)
                    }
                    list.add(exhibition)
                    prevExhibition = exhibition
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppLog.error(message = "Exception " + e.message)
        }
        return list
    }

    private fun fetchThemeTags(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        val queryParams = HashMap<String, Any?>()
        queryParams["service"] = type
        val call =
            ServerUrlConfig.getApiService().getUrlWithParams("crm_exhibition/meta/theme_tags", HashMap<String, Any>(queryParams.filterNotNull()))
        request(api = call, successHandler = { response ->
            try {
                val jsonString = response.body()
                val jsonObject = JsonParser.parseString(jsonString).asJsonObject

                // Each tag element is turned back into a string and then deserialized as a
                // FavoriteCategory.
                val list = jsonObject.get("theme_tags").asJsonArray.map {
                    GsonUtils.gson.fromJson(
                        it.toString(),
                        FavoriteCategory::class.java
                    )
                }

                // Subscribers receive the new list before the selection is adjusted below.
                subject.onNext(list)
                // The current tag is kept if the list contains an equal one; otherwise the first
                // tag is selected, or null when the list is empty.
                if (!list.contains(selectedCategoryState.value)) {
                    selectedCategory.update {
                        list.firstOrNull()
                    }
                }
                // With no tags, only endHandler runs, so the success handler never runs and
                // existing items are not cleared.
                if (list.isNotEmpty()) {
                    fetchExhibitions(
                        startHandler = startHandler,
                        successHandler = successHandler,
                        failureHandler = failureHandler,
                        endHandler = endHandler
                    )
                } else {
                    runCallback(endHandler)
                }
            } catch (e: java.lang.Exception) {
                // malformed tag responses are reported as a failure
                runCallback(failureHandler)
                runCallback(endHandler)
            }
        })
    }

    private fun fetchExhibitions(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        val queryParams = HashMap<String, Any?>()
        queryParams["service"] = type
        val category = selectedCategory.value?.id ?: "0"
        val call = ServerUrlConfig.getApiService()
            .getUrlWithParams("crm_exhibition/theme_tags/${category}", HashMap<String, Any>(queryParams.filterNotNull()))

        // This is captured before the request, so the page-view check reflects the paging state at
        // the time the request was sent.
        val hadNextPage = hasNextPage()
        request(call, startHandler, {
            // Running the caller's success handler first lets refresh and selectCategory clear the
            // old items before the new page is appended.
            runCallback(successHandler)
            val jsonString = it.body()
            val list = parseJson(jsonString)
            val isSameUrl = call.request().url.toUri().toString() == lastRequestUrl
            // For example, the first page for tag 5 tracks a page view, but repeating the same URL
            // or loading a later page does not.
            if (hadNextPage == false && isSameUrl == false) {
                viewModelScope.launch {
                    eventChannel.emit {
                        trackPageView()
                    }
                }
            }
            // An empty page from a new URL reloads the tag list, which may reset the selection to
            // the first tag and fetch again.
            if (list.isEmpty()) {
                // A repeated empty URL stops here, so an empty page cannot loop forever on the
                // same request.
                if (isSameUrl == false) {
                    fetchThemeTags(
                        startHandler = startHandler,
                        successHandler = successHandler,
                        failureHandler = failureHandler,
                        endHandler = endHandler
                    )
                }
            } else {
                appendData(makeSpaceDataList(list))
            }
            // This is assigned only after both comparisons above, so they see the previous URL.
            lastRequestUrl = call.request().url.toUri().toString()
        }, {
            NetworkErrorHandler.handleResponseError(response = it)
            runCallback(failureHandler)
        }, endHandler, allowSameRequestDuplication = false, showLoading = !hasNextPage())
    }

    /**
     * Non-Exhibition parents have no section name; for exhibitions, the two titles are joined with
     * a space and trimmed.
     */
    private fun getExhibitionTitle(parent: Any): String? {
        return (parent as? Exhibition)?.let { "${it.title1} ${it.title2}".trim() }
    }

    private fun clearItemsPlaceholder() {
        items.clear()
    }

    /**
     * The page index is reset only when items remain, and the caller's endHandler runs afterwards
     * in either case.
     */
    private fun clearItemsAndRunPlaceholder(endHandler: Runnable?) {
        if (items.isNotEmpty()) {
            pageIndex.value = 0
        }
        endHandler?.run()
    }

    private fun clearItemsForCategoryPlaceholder() {
        items.clear()
    }

    /**
     * Besides the page reset, this records the selected tag name after each category load ends.
     */
    private fun clearItemsAndTrackCategoryPlaceholder() {
        if (items.isNotEmpty()) {
            pageIndex.value = 0
        }
        EventTracker.trackCategory(selectedCategory.value?.name)
    }

    /**
     * This builds the same navigation map as defaultConfig, using the selection at the moment the
     * emitted lambda runs.
     */
    private fun trackPageView() {
        UblTracker.send(
            navigation = UblNavigation.MAIN_SERVICE_EXHIBITION.snapshot(
                mapOf(
                    "top_category" to AppServiceType.Type.entries.firstOrNull { it.name == type }
                        ?.tabTitle,
                    "LNB" to selectedCategoryState.value?.name
                )
            ), category = UblCategory.PAGE_VIEW
        )
    }

    private fun createSubjectPlaceholder(): BehaviorSubject<List<FavoriteCategory>> {
        return BehaviorSubject.create()
    }

    private companion object {
        const val SEPARATOR_HEIGHT = 8
    }
}
