/*
 * Builds the recommendation home list from a list of section paths fetched from the server.
 * fetchMetaApi bumps a version counter, cancels running work, loads the paths and lets
 * buildSections place a MetaSectionModel and a separator for every path that is a section
 * component. Component sections are then resolved level by level through resolveSection, and every
 * other path is fetched as plain pages that applyPage inserts at an offset summed from the
 * preceding sections. sections (models per section index), sectionMap (state per component path)
 * and separators are shared by insertion, separator visibility, tab selection and logging. Model
 * callbacks route clicks and impressions through reportSlotLog and applyMetaLevels to the
 * trackers.
 */
package com.ixverel.beautyplastic.viewmodel.home

import androidx.lifecycle.viewModelScope
import network.ApiResult
import network.ApiServiceFactory
import app.core.ModelBinder
import com.pritalix.android.ui.model.BottomSheetModel
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.component.block.TitleGettable2
import com.ixverel.beautyplastic.domain.usecase.BottomSheetResult
import com.ixverel.beautyplastic.domain.usecase.GetMetaSectionUseCase
import com.ixverel.beautyplastic.domain.usecase.MissionComposeActionUseCase
import com.ixverel.beautyplastic.domain.usecase.search.SaveSearchHistoryUseCase
import com.ixverel.beautyplastic.domain.usecase.ResolveMetaSectionUseCase
import com.ixverel.beautyplastic.domain.usecase.home.HomeRenewalMetaUseCase
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.banner.BigBanner
import com.ixverel.beautyplastic.model.content.banner.SlideBigBanner
import com.ixverel.beautyplastic.model.content.etc.Footer
import com.ixverel.beautyplastic.model.content.etc.MetaSectionLevel
import com.ixverel.beautyplastic.model.content.etc.MetaSectionModel
import com.ixverel.beautyplastic.model.content.etc.MetaSectionSeparator
import com.ixverel.beautyplastic.model.content.etc.MetaSectionUiState
import com.ixverel.beautyplastic.model.content.etc.SectionHeaderBarModel
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.home.EventTab
import com.ixverel.beautyplastic.model.content.home.FeedRow
import com.ixverel.beautyplastic.model.content.home.HomeBenefitsModel
import com.ixverel.beautyplastic.model.content.home.HomeHospitalContainer
import com.ixverel.beautyplastic.model.content.home.HomeSectionType
import com.ixverel.beautyplastic.model.content.home.HomeSectionUbl
import com.ixverel.beautyplastic.model.content.home.LauncherTab
import com.ixverel.beautyplastic.model.content.home.RecentCategories
import com.ixverel.beautyplastic.model.content.home.SectionTab
import com.ixverel.beautyplastic.model.content.home.SwitchTab
import com.ixverel.beautyplastic.model.content.home.computeInsertIndex as homeFeedInsertIndex
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.hospital.HospitalCarouselEvent
import com.ixverel.beautyplastic.model.content.mission.MissionActionType
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucherTotalDiscountPrice
import com.ixverel.beautyplastic.model.content.review.ReviewSquare
import com.ixverel.beautyplastic.model.content.search.SearchRankingKeyword
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import design.HomeIcons
import eventaction.requestEventTabApply
import impressions.ImpressionInjectionConfig
import impressions.ImpressionItem
import impression.ImpressionTrackable
import impressions.IndexStrategy
import impressions.SectionStrategy
import impressions.UblImpressionContext
import app.ui.getJsonElement
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import com.ixverel.beautyplastic.extension.showToast
import org.json.JSONObject
import com.ixverel.beautyplastic.R
import tracking.ImpressionLogger
import app.impression.tracking.ImpressionTracker

/**
 * onRefresh runs at the start of refresh, before the new meta fetch, and hackleVariation is passed
 * unchanged to the meta use case. The use cases default to fresh instances, so callers pass them
 * only to replace them.
 */
class RecommendationRenewalViewModel(
    private val onRefresh: (() -> Unit)? = null,
    private val hackleVariation: String? = null,
    private val missionComposeActionUseCase: MissionComposeActionUseCase = MissionComposeActionUseCase(),
    private val homeRenewalMetaUseCase: HomeRenewalMetaUseCase = HomeRenewalMetaUseCase(),
    private val resolveHomeSectionUseCase: ResolveMetaSectionUseCase = ResolveMetaSectionUseCase(),
    private val getMetaSectionUseCase: GetMetaSectionUseCase = GetMetaSectionUseCase(),
    customBinders: List<ModelBinder<out Model>> = emptyList(),
) : DataListViewModel(customBinders), VersionedRefresher {
    /**
     * Per-path state of a component section. rootPath is the query that resolves the first level,
     * and each later level comes from the previous level's nextPath.
     */
    private class SectionState(
        val model: MetaSectionModel,
        val rootPath: String,
        val type: HomeSectionType?,
    ) {
        /**
         * The resolve currently in flight. resolveSection cancels it before launching a new one,
         * selectTab cancels it when no further level is needed, and fetchMetaApi cancels it on a
         * reload, so a late result cannot overwrite newer levels.
         */
        var job: Job? = null

        /**
         * The chain of levels behind the section. selectTab cuts it back to the changed level, and
         * the other writers replace it with a new list instead of mutating it in place.
         */
        var levels: List<MetaSectionLevel> = emptyList()
    }

    /**
     * Set only from the is_targeted field of a response to the exact feed path, and false when
     * that field is missing or unreadable.
     */
    private var isTargeted = false
    /**
     * Order of the paths from the meta response. A path's position is the section index used as
     * the key in sections and separators.
     */
    private var sectionPaths: List<String> = mutableListOf()
    /**
     * Section index to the models that section currently holds in the list. Indexes with nothing
     * inserted yet are absent and count as size 0 when insert offsets are computed.
     */
    private val sections = mutableMapOf<Int, List<Model>>()
    private val refreshState = RefreshVersionTracker()

    /**
     * A linked map, so iteration follows the meta order. It holds only component sections and is
     * rebuilt by buildSections.
     */
    private val sectionMap = linkedMapOf<String, SectionState>()
    private val separators = mutableMapOf<Int, MetaSectionSeparator>()
    /**
     * Returned by impressionConfig for items that get no section-specific impression injection.
     */
    private val defaultSpec = ImpressionInjectionConfig(
        sectionStrategy = SectionStrategy.Fixed("바비님을 위한 콘텐츠"),
        indexStrategy = IndexStrategy.FlattenedIndexStrategy,
        defaultNavigation = UblNavigation.MAIN_HOME.withParams(mapOf("category_tab" to "추천")),
    )
    /**
     * Created with no replay, so a bottom sheet emitted while nothing collects bottomSheetFlow is
     * not kept for a later collector.
     */
    private val bottomSheetEvents = MutableSharedFlow<BottomSheetModel>()
    val bottomSheetFlow: SharedFlow<BottomSheetModel> = bottomSheetEvents
    /**
     * Incremented by every fetchMetaApi. loadNextPage compares against the value it captured and
     * drops a page that arrives after a reload.
     */
    private var version = 0
    /**
     * Meta and page-fetch jobs, cancelled together on reload. Section resolve jobs live in
     * SectionState.job instead.
     */
    private val jobs = mutableListOf<Job>()

    /**
     * Recomputes every separator's visibility from two per-index lists. A component section counts
     * as present unless it has Failed, so Skeleton and Reloading still count. Any other section
     * counts only once it holds models. banners is true only when the banner path sits at index 0.
     * For example, paths [banner, failed component, feed with six models] give flags [banner has
     * models, false, true] and banners [true, false, false].
     */
    private fun updateSeparators() {
        // Nothing to update before buildSections or a section header has registered any separator.
        if (separators.isEmpty()) return
        val flags = sectionPaths.mapIndexed { index, s ->
            sectionMap[s]?.let { it.model.state !is MetaSectionUiState.Failed } ?: (sections[index]?.isNotEmpty() ?: false)
        }
        val banners = sectionPaths.mapIndexed { index, s ->
            s == ApiKeys.Banner.path && index == 0
        }
        for (p in separators) {
            p.value.isVisible = MetaSectionSeparator.shouldShow(p.key, flags, banners)
        }
    }

    /**
     * Maps a request URL back to its section index. An exact match wins at each position. A paging
     * section also matches any URL that starts with its path, so a next-page URL such as the feed
     * path plus a page query maps to the feed's index. Returns -1 when nothing matches, and
     * loadNextPage then drops the page.
     */
    private fun indexOfSection(api: String): Int {
        for ((index, s) in sectionPaths.withIndex()) {
            if (s == api) return index
            val key = ApiKeys.fromPath(s)
            if (key?.isPaging == true && api.startsWith(s)) {
                return index
            }
        }
        return -1
    }

    /**
     * Resolves query into further levels and appends them to current. Unless keepVisible is set,
     * the section first shows Skeleton when there is nothing to keep, or Reloading with current.
     * An empty result marks the section Failed, which also hides its separator.
     */
    private fun resolveSection(
        section: SectionState,
        query: String,
        current: List<MetaSectionLevel> = emptyList(),
        pathSlots: List<Int> = emptyList(),
        keepVisible: Boolean = false,
        onLoaded: ((List<MetaSectionLevel>) -> Unit)? = null,
    ) {
        // Only one resolve per section may run, so a superseded one cannot apply its levels
        // afterwards.
        section.job?.cancel()
        if (!keepVisible) {
            section.model.updateState(
                if (current.isEmpty()) MetaSectionUiState.Skeleton else MetaSectionUiState.Reloading(current)
            )
        }
        section.job = viewModelScope.launch {
            // levels stays empty until resolution returns, so onLoaded gets an empty list when the
            // job is cancelled or resolution throws before that point.
            var levels: List<MetaSectionLevel> = emptyList()
            try {
                val resolved = resolveHomeSectionUseCase.resolveSections(query, pathSlots)
                // The resolve may have been superseded while suspended. ensureActive throws here,
                // so levels, impressions and state are left untouched.
                ensureActive()
                // For example, current [root, selected level] plus one resolved level gives three
                // levels. pathSlots goes only to the use case.
                levels = current + resolved
                section.levels = levels
                if (levels.isNotEmpty()) {
                    // Impressions and event-tab schemes are applied only when there is at least
                    // one level.
                    applyMetaLevels(section, levels)
                }
                section.model.updateState(
                    if (levels.isEmpty()) MetaSectionUiState.Failed else MetaSectionUiState.Resolved(levels)
                )
                // Runs after the state change because Failed versus Resolved decides this
                // section's flag.
                updateSeparators()
            } finally {
                // 실패하거나 취소되어도 호출자에게 그때까지의 단계를 넘김
                onLoaded?.invoke(levels)
            }
        }
    }

    private fun getSectionFromList(path: String) = sectionMap[path]
    /**
     * The variant depends on the section type and on the CTA type of the first stored level.
     */
    private fun buildVariant(slot: SectionState) = HomeSectionUbl.Variant.of(
        slot.type,
        slot.levels.firstOrNull()?.node?.cta?.type,
    )

    /**
     * Inserts one fetched page of a non-component section. Feed cells are paired into two-cell
     * FeedRows, and other models are kept as they are. A section header is prepended only on the
     * section's first non-empty page. The result is inserted at the offset from computeInsertIndex
     * and recorded in sections.
     */
    private fun applyPage(
        currentSectionIndex: Int,
        api: String,
        resultList: List<Model>,
    ) {
        val list = sections[currentSectionIndex] ?: listOf()
        // Computed before the loop, using the section's size before this page. The loop's own
        // index shadows this name, but insertAll uses this one.
        val index = computeInsertIndex(currentSectionIndex, list.size)
        val finalList = mutableListOf<Model>()
        var bannerList = mutableListOf<Model>()

        //배너 2개씩 처리, 배너를 제외한 list는 그대로 처리
        resultList.forEachIndexed { index, model ->
            val lastFeedRow = items.filterIsInstance<FeedRow>().lastOrNull()
            // An odd trailing cell from an earlier page is completed first. For example, a
            // previous row [c3] receives c4 from the next page, and that row is posted through
            // pendingItems.
            if (lastFeedRow != null && lastFeedRow.items.size < 2 && model.isFeedCell()) {
                lastFeedRow.items.add(model)
                pendingItems.value = listOf(lastFeedRow)
            } else if (bannerList.size < 2 && model.isFeedCell()) {
                bannerList.add(model)
            } else if (!model.isFeedCell()) {
                finalList.add(model)
            }

            val lastIndex = resultList.size - 1
            val isLast = lastIndex == index

            // A pair is flushed into a row, and an odd last cell becomes a one-cell row. For
            // example, [c1, c2, c3] becomes rows [c1, c2] and [c3].
            if (bannerList.size == 2 || (isLast && bannerList.isNotEmpty())) {
                finalList.add(FeedRow(bannerList, 2))
                bannerList = mutableListOf()
            }
        }
        // An empty page (including a failed fetch) adds no header and inserts nothing, so the
        // section stays absent from flag checks.
        if (list.isEmpty() && finalList.isNotEmpty()) {
            buildSectionHeader(currentSectionIndex, api).takeIf(List<Model>::isNotEmpty)?.also {
                finalList.addAll(0, it)
            }
        }
        pendingItems.value = finalList
        insertAll(index, finalList)
        // Accumulates across pages because later insert offsets and separator flags read this
        // size.
        sections[currentSectionIndex] = list + finalList // 상태 업데이트
        updateSeparators()
    }

    /**
     * Returns [separator, header models...]. For the feed this is separator, header bar and
     * divider line. Other non-header paths get only the separator, which is also registered in
     * separators under index.
     */
    private fun buildSectionHeader(
        index: Int,
        api: String,
    ): MutableList<Model> {
        val list = mutableListOf<Model>()
        buildHeaderModels(api).takeIf(List<Model>::isNotEmpty)?.also {
            list.addAll(0, it)
        }
        val separator = addSeparator(index)

        list.add(0, separator)
        return list
    }

    /**
     * Only the exact feed and recent-category paths get a header. Every other path returns an
     * empty list.
     */
    private fun buildHeaderModels(api: String): List<Model> {
        when (api) {
            ApiKeys.Feed.path -> {
                var title: String = buildFeedHeaderTitle()
                val model = SectionHeaderBarModel(
                    title = title,
                    rightImageResId = HomeIcons.feedFilterIcon,
                    buttonWidgetId = "",
                )
                return listOf(model, SeparatorLine(12, R.color.section_divider))
            }

            ApiKeys.Recent.path -> {
                val title: String = Global.getContext().getString(R.string.home_recent_category_title)
                val model = SectionHeaderBarModel(title = title)
                return listOf(model, SeparatorLine(12, R.color.section_divider))
            }

            else -> {
                return emptyList()
            }
        }
    }

    /**
     * Uses the nickname title only when the user is logged in and the nickname is neither null nor
     * blank. Otherwise it falls back to the plain feed title.
     */
    private fun buildFeedHeaderTitle(): String {
        return SessionHelper.getNickname().takeIf {
            SessionHelper.isLoggedIn() && !it.isNullOrBlank()
        }?.let { Global.getContext().getString(R.string.home_feed_title_with_nickname, it) } ?: Global.getContext()
            .getString(R.string.home_feed_title)
    }

    /**
     * Recreates state for every component path. Each gets [separator, model] in sections under its
     * index, and all of them are appended to the list in one call. Paths that are not components
     * are skipped here, and their indexes get models and a separator later through applyPage.
     */
    private fun buildSections() {
        sectionMap.clear()
        separators.clear()
        val list = mutableListOf<Model>()
        sectionPaths.forEachIndexed { sectionIndex, sectionPath ->
            if (!HomeSectionType.isSectionComponentPath(sectionPath)) return@forEachIndexed
            val type = HomeSectionType.fromPath(sectionPath)

            val model = MetaSectionModel(sectionPath, type).apply {
                // Callbacks capture the path rather than this state object, so at event time they
                // look up whatever sectionMap currently holds for that path.
                onTabClick = { levelIndex, tabIndex -> selectTab(sectionPath, levelIndex, tabIndex) }
                onEventTabDetail = { levelIndex, tabIndex -> clickEventTab(sectionPath, levelIndex, tabIndex) }
                onEventTabShow = { levelIndex, tabIndex -> logEventTabShown(sectionPath, levelIndex, tabIndex) }
                onCellClick = { cell, cellIndex -> logCellClick(sectionPath, cell, cellIndex) }
                onMoreClick = { logMoreClick(sectionPath) }
                onContainerClick = { _, container -> logContainerClick(sectionPath, container) }
                onHospitalEventClick = { cardIndex, event -> logCarouselClick(sectionPath, cardIndex, event) }
                onHospitalEventImpression = { cardIndex, event -> trackCarouselImpression(sectionPath, cardIndex, event) }
                onCtaClick = { logCtaClick(sectionPath) }
            }

            sectionMap[sectionPath] = SectionState(model, sectionPath, type)
            val modelsToAdd = listOf(addSeparator(sectionIndex), model)
            sections[sectionIndex] = modelsToAdd.filterIsInstance<Model>().toMutableList()

            list.addAll(modelsToAdd.filterIsInstance<Model>())
        }

        // With no component sections there is nothing to append and no separators to refresh.
        if (list.isEmpty()) return

        updateSeparators()
        // appendData hands the models to the binders and adds them.
        appendData(list)
    }

    /**
     * Creates the separator for a section index and registers it, replacing any earlier separator
     * for the same index.
     */
    private fun addSeparator(
        sectionIndex: Int,
    ): MetaSectionSeparator {
        val separator = MetaSectionSeparator(sectionIndex)
        separators[sectionIndex] = separator
        return separator
    }

    /**
     * Collects the current sizes of all preceding sections, with 0 for absent ones, and delegates
     * the offset arithmetic. For example, inserting into section 3 when sections 0 and 2 hold two
     * models each and section 1 holds none passes [2, 0, 2].
     */
    private fun computeInsertIndex(
        currentSectionIndex: Int,
        size: Int,
    ): Int {
        val sectionsSize = (0 until currentSectionIndex).map { sections[it]?.size ?: 0 }
        return homeFeedInsertIndex(currentSectionIndex, size, sectionsSize)
    }

    /**
     * More clicks log only the section type, while CTA clicks also include the variant.
     */
    private fun logMoreClick(sectionPath: String) {
        reportSlotLog(sectionPath, ::buildSlotLog)
    }

    private fun logCtaClick(sectionPath: String) {
        reportSlotLog(sectionPath, ::buildSectionLog)
    }

    private fun logCellClick(sectionPath: String, cell: Model, cellIndex: Int) {
        reportSlotLog(sectionPath) { buildCellLog(cell, cellIndex, it) }
    }

    private fun logContainerClick(sectionPath: String, container: Model) {
        reportSlotLog(sectionPath) { buildContainerLog(container, it) }
    }

    private fun logEventTabShown(sectionPath: String, levelIndex: Int, tabIndex: Int) {
        reportSlotLog(sectionPath) { buildTabLog(levelIndex, tabIndex, it) }
    }

    /**
     * Logs nothing when the path has no section state or the builder returns null.
     */
    private fun reportSlotLog(sectionPath: String, build: (SectionState) -> HomeSectionUbl.Log?) {
        getSectionFromList(sectionPath)?.let {
            build(it)?.let { log -> EventTracker.trackSectionLog(log) }
        }
    }

    private fun logCarouselClick(
        sectionPath: String,
        cardIndex: Int,
        event: HospitalCarouselEvent,
    ) {
        reportSlotLog(sectionPath) { buildCarouselLog(event, cardIndex, it) }
    }

    /**
     * tab is null when the level or tab is missing or is not an EventTab, and the log is still
     * requested with a null tab id.
     */
    private fun buildTabLog(
        levelIndex: Int,
        tabIndex: Int,
        slot: SectionState,
    ): HomeSectionUbl.Log? {
        val tab = (slot.levels.getOrNull(levelIndex)?.node?.tabs?.getOrNull(tabIndex) as? EventTab)
        return HomeSectionUbl.eventTabLog(
            slot.type,
            buildVariant(slot),
            tab?.tabId,
            tabIndex,
        )
    }

    /**
     * Changes the selected tab of one level and reloads the deeper levels. It returns early for an
     * unknown section, a missing level, a reselected tab or an out-of-range index. For example,
     * with levels [L0, L1, L2], picking a tab on level 1 keeps [L0, L1'] and shows [L0, L1', L2]
     * as Reloading. The new tab's nextPath is then resolved and appended, or [L0, L1'] is resolved
     * directly when there is no next path.
     */
    fun selectTab(sectionPath: String, levelIndex: Int, tabIndex: Int) {
        val slot = getSectionFromList(sectionPath) ?: return
        val currentLevel = slot.levels.getOrNull(levelIndex) ?: return
        if (currentLevel.selectedIndex == tabIndex) return
        if (tabIndex < 0 || tabIndex >= currentLevel.node.tabs.size) return
        val launcherTab = currentLevel.node.tabs[tabIndex]
        // 하이리뷰 런처 탭은 다음 단계의 병원명이 정해진 뒤 로깅
        val isReviewLauncherTab =
            slot.type == HomeSectionType.HighReview && launcherTab is LauncherTab
        if (!isReviewLauncherTab) {
            trackTabSelect(slot, launcherTab, tabIndex, null)
        }
        val newLevel = currentLevel.copy(selectedIndex = tabIndex)
        // Levels below the changed one are dropped because they were derived from the old
        // selection.
        val removedList = slot.levels.take(levelIndex + 1).toMutableList()
        removedList[levelIndex] = newLevel
        // The displayed levels are preferred when they reach levelIndex, so the deeper levels stay
        // visible while the next ones load.
        val shownLevels = slot.model.state.getLevelsOrEmpty().takeIf { it.size > levelIndex } ?: slot.levels
        val oldList = shownLevels.toMutableList()
        oldList[levelIndex] = newLevel
        slot.levels = removedList
        // An empty nextPath is treated the same as none.
        val query = removedList[levelIndex].nextPath
            ?.takeIf(String::isNotEmpty)
        if (query == null) {
            // A resolve still pending for the old selection must not overwrite the truncated
            // levels.
            slot.job?.cancel()
            applyMetaLevels(slot, removedList)
            slot.model.updateState(MetaSectionUiState.Resolved(removedList))
            if (isReviewLauncherTab) {
                trackTabSelect(slot, launcherTab, tabIndex, null)
            }
            return
        }

        slot.model.updateState(MetaSectionUiState.Reloading(oldList))
        // For a high-review launcher tab, the tab log waits for resolution and takes the hospital
        // name from the level right below. The name is null when that level is missing or
        // resolution produced nothing.
        val onLoaded: ((List<MetaSectionLevel>) -> Unit)? = if (isReviewLauncherTab) {
            { levels ->
                trackTabSelect(slot, launcherTab, tabIndex, hospitalNameOf(levels.getOrNull(levelIndex + 1)))
            }
        } else {
            null
        }
        resolveSection(
            section = slot,
            query = query,
            current = removedList,
            keepVisible = true,
            onLoaded = onLoaded,
        )
    }

    /**
     * Acts only on event tabs. The level and section state are captured now and passed to
     * selectEventTab through the callback given to requestEventTabApply.
     */
    private fun clickEventTab(sectionPath: String, levelIndex: Int, tabIndex: Int) {
        val slot = getSectionFromList(sectionPath) ?: return
        val level = slot.levels.getOrNull(levelIndex) ?: return
        val tab = level.node.tabs.getOrNull(tabIndex) as? EventTab ?: return
        requestEventTabApply(tab, { selectEventTab(tab, level, slot, tabIndex, levelIndex) })
    }

    /**
     * Replaces the tab with its applied copy in that level, stores the new levels, reapplies
     * impressions and shows them as Resolved. It then logs the apply when isApplied is true, or
     * shows a failure toast otherwise.
     */
    private fun selectEventTab(
        tab: EventTab,
        level: MetaSectionLevel,
        slot: SectionState,
        tabIndex: Int,
        levelIndex: Int,
    ) {
        val applied = tab.applied()
        val list = level.node.tabs.toMutableList().apply { set(tabIndex, applied) }
        val levels =
            slot.levels.toMutableList().also {
                it[levelIndex] = level.copy(
                    node = level.node.copy(tabs = list),
                )
            }
        slot.levels = levels
        applyMetaLevels(slot = slot, levels = levels)
        slot.model.updateState(MetaSectionUiState.Resolved(levels))
        if (applied.isApplied) {
            HomeSectionUbl.eventTabAppliedLog(
                slot.type,
                buildVariant(slot),
                applied.tabId,
                tabIndex,
            )?.let { EventTracker.trackSectionAction(it) }
        } else {
            showToast(Global.getContext().getString(R.string.event_tab_apply_failed))
        }
    }

    /**
     * Only high-hospital sections log carousel impressions, and nothing is logged when no
     * impression is defined for the type and variant. The position sent is 1-based, so card index
     * 0 is logged as 1.
     */
    private fun trackCarouselImpression(
        sectionPath: String,
        cardIndex: Int,
        event: HospitalCarouselEvent,
    ) {
        val slot = getSectionFromList(sectionPath) ?: return
        val impression = HomeSectionUbl.impression(
            slot.type,
            buildVariant(slot),
            HomeSectionUbl.ImpressionTarget.CAROUSEL,
            null,
        ) ?: return
        if (slot.type == HomeSectionType.HighHospital) {
            ImpressionLogger.getInstance().log(
                ImpressionItem(
                    null,
                    "event_impression",
                    "event",
                    event.id.toString(),
                    impression.name,
                    cardIndex + 1,
                    null,
                    UblNavigation.MAIN_HOME.withParams(mapOf("category_tab" to "추천")),
                ),
            )
        }
    }

    /**
     * Null unless the level's container is a HomeHospitalContainer.
     */
    private fun hospitalNameOf(level: MetaSectionLevel?): String? {
        return (level?.node?.container as? HomeHospitalContainer)?.hospitalName
    }

    /**
     * Maps the tab class to a tab kind and does not log any other model type. The title is sent
     * only when the tab implements TitleGettable2.
     */
    private fun trackTabSelect(
        slot: SectionState,
        tab: Model,
        tabIndex: Int,
        hospitalName: String?,
    ) {
        val kind = when (tab) {
            is LauncherTab -> HomeSectionUbl.TabKind.LAUNCHER
            is SectionTab -> HomeSectionUbl.TabKind.BUBBLE
            is SwitchTab -> HomeSectionUbl.TabKind.SWITCH
            is EventTab -> HomeSectionUbl.TabKind.EVENT
            else -> return
        }
        HomeSectionUbl.tabLog(
            slot.type,
            kind,
            (tab as? TitleGettable2)?.GetTitle(),
            tabIndex,
            hospitalName,
        )?.let { EventTracker.trackSectionLog(it) }
    }

    /**
     * A voucher container is logged only when it has a discount. Any other container type logs
     * nothing.
     */
    private fun buildContainerLog(
        model: Model,
        slot: SectionState,
    ): HomeSectionUbl.Log? {
        return when (model) {
            is HomeHospitalContainer ->
                HomeSectionUbl.containerLog(slot.type, model.hospitalName)

            is DiscountVoucherTotalDiscountPrice ->
                HomeSectionUbl.containerLog(slot.type, null)
                    .takeIf { model.hasDiscount }

            else -> null
        }
    }

    /**
     * Picks the identifier per cell type: event id, review or talk id, hospital name or keyword.
     * Keyword cells also carry the rank status and the title from findEventTitle.
     */
    private fun buildCellLog(
        model: Model,
        cellIndex: Int,
        slot: SectionState,
    ): HomeSectionUbl.Log? {
        return when (model) {
            is Event ->
                HomeSectionUbl.cellLog(
                    slot.type,
                    HomeSectionUbl.CellKind.EVENT,
                    model.eventId,
                    cellIndex,
                )

            is ReviewSquare ->
                HomeSectionUbl.cellLog(
                    slot.type,
                    HomeSectionUbl.CellKind.REVIEW,
                    model.id,
                    cellIndex,
                )

            is Talk ->
                HomeSectionUbl.cellLog(
                    slot.type,
                    HomeSectionUbl.CellKind.TALK,
                    model.id,
                    cellIndex,
                )

            is Hospital ->
                HomeSectionUbl.cellLog(
                    slot.type,
                    HomeSectionUbl.CellKind.HOSPITAL,
                    model.name,
                    cellIndex,
                )

            is SearchRankingKeyword ->
                HomeSectionUbl.cellLog(
                    slot.type,
                    HomeSectionUbl.CellKind.KEYWORD,
                    model.keyword,
                    cellIndex,
                    model.rankStatus,
                    findEventTitle(slot.levels),
                )

            else -> null
        }
    }

    private fun buildCarouselLog(
        event: HospitalCarouselEvent,
        cardIndex: Int,
        slot: SectionState,
    ): HomeSectionUbl.Log? {
        return HomeSectionUbl.carouselClickLog(
            slot.type,
            event.id.toString(),
            cardIndex,
        )
    }

    private fun buildSlotLog(slot: SectionState): HomeSectionUbl.Log? {
        return HomeSectionUbl.moreClickLog(slot.type)
    }

    private fun buildSectionLog(slot: SectionState): HomeSectionUbl.Log? {
        return HomeSectionUbl.ctaClickLog(slot.type, buildVariant(slot))
    }

    /**
     * Walks the levels from the deepest upward to the first one that has tabs and no event tab,
     * and returns the title of its selected tab. For example, [L0 with event tabs, L1 with section
     * tabs and tab 2 selected] gives L1's tab 2 title. The result is null if no such level exists,
     * or if the selected index is out of range or the tab has no title.
     */
    private fun findEventTitle(levels: List<MetaSectionLevel>): String? {
        val eventList =
            levels.asReversed()
                .firstOrNull {
                    val list = it.node.tabs
                    list.isNotEmpty() && list.none { model -> model is EventTab }
                }
                ?.let { level ->
                    level.node.tabs.getOrNull(level.selectedIndex) as? TitleGettable2
                }?.GetTitle()
        return eventList
    }

    /**
     * Computes the variant from the given levels rather than the stored ones, because callers pass
     * levels that are about to become current. For each level, it adds the search parameter to
     * event-tab schemes when the variant defines one, and registers event-tab and
     * hospital-container impressions. Only the last level's items get carousel impressions.
     */
    private fun applyMetaLevels(slot: SectionState, levels: List<MetaSectionLevel>) {
        val variant = HomeSectionUbl.Variant.of(
            slot.type,
            levels.firstOrNull()?.node?.cta?.type,
        )
        val eventTitle = findEventTitle(levels)
        val eventTabSearch = HomeSectionUbl.eventTabSearchParam(slot.type, variant)
        levels.forEach { level ->
            level.node.tabs.filterIsInstance<EventTab>().apply {
                if (eventTabSearch != null) {
                    forEach { eventTab ->
                        eventTab.scheme =
                            eventTab.scheme?.let { HomeSectionUbl.appendToScheme(it, eventTabSearch) }
                    }
                }
            }
                .also { sendImpressions(it, buildImpression(slot, variant, eventTitle, HomeSectionUbl.ImpressionTarget.EVENT_TAB)) }

            (level.node.container as? HomeHospitalContainer)?.let { container ->
                val isContainerType =
                    HomeHospitalContainer.ModelType.from(container.type) == HomeHospitalContainer.ModelType.CONTAINER
                // Only containers of model type CONTAINER get a named impression. Others receive
                // null and so fall back to force-send in sendImpressions.
                listOf(container)
                    .also {
                        sendImpressions(
                            models = it,
                            impression =
                                buildImpression(
                                    slot,
                                    variant,
                                    eventTitle,
                                    HomeSectionUbl.ImpressionTarget.CONTAINER,
                                ).takeIf { isContainerType },
                        )
                    }
            }
        }
        sendImpressions(
            models = levels.lastOrNull()?.node?.items.orEmpty(),
            impression = buildImpression(
                slot,
                variant,
                eventTitle,
                HomeSectionUbl.ImpressionTarget.CAROUSEL,
            ),
        )
    }

    private fun buildImpression(
        slot: SectionState,
        variant: HomeSectionUbl.Variant,
        eventTitle: String?,
        target: HomeSectionUbl.ImpressionTarget,
    ): HomeSectionUbl.Impression? {
        return HomeSectionUbl.impression(
            slot.type,
            variant,
            target,
            eventTitle,
        )
    }

    /**
     * Works only on models that implement ImpressionTrackable and does nothing if there are none.
     * With an impression, existing contexts are cleared and the models are injected under the
     * impression name with counter indexes. Without one, every model is marked to force-send.
     */
    private fun sendImpressions(
        models: List<Model>,
        impression: HomeSectionUbl.Impression?,
    ) {
        val impressionModels = models
            .filter { it is ImpressionTrackable }
            .takeIf(List<Model>::isNotEmpty)
            ?: return

        if (impression != null) {
            impressionModels.forEach { model ->
                model.ublImpression = null
            }
            // Serialized once, so every injected model receives the same extras string.
            val extras = impression.extras?.let { JSONObject(it).toString() }
            ImpressionTracker.inject(
                impressionModels,
                ImpressionInjectionConfig(
                    strategy = SectionStrategy.Named(impression.name),
                    indexStrategy = IndexStrategy.CounterIndexStrategy,
                    ubl = UblNavigation.MAIN_HOME.withParams(mapOf("category_tab" to "추천")),
                    extraProvider = extras?.let { json -> { _: ImpressionTrackable -> json } },
                ),
            )
            return
        }

        impressionModels.forEach { model ->
            model.ublImpression = UblImpressionContext(
                forceSend = true,
            )
        }
    }

    /**
     * Known request paths. isPaging marks the path whose responses carry pagination and whose
     * next-page URLs are matched by prefix.
     */
    private enum class ApiKeys(val path: String, val isPaging: Boolean) {
        Banner("/v2/home/banners?type=recommendations", false),
        Recent("/v2/users/me/categories/recent", false),
        Feed("/v2/home/recommendations/contents", true),
        Benefits("/v2/users/me/benefits", false),
        Default("", false),
        ;

        companion object {
            /**
             * Exact match only, so a next-page URL with a query returns null here.
             */
            fun fromPath(path: String): ApiKeys? {
                return entries.firstOrNull { it.path == path }
            }
        }
    }

    override val impressionConfig: ImpressionInjectionConfig get() = defaultSpec

    /**
     * Does nothing, including not running completeHandler, when there is no next link. The fetched
     * page is applied only if no reload happened meanwhile and the URL maps to a section.
     * completeHandler runs in both cases unless the job is cancelled.
     */
    override fun loadNextPage(completeHandler: Runnable?) {
        val apiUrl = nextPageLink ?: return
        val requestVersion = version
        val job = viewModelScope.launch {
            val list = fetchApi(apiUrl).toMutableList()
            val index = indexOfSection(apiUrl)
            if (requestVersion == version && index >= 0) {
                applyPage(index, apiUrl, list)
            }
            completeHandler?.run()
        }
        jobs.add(job)
    }

    /**
     * failureHandler is not used here. The meta fetch runs only when the list holds no items.
     */
    override fun initDataListIfEmpty(failureHandler: (() -> Unit)?) {
        if (items.isEmpty()) {
            fetchMetaApi()
        }
    }

    /**
     * The order matters: version++ before the fetch, so pages already in flight are discarded;
     * onMetaLoaded before buildSections, so a refresh clears the old list before the new
     * placeholders are appended; and the footer after those placeholders. Then every section
     * starts loading in parallel.
     */
    fun fetchMetaApi(
        startHandler: Runnable? = null,
        endHandler: Runnable? = null,
        onMetaLoaded: Runnable? = null,
    ) {
        startHandler?.run()
        version++
        jobs.forEach { it.cancel() }
        jobs.clear()
        // Section resolves are tracked in SectionState, not in jobs, so they are cancelled
        // separately.
        sectionMap.values.forEach { it.job?.cancel() }
        val job = viewModelScope.launch {
            val paths = homeRenewalMetaUseCase(hackleVariation)
                .takeIf { it.isNotEmpty() }
            // If the meta is empty, onMetaLoaded and buildSections are skipped and the current list
            // is kept as it is.
            if (paths != null) {
                sectionPaths = paths.toMutableList()
                onMetaLoaded?.run()
                buildSections()
            } else {
                endHandler?.run()
                return@launch
            }
            endHandler?.run()
            addModel(Footer())
            // Component paths resolve from their root path. Every other path is fetched in its own
            // job, and because applyPage computes the offset from sections, these pages can finish
            // in any order.
            sectionPaths.forEachIndexed { index, apiUrl ->
                sectionMap[apiUrl]?.let {
                    resolveSection(it, it.rootPath)
                } ?: run {
                    val apiJob = viewModelScope.launch {
                        applyPage(index, apiUrl, fetchApi(apiUrl))
                    }
                    jobs.add(apiJob)
                }
            }
        }
        jobs.add(job)
    }

    /**
     * Clears paging links and runs onRefresh before refetching. The wrapped handlers reset refresh
     * and paging state, and onMetaLoaded clears the old list and section sizes only once a
     * non-empty meta has arrived.
     */
    override fun refresh(
        startHandler: Runnable?,
        endHandler: Runnable?,
    ) {
        jobs.forEach { it.cancel() }
        jobs.clear()
        resetNextLink()
        clearPrevLink()
        onRefresh?.invoke()
        fetchMetaApi(
            startHandler = { onRefreshStart(startHandler) },
            endHandler = { onRefreshEnd(endHandler) },
            onMetaLoaded = { clearSections() },
        )
    }

    /**
     * Version tracking is delegated entirely to refreshState.
     */
    override fun setVersion(version: Int) {
        refreshState.setVersion(version)
    }

    override fun refreshIfNewer(
        version: Int,
        doRefresh: () -> Unit,
    ) {
        refreshState.refreshIfNewer(version, doRefresh)
    }

    /**
     * A failed request yields an empty list, which makes applyPage add nothing for that section.
     */
    private suspend fun fetchApi(api: String): List<Model> {
        val client = ApiServiceFactory.createApiService(ServerUrlConfig.createClientConfig())
        return when (val result = client.get(api)) {
            is ApiResult.Failure -> emptyList()
            is ApiResult.Success -> parseApiResponse(result.data.toString(), api)
        }
    }

    /**
     * Updates paging and targeting state from the raw response before it is parsed into models.
     * nextPageLink is read only for URLs under the paging path, and a missing link sets it to
     * null, which stops loadNextPage. isTargeted is read only for the exact feed path, so next
     * pages leave it unchanged.
     */
    private suspend fun parseApiResponse(jsonString: String, api: String): List<Model> {
        val pagingPath = ApiKeys.entries.firstOrNull { it.isPaging }?.path
        val jsonObject: JsonObject = JsonParser.parseString(jsonString).asJsonObject
        if (pagingPath != null && api.startsWith(pagingPath)) {
            nextPageLink = try {
                jsonObject.get("pagination").asJsonObject.get("links").asJsonObject.get("next").asString
            } catch (e: Exception) {
                null
            }
        }
        if (api == ApiKeys.Feed.path) {
            isTargeted = try {
                jsonObject.get("is_targeted").asBoolean
            } catch (e: Exception) {
                false
            }
        }
        return parseModels(jsonString)
    }

    /**
     * Dispatches on the top-level "type" field. A missing type, an unknown type or any exception
     * returns an empty list.
     */
    private fun parseModels(jsonString: String): List<Model> {
        try {
            val resultList = mutableListOf<Model>()
            val jsonObject: JsonObject = JsonParser.parseString(jsonString).asJsonObject
            val sectionType: String = jsonObject.getJsonElement("type")?.asString ?: return resultList
            val items = jsonObject.getJsonElement("data")?.asJsonArray

            when (sectionType) {
                "section.table.grid" -> {
                    if (items == null) return resultList
                    val filteredAndCastedList: List<Model> = items.mapNotNull { item ->
                        try {
                            val itemObject: JsonObject = item.asJsonObject
                            if (itemObject.getJsonElement("type")?.asString != "big_banner.cell.feed") {
                                ModelMapper.map(item.asJsonObject)
                            } else {
                                val bigBannerList: List<BigBanner> =
                                    item.asJsonObject.get("items").asJsonArray.map {
                                        GsonUtils.getGson().fromJson(it.toString(), BigBanner::class.java)
                                    }

                                if (bigBannerList.isNotEmpty()) {
                                    SlideBigBanner(bigBannerList).apply {
                                        this.type = item.asJsonObject.get("type").asString
                                    }
                                } else {
                                    null
                                }
                            }
                        } catch (e: Exception) {
                            null
                        }
                    }
                    resultList.addAll(filteredAndCastedList)
                    return resultList
                }

                "section.table.benefit" -> {
                    val missionModel = GsonUtils.getGson().fromJson(jsonString, HomeBenefitsModel::class.java)
                        ?: return emptyList()
                    // 완료되지 않은 미션을 앞으로
                    val (todoList, lastList) = missionModel.missions.partition { !it.isCompleted }
                    return listOf(missionModel.copy(missions = todoList + lastList))
                }

                "section.slide.big" -> {
                    // The whole data array becomes a single slide banner typed with the section
                    // type.
                    if (items == null) return resultList
                    val bigBannerList: MutableList<BigBanner> = mutableListOf()

                    for (item in items) {
                        bigBannerList.add(GsonUtils.getGson().fromJson(item.toString(), BigBanner::class.java))
                    }

                    if (bigBannerList.isNotEmpty()) {
                        SlideBigBanner(bigBannerList).apply {
                            this.type = sectionType
                        }.also(resultList::add)
                    }
                    return resultList
                }

                "section.horizontal.recent_category" -> {
                    val categories = GsonUtils.getGson()
                        .fromJson(jsonString, RecentCategories::class.java)
                    // A recent-category section with no categories contributes no model.
                    if (categories.categories.isNotEmpty()) {
                        resultList.add(categories)
                    }
                    return resultList
                }
            }
            return resultList
        } catch (e: Exception) {
            return emptyList()
        }
    }

    /**
     * Runs as the start handler of the refresh's meta fetch.
     */
    private fun onRefreshStart(startHandler: Runnable?) {
        composeRefreshState.value = false
        resetPaging()
        runCallback(startHandler)
    }

    /**
     * Runs once the meta response is handled, before section pages arrive, and also when the meta
     * was empty. Paging is reset only when the list still has items.
     */
    private fun onRefreshEnd(endHandler: Runnable?) {
        if (items.isNotEmpty()) {
            pageIndex.value = 0
            viewModelScope.launch {
                resetNextLink()
            }
        }
        runCallback(endHandler)
    }

    /**
     * Drops the per-section sizes together with the list, so insert offsets start from zero again.
     */
    private fun clearSections() {
        sections.clear()
        clearList()
    }

    /**
     * Creates a new use case per call and does not report the result.
     */
    fun postRecentSearchKeyword(keyword: String) {
        viewModelScope.launch {
            SaveSearchHistoryUseCase()(keyword)
        }
    }

    /**
     * Refetches the containers of sections whose type asks for it on resume. Each level with a
     * container is refetched with the query that produced it: the root path for level 0, or the
     * previous level's nextPath otherwise. Only that level's container is swapped in.
     */
    fun refreshResumeSections() {
        sectionMap.values.forEach { slot ->
            if (slot.type?.refreshOnResume != true) return@forEach
            slot
                .levels
                .forEachIndexed { levelIndex, level ->
                    if (level.node.container == null) return@forEachIndexed
                    val query =
                        if (levelIndex == 0) slot.rootPath else slot.levels[levelIndex - 1].nextPath
                    if (query.isNullOrEmpty()) return@forEachIndexed
                    viewModelScope.launch {
                        val item = getMetaSectionUseCase.fetch(query) ?: return@launch
                        // Levels are re-read after the fetch, so a level removed by a tab change
                        // in the meantime drops the result, and other levels keep their newer
                        // values.
                        val current = slot.levels.getOrNull(levelIndex) ?: return@launch
                        val applied = slot.levels.toMutableList()
                        applied[levelIndex] = current.copy(
                            node = current.node.copy(container = item.container),
                        )
                        slot.levels = applied
                        applyMetaLevels(slot, applied)
                        slot.model.updateState(MetaSectionUiState.Resolved(applied))
                    }
                }
        }
    }

    /**
     * "complete" or "info" is chosen from isComplete. A successful result is emitted as a bottom
     * sheet, an error is ignored, and showToast is passed for the use case to report messages.
     */
    fun onClickMissionCard(missionId: String, isComplete: Boolean, type: MissionActionType? = null) {
        val launchType = if (isComplete) {
            "complete"
        } else {
            "info"
        }
        viewModelScope.launch {
            val model = missionComposeActionUseCase(missionId, launchType, type, this@RecommendationRenewalViewModel::showToast)
            when (model) {
                is BottomSheetResult.Success -> bottomSheetEvents.emit(model.model)
                is BottomSheetResult.Error -> Unit
            }
        }
    }
}
