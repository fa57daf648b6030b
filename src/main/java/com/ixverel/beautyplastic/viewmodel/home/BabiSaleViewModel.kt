/*
 * Builds and maintains the model list for a sale home screen: a promotion block (main image,
 * time-deal vouchers, regular vouchers, benefit missions) followed by tabbed event sections, the
 * last of which pages through nextLink. getDataList bumps requestVersion and loads promotions and
 * section descriptors concurrently. Each later async result is checked against the version
 * captured at its launch and dropped if a newer load has started. Output goes through
 * rebuildSections, which clears and re-appends the whole list from cached fields; only nextPage
 * appends without a rebuild. Voucher issue results are merged into the cached lists locally,
 * followed by a refetch when errors occur, and mission badges, bottom sheets and refresh signals
 * are exposed as flows.
 */
package com.ixverel.beautyplastic.viewmodel.home

import android.net.Uri
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.core.ModelBinder
import com.pritalix.android.ui.model.BottomSheetContent
import com.pritalix.android.ui.model.BottomSheetModel
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.domain.usecase.BottomSheetResult
import com.ixverel.beautyplastic.domain.usecase.GetIncubatingSectionsUseCase
import com.ixverel.beautyplastic.domain.usecase.GetMissionStatusUseCase
import com.ixverel.beautyplastic.domain.usecase.MissionComposeActionUseCase
import com.ixverel.beautyplastic.domain.usecase.babisale.GetBabiSaleMainImageUseCase
import com.ixverel.beautyplastic.domain.usecase.babisale.GetBabiSaleVouchersUseCase
import com.ixverel.beautyplastic.domain.usecase.babisale.GetBenefitMissionSummaryUseCase
import com.ixverel.beautyplastic.domain.usecase.babisale.GetTimeDealVouchersUseCase
import com.ixverel.beautyplastic.domain.usecase.babisale.IssueDiscountVouchersUseCase
import com.ixverel.beautyplastic.domain.usecase.babisale.IssueDiscountVouchersUseCase.ItemResult
import com.ixverel.beautyplastic.extension.buildAltUrl
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.babisale.BabiSaleMainImageSection
import com.ixverel.beautyplastic.model.content.babisale.BabiSaleMissionSection
import com.ixverel.beautyplastic.model.content.babisale.BabiSaleTimeDealSection
import com.ixverel.beautyplastic.model.content.babisale.BabiSaleVoucher
import com.ixverel.beautyplastic.model.content.babisale.BabiSaleVoucherSection
import com.ixverel.beautyplastic.model.content.babisale.BenefitMission
import com.ixverel.beautyplastic.model.content.babisale.TimeDealVoucher
import com.ixverel.beautyplastic.model.content.etc.Empty
import com.ixverel.beautyplastic.model.content.etc.SectionHeaderBarModel
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.model.content.etc.StickyHeaderContainer
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.event.EventCategory
import com.ixverel.beautyplastic.model.content.incubating.BabiSaleEventCarousel
import com.ixverel.beautyplastic.model.content.incubating.IncubatingSection
import com.ixverel.beautyplastic.model.content.mission.MissionState
import com.ixverel.beautyplastic.model.content.mission.MissionStatus
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.utils.ServerClock
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import impressions.ImpressionInjectionConfig
import network.ApiResult
import network.ApiService
import com.ixverel.beautyplastic.R
import java.net.URLEncoder
import java.util.IdentityHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * ViewModel for the sale tab; categoryTab is used only to build trackingPage, and the mission
 * compose use case and binders fall back to defaults when not passed.
 */
class BabiSaleViewModel(
    categoryTab: String?,
    private val apiService: ApiService,
    internal val getIncubatingSectionsUseCase: GetIncubatingSectionsUseCase,
    private val getMissionStatusUseCase: GetMissionStatusUseCase,
    private val getMainImageUseCase: GetBabiSaleMainImageUseCase,
    private val getTimeDealVouchersUseCase: GetTimeDealVouchersUseCase,
    private val getVouchersUseCase: GetBabiSaleVouchersUseCase,
    private val getBenefitMissionSummaryUseCase: GetBenefitMissionSummaryUseCase,
    private val issueDiscountVouchersUseCase: IssueDiscountVouchersUseCase,
    private val missionComposeActionUseCase: MissionComposeActionUseCase = MissionComposeActionUseCase(),
    customBinders: List<ModelBinder<out Model>> = emptyList(),
) : DataListViewModel(customBinders),
    VersionedRefresher {

    /**
     * The last section from getIncubatingSections, loaded as a paged list; null before the first
     * load finishes or when no sections came back.
     */
    internal var currentSection: SectionState? = null
    /**
     * Incremented by each getDataList call. Launched work copies it first and discards its result
     * if it has changed when the response arrives, so a reload supersedes pending tab switches,
     * pages, and time-deal or voucher refreshes.
     */
    internal var requestVersion: Int = 0
    /**
     * Backs the VersionedRefresher contract; it is separate from requestVersion and the loading
     * code here never reads it.
     */
    private val refreshDelegate = RefreshVersionTracker()
    /**
     * First URL from the main image use case, or null when none came back; cached so
     * rebuildSections can redraw without refetching.
     */
    private var mainImageUrl: String? = null
    /**
     * Cached promotion lists; issue results, expiry filtering and refetches replace these lists
     * before each rebuild.
     */
    private var timeDealVouchers: List<TimeDealVoucher> = emptyList()
    private var vouchers: List<BabiSaleVoucher> = emptyList()
    private var benefitMissions: List<BenefitMission> = emptyList()
    /**
     * Every section except the last, each loaded with a capped event list and shown as a carousel;
     * replaced as a whole on reload and per entry on a tab switch.
     */
    internal var infiniteSections: List<SectionState> = emptyList()

    // 미션 진행 배지: 완료 전 미션 하나의 달성/목표 횟수와 보상 포인트.
    data class MissionBadge(val missionId: Long, val achievedCount: Int, val totalCount: Int, val rewardedPoint: Int) {
        // True for zero or negative points, which is what toMissionBadge produces when
        // rewardedPoint is null.
        val hasNoReward: Boolean get() = rewardedPoint <= 0
    }

    /**
     * Null means no badge: nothing fetched yet, no status returned, or the mission is complete or
     * already at its target.
     */
    private val missionStatusFlow = MutableStateFlow<MissionBadge?>(null)
    val missionBadgeState: StateFlow<MissionBadge?> = missionStatusFlow.asStateFlow()

    /**
     * No replay or buffer, so emit suspends until every subscriber receives the sheet, and a sheet
     * emitted with no subscriber is lost.
     */
    private val bottomSheetFlow = MutableSharedFlow<BottomSheetModel>()
    val bottomSheetEvents: SharedFlow<BottomSheetModel> = bottomSheetFlow

    /**
     * A buffer of one lets the non-suspending tryEmit in showMissionPopup succeed while a
     * collector is busy; a further signal while the buffer is full is dropped.
     */
    internal val sectionRefreshFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val sectionRefreshEvents: SharedFlow<Unit> = sectionRefreshFlow

    /**
     * Both VersionedRefresher calls go straight to refreshDelegate.
     */
    override fun setVersion(version: Int) = refreshDelegate.setVersion(version)
    override fun refreshIfNewer(version: Int, doRefresh: () -> Unit) =
        refreshDelegate.refreshIfNewer(version, doRefresh)

    /**
     * Routes a tab tap by section id: the paged last section reloads its first page, while a
     * carousel section refetches its capped events. An unknown id or a tap on the already selected
     * tab does nothing beyond tracking.
     */
    fun selectSectionTab(sectionId: Long, index: Int) {
        // 탭 변경에 앞서 탭 클릭을 추적한다.
        handleSectionTabSelection(sectionId, index)

        val sectionState = currentSection
        if (sectionState != null && sectionState.getSectionId() == sectionId) {
            selectInfiniteSectionTab(sectionState, index)
            return
        }

        // Carousel path: the section is copied with the new index, its events are fetched, and
        // entries with that id are replaced.
        val infiniteSection = infiniteSections.firstOrNull { it.getSectionId() == sectionId } ?: return
        if (index == infiniteSection.selectedTabIndex) return
        val requestVersion = this.requestVersion
        // Each carousel section gets its own tag from its id, e.g. section 42 uses
        // "babi_sale_curation_tab_42".
        launch(CURATION_TAB_TAG_PREFIX + sectionId) {
            val selectedSection = infiniteSection.copy(selectedTabIndex = index)
            val sectionEvents = fetchCurationEvents(selectedSection)
            // Drop the result if a reload began after the tap, since infiniteSections now belongs
            // to that reload.
            if (requestVersion != this@BabiSaleViewModel.requestVersion) return@launch
            // A failed fetch returns null, so the tab shows no events and the section renders the
            // Empty model.
            val loadedSection = selectedSection.copy(events = sectionEvents ?: emptyList())
            infiniteSections = infiniteSections.map {
                if (it.getSectionId() == sectionId) loadedSection else it
            }
            rebuildSections()
        }
    }

    /** 큐레이션 섹션 "더보기" 클릭을 섹션 타이틀과 함께 추적한다. */
    fun trackMoreClick(sectionTitle: String) {
        EventTracker.instance.trackSectionTabClick(trackingPage, sectionTitle, MORE_LABEL)
    }

    /**
     * Built once at construction from the category tab and shared by every tracking call here.
     */
    private val trackingPage = UblNavigation.MAIN_HOME.snapshot(mapOf("category_tab" to categoryTab))

    /**
     * Loads the next page of the last section from nextLink; with no link left it only runs the
     * callback.
     */
    override fun nextPage(startHandler: Runnable?) {
        val next = this.nextLink
        if (next.isNullOrEmpty()) {
            runCallback(startHandler)
            return
        }

        val requestVersion = this.requestVersion
        launch(INFINITE_EVENTS_TAG) {
            try {
                // Uses the default Direction.ALL, so a failure calls resetPaging; a failed page
                // becomes an empty list and appends nothing.
                val nextEvents = fetchEvents(path = next) ?: emptyList()

                if (requestVersion != this@BabiSaleViewModel.requestVersion) {
                    return@launch
                }

                // Capture the last shown event before appending, so buildEventsWithDividers can
                // place separators between it and the first new event.
                val lastEvent = currentSection?.events?.lastOrNull()
                // Store the grown list so later rebuilds and tracking include every loaded page.
                currentSection = currentSection?.let { it.copy(events = it.events + nextEvents) }

                // Reattaching over the whole list keeps tracking indices continuous: after 20
                // loaded events, a second page of 20 gets indices 21 to 40, counting only Event
                // models.
                currentSection?.let { attachEventTracking(it) }
                // Only the new page is appended instead of a full rebuild, so existing models are
                // not cleared.
                appendData(buildEventsWithDividers(nextEvents, lastEvent).toList())
            } finally {
                // Runs in finally so the callback fires once per call whether the page was stale,
                // failed or was appended.
                runCallback(startHandler)
            }
        }
    }

    /**
     * Starts a full reload. The version is bumped before launching, so any work already in flight
     * sees a mismatch and drops its result.
     */
    override fun getDataList(
        endHandler: Runnable?,
        startHandler: Runnable?,
        startGlobalRelatedHandler: Runnable?,
        finishHandler: Runnable?
    ) {
        val requestVersion = ++this.requestVersion
        launch(SECTIONS_TAG) {
            try {
                // endHandler runs at the start, before any request is made.
                runCallback(endHandler)
                // coroutineScope waits for every async child started by loadDataList, so
                // finishHandler in finally runs only after all section fetches complete or fail.
                coroutineScope {
                    loadDataList(
                        renderHandler = startGlobalRelatedHandler,
                        requestVersion = requestVersion,
                        startHandler = startHandler,
                    )
                }
            } finally {
                runCallback(finishHandler)
            }
        }
    }

    /**
     * Mission status is refetched on every refresh in addition to the base reload.
     */
    override fun refresh(startHandler: Runnable?, endHandler: Runnable?) {
        super.refresh(startHandler, endHandler)
        fetchMissionStatus()
    }

    /** 미션 진행 배지를 조회해 상태에 반영한다. */
    fun fetchMissionStatus() {
        launch(MISSION_STATUS_TAG) {
            // A null status, or one that toMissionBadge rejects, clears the badge.
            missionStatusFlow.value = getMissionStatusUseCase.getMissionStatus(GetMissionStatusUseCase.Placement.BABI_SALE)?.toMissionBadge()
        }
    }

    /** 화면 복귀 시 미션 상태를 다시 받고, 타임특가가 있으면 타임특가만 다시 조회한다. */
    fun onScreenResumed() {
        fetchMissionStatus()
        // With no time deals cached, none are refetched on resume.
        if (timeDealVouchers.isNotEmpty()) refreshTimeDeal()
    }

    /** 배지 탭 시 트래킹 전송 후 보상 정보를 뺀 미션 바텀시트를 띄운다. */
    fun onMissionBadgeTap(text: String) {
        // A tap with no badge is ignored before any tracking is sent.
        val badge = missionStatusFlow.value ?: return
        EventTracker.instance.trackSearch(trackingPage = trackingPage, searchAction = text)
        showMissionPopup(badge.missionId, false)
    }

    /** 미션 팝업 조회 — showBenefit=false면 보상 목록을 비운 바텀시트를 전달한다. 조회 실패 시에는 아무것도 하지 않는다. */
    private fun showMissionPopup(missionId: Long, showBenefit: Boolean = true) {
        launch(MISSION_POPUP_TAG) {
            // onRefresh is handed to the use case; when it fires it only signals
            // sectionRefreshEvents rather than reloading here.
            when (val result = missionComposeActionUseCase.invoke(
                missionId = missionId.toString(),
                type = INFO,
                onRefresh = { sectionRefreshFlow.tryEmit(Unit) },
            )) {
                is BottomSheetResult.Success -> {
                    // With showBenefit off, only ToggleContent items are filtered out and the
                    // other contents keep their order.
                    val sheet = if (showBenefit) result.model
                        else result.model.copy(contents = result.model.contents.filterNot { it is BottomSheetContent.ToggleContent })
                    bottomSheetFlow.emit(sheet)
                }
                is BottomSheetResult.Error -> Unit
            }
        }
    }

    /**
     * Tags each event model with its section's selected tab name, exposed as impression extras.
     */
    override fun defaultConfig(): ImpressionInjectionConfig {
        // IdentityHashMap keys on object identity, so equal event models from different sections
        // keep separate entries and lookups match only the exact instances in the sections.
        val eventCategoryMap = IdentityHashMap<Model, String>()
        (infiniteSections + listOfNotNull(currentSection)).forEach { section ->
            val categoryName = section.getSelectedTabName() ?: return@forEach
            section.events.forEach { event ->
                eventCategoryMap[event] = categoryName
            }
        }
        // The map is filled at call time, so a config built before a tab switch maps the old
        // instances. For example, a selected tab "Eyes" gives {"mid_category":"Eyes"}, and models
        // outside the map give null.
        return ImpressionInjectionConfig(
            extraProvider = { model ->
                eventCategoryMap[model as? Model]?.let {
                    GsonUtils.plainGson.toJson(mapOf("mid_category" to it))
                }
            }
        )
    }

    /**
     * Runs the four promotion fetches concurrently and stores the results after each completes; if
     * one throws, coroutineScope cancels the others and the exception propagates out of the load.
     */
    private suspend fun fetchPromotions() {
        coroutineScope {
            val mainImage = async { getMainImageUseCase.fetchMainImages() }
            val timeDeal = async { getTimeDealVouchersUseCase.fetchTimeDealVouchers() }
            val voucher = async { getVouchersUseCase.fetchVouchers() }
            val mission = async { getBenefitMissionSummaryUseCase.fetchBenefitMissions() }
            // Only the first main image URL is used; an empty list leaves mainImageUrl null, so no
            // image model is built.
            mainImageUrl = mainImage.await().firstOrNull()
            timeDealVouchers = timeDeal.await()
            vouchers = voucher.await()
            benefitMissions = mission.await()
        }
    }

    /**
     * Two-phase load. The section request starts first so it overlaps with promotions; promotions
     * render as soon as they arrive, and the sections follow.
     */
    private suspend fun CoroutineScope.loadDataList(renderHandler: Runnable?, requestVersion: Int, startHandler: Runnable?) {
        val sectionsRequest = async { getIncubatingSectionsUseCase.getIncubatingSections().orEmpty() }
        fetchPromotions()
        // If a newer load started while promotions were in flight, stop before rendering or
        // fetching events.
        if (requestVersion != this@BabiSaleViewModel.requestVersion) {
            return
        }
        // With no promotion content nothing is drawn yet, and renderHandler is never called in
        // that load.
        if (hasAnyContent()) {
            rebuildSections()
            runCallback(renderHandler)
        }

        val sections = sectionsRequest.await()
        // All sections but the last become carousels, fetched in parallel. For example, sections
        // A, B, C give carousels A and B with C as the paged section; a single section gives no
        // carousels; no sections leave currentSection null.
        val curationSections = sections.dropLast(1).map { section ->
            async {
                val sectionState = SectionState(section)
                sectionState.copy(events = fetchCurationEvents(sectionState) ?: emptyList())
            }
        }.awaitAll()
        // The last section is fetched only after the carousel fetches finish, and its fetch resets
        // paging before the request.
        val loadedSection = sections.lastOrNull()?.let { section ->
            val sectionState = SectionState(section)
            sectionState.copy(events = fetchInfiniteEventsFirstPage(sectionState))
        }
        // Second stale check, so a superseded load never writes section state.
        if (requestVersion != this@BabiSaleViewModel.requestVersion) {
            return
        }

        infiniteSections = curationSections
        currentSection = loadedSection
        rebuildSections()
        runCallback(startHandler)
    }

    /**
     * Switches the paged section's tab: old events are cleared in the copy, and paging restarts
     * from page 1.
     */
    private fun selectInfiniteSectionTab(sectionState: SectionState, tabIndex: Int) {
        if (tabIndex == sectionState.selectedTabIndex) return
        val requestVersion = this.requestVersion
        launch(INFINITE_EVENTS_TAG) {
            val selectedSection = sectionState.copy(selectedTabIndex = tabIndex, events = emptyList())
            val events = fetchInfiniteEventsFirstPage(selectedSection)
            // A newer full load wins and the tab change is dropped.
            if (requestVersion != this@BabiSaleViewModel.requestVersion) return@launch
            currentSection = selectedSection.copy(events = events)
            rebuildSections()
        }
    }

    /**
     * Looks the section up across carousel and paged sections; an index beyond the tab list sends
     * nothing.
     */
    private fun handleSectionTabSelection(sectionId: Long, index: Int) {
        val sectionState = (infiniteSections + listOfNotNull(currentSection))
            .firstOrNull { it.getSectionId() == sectionId } ?: return
        // 큐레이션 섹션에서 다른 탭을 눌렀을 때만 추적한다.
        if (sectionState.section.isCurationEvent() && index != sectionState.selectedTabIndex) {
            val newTabName = sectionState.section.tab?.tabItems?.getOrNull(index)?.text ?: return
            val sectionTitle = sectionState.section.header?.title
            EventTracker.instance.trackSectionTabClick(trackingPage = trackingPage, sectionTitle = sectionTitle, tabName = newTabName)
        }
    }

    /**
     * Resets paging, then requests page 1 with the selected tab's params, e.g. category 5 and
     * service "x" give category_id=5, service=x, page=1. A failure yields an empty list.
     */
    internal suspend fun fetchInfiniteEventsFirstPage(sectionState: SectionState): List<Model> {
        resetPaging()
        val path = buildEventsPath(sectionState.getSectionId())
        val params = buildCurationParams(sectionState.getSelectedTabParams()) + ("page" to 1)
        return fetchEvents(path = path, params = params) ?: emptyList()
    }

    /**
     * Uses Direction.NONE and trims to the section's item size or 20; e.g. 35 events with no
     * itemSize keep the first 20. A failure returns null.
     */
    internal suspend fun fetchCurationEvents(sectionState: SectionState): List<Model>? {
        val path = buildEventsPath(sectionState.getSectionId())
        val params = buildCurationParams(sectionState.getSelectedTabParams())
        return fetchEvents(path = path, params = params, direction = Direction.NONE)
            ?.take(sectionState.section.item?.itemSize ?: DEFAULT_PAGE_SIZE)
    }

    private fun buildEventsPath(sectionId: Long): String {
        return "/v2/incubating/sections/$sectionId/events"
    }

    /**
     * Only non-null tab params are included; a missing tab or params gives an empty map, so no
     * query params are sent.
     */
    private fun buildCurationParams(itemParams: IncubatingSection.TabParams?): Map<String, Any> {
        return buildMap {
            itemParams?.categoryId?.let { put("category_id", it) }
            itemParams?.service?.let { put("service", it) }
        }
    }

    /**
     * Wraps apiService.get. Failures are reported to NetworkErrorHandler and return null, and only
     * Direction.ALL requests reset paging on failure, so a failed carousel fetch leaves the paged
     * section's state alone.
     */
    private suspend fun fetchEvents(
        path: String,
        params: Map<String, Any>? = null,
        direction: Direction = Direction.ALL,
    ): List<Model>? {
        return when (val result = apiService.get(path, params)) {
            is ApiResult.Failure -> {
                if (direction == Direction.ALL) resetPaging()
                NetworkErrorHandler.handleError(result.code, result.throwable?.message ?: "")
                null
            }
            is ApiResult.Success -> parseDataList(result.data as String, direction).filterNotNull()
        }
    }

    /**
     * True if any promotion source has data; decides whether loadDataList draws the promotion
     * block before the sections load.
     */
    internal fun hasAnyContent(): Boolean {
        return mainImageUrl != null
            || timeDealVouchers.isNotEmpty()
            || vouchers.isNotEmpty()
            || benefitMissions.isNotEmpty()
    }

    /**
     * A single section model holds every time deal; its callbacks issue through a hidden download
     * and refetch the deals.
     */
    private fun createTimeDealItems(): List<Model> {
        if (timeDealVouchers.isEmpty()) return emptyList()
        return listOf(
            BabiSaleTimeDealSection(vouchers = timeDealVouchers).apply {
                onIssueClick = { voucher -> hiddenDownloadTimeDeal(voucher) }
                onOpenReached = { refreshTimeDeal() }
            }
        )
    }

    private fun createVoucherItems(): List<Model> {
        if (vouchers.isEmpty()) return emptyList()
        return listOf(
            BabiSaleVoucherSection(vouchers = vouchers, hasTopDivider = timeDealVouchers.isNotEmpty()).apply {
                onIssueClick = { voucher ->
                    trackAndDownloadVoucher(voucher)
                }
            }
        )
    }

    /** 쿠폰 다운로드 클릭을 추적한 뒤 발급을 요청한다. */
    private fun trackAndDownloadVoucher(voucher: BabiSaleVoucher) {
        EventTracker.instance.trackVoucher(
            trackingPage = trackingPage,
            eventAction = getStringResource(R.string.album_tab_kidscue_download),
            eventId = voucher.discountVoucherId,
        )
        issue(listOf(voucher.discountVoucherId), IssueDiscountVouchersUseCase.IssueType.DOWNLOAD, false)
    }

    private fun createBenefitMissionSection(): List<Model> {
        if (benefitMissions.isEmpty()) return emptyList()
        return listOf(BabiSaleMissionSection(
                missions = benefitMissions,
                hasTopDivider = timeDealVouchers.isNotEmpty() && vouchers.isEmpty(),
            ).apply {
                // Tracks the tap, then opens the mission sheet with benefits shown.
                onMissionClick = { mission ->
                    EventTracker.instance.trackBenefitMission(
                        trackingPage = trackingPage,
                        missionName = getStringResource(R.string.club_eventmission_title),
                        eventLabel = mission.name,
                        point = mission.totalPoint,
                    )
                    showMissionPopup(mission.missionId)
                }
            }
        )
    }

    /**
     * Time-deal taps are tracked with two string resources joined without a separator, then issued
     * as HIDDEN_DOWNLOAD; the deals are refetched when the request fails or any item errors.
     */
    private fun hiddenDownloadTimeDeal(voucher: TimeDealVoucher) {
        EventTracker.instance.trackVoucher(
            trackingPage = trackingPage,
            eventAction = getStringResource(R.string.album_timeline_hide) + getStringResource(R.string.album_timeline_download),
            eventId = voucher.discountVoucherId,
        )
        issue(
            discountVoucherIds = listOf(voucher.discountVoucherId),
            issueType = IssueDiscountVouchersUseCase.IssueType.HIDDEN_DOWNLOAD,
            refreshTimeDealsOnSuccess = true,
        )
    }

    /**
     * Does nothing for an empty id list. refreshTimeDealsOnSuccess also tells handleIssueResults
     * whether the ids are time deals. The tag joins the ids, e.g. ["a","b"] gives
     * "babi_sale_issue_a,b".
     */
    private fun issue(
        discountVoucherIds: List<String>,
        issueType: IssueDiscountVouchersUseCase.IssueType,
        refreshTimeDealsOnSuccess: Boolean,
    ) {
        if (discountVoucherIds.isEmpty()) return
        val tag = ISSUE_TAG_PREFIX + discountVoucherIds.joinToString(",")
        launch(tag) {
            // 타임특가는 요청 실패나 개별 발급 오류가 있으면 다시 조회한다.
            val shouldRefresh = when (val outcome = issueDiscountVouchersUseCase.issueVouchers(discountVoucherIds, issueType)) {
                is IssueDiscountVouchersUseCase.Outcome.Failure -> {
                    // On whole-request failure, a generic error toast is shown and true is
                    // returned, so time deals get refetched.
                    showToast(getStringResource(R.string.error_unknown))
                    true
                }
                is IssueDiscountVouchersUseCase.Outcome.Success -> {
                    handleIssueResults(outcome.results, refreshTimeDealsOnSuccess)
                    // After a successful request, refetch only if some item failed.
                    outcome.results.any { it is ItemResult.Error }
                }
            }
            if (refreshTimeDealsOnSuccess && shouldRefresh) {
                refreshTimeDeal()
            }
        }
    }

    /**
     * Merges results into the cached list, shows one toast and redraws. Any success shows the
     * success toast even when other items failed; otherwise the first error's message is shown.
     */
    private fun handleIssueResults(
        results: List<ItemResult>,
        isTimeDeal: Boolean,
    ) {
        val successItems = results.filterIsInstance<ItemResult.Success>()
        val errorItems = results.filterIsInstance<ItemResult.Error>()
        if (isTimeDeal) {
            applyTimeDealIssueResults(successItems, errorItems)
        } else {
            applyVoucherIssueResults(successItems)
        }
        if (successItems.isNotEmpty()) {
            showToast(getStringResource(R.string.voucher_download_complete))
        } else {
            errorItems.firstOrNull()?.let { showToast(getIssueErrorMessage(it, isTimeDeal)) }
        }
        // Redraw even with no successes, so time deals changed by error codes appear.
        rebuildSections()
        // Regular vouchers are refetched here on item errors; time deals are refetched in issue()
        // instead.
        if (!isTimeDeal && errorItems.isNotEmpty()) {
            refreshVouchers()
        }
    }

    /**
     * On success, the voucher becomes ISSUED with the returned issued id, keeping old dates when
     * the result has none. On error, EXHAUSTED closes it, NOT_LIVE removes it, ISSUED marks it
     * issued without an id, and other codes leave it unchanged.
     */
    private fun applyTimeDealIssueResults(
        successItems: List<ItemResult.Success>,
        errorItems: List<ItemResult.Error>,
    ) {
        val successByVoucherId = successItems.associateBy { it.discountVoucherId }
        val errorByVoucherId = errorItems.associateBy { it.discountVoucherId }
        // For example, deals a, b, c with a succeeding and c failing NOT_LIVE give a ISSUED, b
        // unchanged and c gone, then DISPLAY_ORDER sorting.
        timeDealVouchers = timeDealVouchers
            .mapNotNull { voucher ->
                when {
                    successByVoucherId[voucher.discountVoucherId] != null -> {
                        val result = successByVoucherId.getValue(voucher.discountVoucherId)
                        voucher.copy(
                            discountVoucherIssuedId = result.discountVoucherIssuedId,
                            state = TimeDealVoucher.State.ISSUED,
                            issuedAt = result.issuedAt ?: voucher.issuedAt,
                            expiryAt = result.expiryAt ?: voucher.expiryAt,
                        )
                    }
                    else -> when (errorByVoucherId[voucher.discountVoucherId]?.code) {
                        IssueDiscountVouchersUseCase.IssueErrorCode.EXHAUSTED -> voucher.copy(state = TimeDealVoucher.State.CLOSED)
                        IssueDiscountVouchersUseCase.IssueErrorCode.NOT_LIVE -> null
                        IssueDiscountVouchersUseCase.IssueErrorCode.ISSUED -> voucher.copy(state = TimeDealVoucher.State.ISSUED)
                        else -> voucher
                    }
                }
            }
            .sortedWith(TimeDealVoucher.DISPLAY_ORDER)
    }

    /**
     * Only successes change regular vouchers; failed ones stay as they were until refreshVouchers
     * replaces the list.
     */
    private fun applyVoucherIssueResults(successItems: List<ItemResult.Success>) {
        if (successItems.isEmpty()) return
        val successByVoucherId = successItems.associateBy { it.discountVoucherId }
        vouchers = vouchers
            .map { voucher ->
                successByVoucherId[voucher.discountVoucherId]?.let { result ->
                    voucher.copy(
                        discountVoucherIssuedId = result.discountVoucherIssuedId,
                        issuedAt = result.issuedAt ?: voucher.issuedAt,
                        expiryAt = result.expiryAt ?: voucher.expiryAt,
                    )
                } ?: voucher
            }
            .sortedWith(BabiSaleVoucher.DISPLAY_ORDER)
    }

    /**
     * Regular vouchers always show the server message; time deals replace the EXHAUSTED and
     * NOT_LIVE messages with local strings.
     */
    private fun getIssueErrorMessage(error: ItemResult.Error, isTimeDeal: Boolean): String {
        return if (!isTimeDeal) {
            error.message
        } else {
            when (error.code) {
                IssueDiscountVouchersUseCase.IssueErrorCode.EXHAUSTED -> getStringResource(R.string.discount_voucher_exhausted_live)
                IssueDiscountVouchersUseCase.IssueErrorCode.NOT_LIVE -> getStringResource(R.string.discount_voucher_not_live)
                else -> error.message
            }
        }
    }

    /**
     * Reads strings from the Global instance rather than from a passed context.
     */
    private fun getStringResource(resId: Int): String {
        return Global.getInstance().getString(resId)
    }

    /**
     * A missing missionId or totalCount gives no badge, while missing achievedCount and
     * rewardedPoint count as 0. For example, id 7 with total 5 and no achieved count gives a
     * 0-of-5 badge, and 5 of 5 gives null even when the state is not COMPLETE.
     */
    private fun MissionStatus.toMissionBadge(): MissionBadge? {
        val missionId = missionId ?: return null
        val totalCount = totalCount ?: return null
        val achievedCount = achievedCount ?: 0
        // 완료했거나 목표를 채운 미션은 배지를 띄우지 않는다.
        if (state == MissionState.COMPLETE || achievedCount >= totalCount) return null
        return MissionBadge(missionId, achievedCount, totalCount, rewardedPoint ?: 0)
    }

    /**
     * Refetches only time deals and redraws; if a reload starts meanwhile, the result is stale and
     * is dropped.
     */
    private fun refreshTimeDeal() {
        val requestVersion = this.requestVersion
        launch(TIME_DEAL_TAG) {
            val deals = getTimeDealVouchersUseCase.fetchTimeDealVouchers()
            if (requestVersion != this@BabiSaleViewModel.requestVersion) return@launch
            timeDealVouchers = deals
            rebuildSections()
        }
    }

    /**
     * Same pattern for regular vouchers.
     */
    private fun refreshVouchers() {
        val requestVersion = this.requestVersion
        launch(VOUCHER_TAG) {
            val loadedVouchers = getVouchersUseCase.fetchVouchers()
            if (requestVersion != this@BabiSaleViewModel.requestVersion) return@launch
            vouchers = loadedVouchers
            rebuildSections()
        }
    }

    /**
     * Rebuilds from cached fields in a fixed order: main image, time deals, vouchers, missions,
     * promotion separator, each carousel with its divider, then the paged section. Pages loaded by
     * nextPage survive a rebuild because they are kept in currentSection.events.
     */
    internal fun rebuildSections() {
        // Runs first so expired deals never reach createTimeDealItems; it also schedules a new
        // expiry rebuild on every rebuild.
        removeExpiredTimeDeals()

        val models = mutableListOf<Model>()
        mainImageUrl?.let { models.add(BabiSaleMainImageSection(imageUrl = it)) }
        models.addAll(createTimeDealItems())
        models.addAll(createVoucherItems())
        models.addAll(createBenefitMissionSection())
        createPromotionBottomSeparator()?.let { models.add(it) }
        for (section in infiniteSections) {
            models.addAll(buildSectionWithDivider(section))
        }
        currentSection?.let { section -> models.addAll(buildCurationSectionModels(section)) }
        clearList()
        appendData(models.toList())
    }

    /**
     * Issued vouchers stay regardless of issueEndDatetime. A missing issueEndDatetime counts as never ending. A voucher
     * whose issueEndDatetime equals the current time is dropped. For example, at now=1000 with end times 900,
     * 1500 and 3000, the 900 voucher is removed and a rebuild is scheduled 500 later. That rebuild
     * then schedules for 3000.
     */
    private fun removeExpiredTimeDeals() {
        val currentTime = ServerClock.getCurrentTime().time
        // End times are taken before filtering and skip issued vouchers, which are never dropped
        // here.
        val endTimes = timeDealVouchers
            .filter { it.state != TimeDealVoucher.State.ISSUED }
            .mapNotNull { it.issueEndDatetime?.time }
        timeDealVouchers = timeDealVouchers.filter { voucher ->
            voucher.state == TimeDealVoucher.State.ISSUED || (voucher.issueEndDatetime?.time ?: Long.MAX_VALUE) > currentTime
        }
        val nextExpiryTime = endTimes
            .filter { it > currentTime }
            .minOrNull()
        // 다음 타임특가가 끝나는 시점에 목록을 다시 구성한다.
        launch(TIME_DEAL_EXPIRY_TAG) {
            // Reached even with no pending expiry and returns at once; the delay is measured from
            // currentTime read above.
            if (nextExpiryTime == null) return@launch
            delay(nextExpiryTime - currentTime)
            rebuildSections()
        }
    }

    /**
     * Models for the paged section: tabs go inside a sticky container with dp spacing, and events
     * are laid out flat with separators rather than in a carousel. An empty event list shows the
     * Empty model.
     */
    private fun buildCurationSectionModels(sectionState: SectionState): List<Model> {
        val section = sectionState.section
        return buildList {
            add(SeparatorLine(separatorHeight = Spacing.SECTION_TOP.height))
            section.header?.let { header ->
                if (header.title.orEmpty().isNotEmpty()) {
                    add(
                        SectionHeaderBarModel(
                            title = header.title.orEmpty(),
                            subText = section.header?.subTitle,
                        )
                    )
                }
            }
            // The elvis branch runs only when there are no tabs, since add returns a non-null
            // Boolean; a plain spacer then takes the tabs' place.
            createSectionTabs(sectionState)?.let { tabs ->
                add(
                    StickyHeaderContainer(
                        tabs,
                        Spacing.HEADER_TO_TAB.height.dp,
                        Spacing.TAB_TO_CONTENTS.height.dp
                    )
                )
            } ?: add(SeparatorLine(separatorHeight = Spacing.TAB_TO_CONTENTS.height))
            // Called in every build, so handlers carry the current tab name.
            attachEventTracking(sectionState)
            if (sectionState.events.isNotEmpty()) {
                addAll(buildEventsWithDividers(sectionState.events))
            } else {
                add(createEmptyModel())
            }
        }
    }

    /**
     * Models for a carousel section: header, optional tab row, then a carousel of the events or
     * the Empty model, framed by top and bottom spacers.
     */
    private fun buildSectionModels(sectionState: SectionState): List<Model> {
        val section = sectionState.section
        return buildList {
            add(SeparatorLine(separatorHeight = Spacing.SECTION_TOP.height))

            section.header?.title?.takeIf { it.isNotEmpty() }?.let { title ->
                val more = section.header?.more
                // The subtitle is wrapped in braces, so "New" becomes "{New}", and an empty
                // subtitle adds none. The more text shows only when a more link exists.
                add(
                    SectionHeaderBarModel(
                        title = title,
                        subText = section.header?.subTitle?.takeIf { it.isNotEmpty() }?.let { "{$it}" },
                        totalCount = if (!more.isNullOrEmpty()) 0 else null,
                    ).apply {
                        // 더보기가 있는 섹션만 이동할 링크를 건다.
                        scheme = more?.takeIf { it.isNotEmpty() }?.let { buildSectionLink(it, sectionState) }
                    }
                )
            }

            createSectionTabs(sectionState)?.let { tabs ->
                add(SeparatorLine(separatorHeight = Spacing.HEADER_TO_TAB.height))
                add(tabs)
            }
            // This contents spacer is added whether or not tabs exist.
            add(SeparatorLine(separatorHeight = Spacing.CURATION_TAB_TO_CONTENTS.height))

            attachEventTracking(sectionState)
            if (sectionState.events.isNotEmpty()) {
                add(BabiSaleEventCarousel(items = sectionState.events))
            } else {
                add(createEmptyModel())
            }
            add(SeparatorLine(separatorHeight = Spacing.SECTION_BOTTOM.height))
        }
    }

    /** 큐레이션 섹션의 각 이벤트에 섹션 타이틀과 선택 탭 이름을 담은 트래킹 핸들러를 붙인다. */
    private fun attachEventTracking(sectionState: SectionState) {
        // Non-curation sections get no handlers. Indices are 1-based and count only Event models:
        // for [Event, other, Event] they are 1 and 2. Each call overwrites the "event_tracking"
        // handler.
        if (!sectionState.section.isCurationEvent()) return
        val sectionTitle = sectionState.section.header?.title
        val selectedTabName = sectionState.getSelectedTabName()
        sectionState.events.filterIsInstance<Event>().forEachIndexed { index, eventData ->
            eventData.handlers["event_tracking"] = { _: Model ->
                EventTracker.instance.trackEvent(
                    trackingPage = trackingPage,
                    sectionTitle = sectionTitle,
                    eventId = eventData.eventIdText,
                    eventIndex = index + 1,
                    categoryName = selectedTabName,
                    eventType = eventData.biddingType,
                    categoryId = eventData.getMainCategoryId()?.firstOrNull(),
                    categoryTypeRaw = eventData.appServiceType.name,
                )
            }
        }
    }

    /** 섹션 모델 뒤에 좌우 여백이 있는 구분선을 붙인다. */
    private fun buildSectionWithDivider(sectionState: SectionState): List<Model> {
        // The closing divider has horizontal margins and the divider color, unlike the spacers
        // inside the section.
        val sectionModels = buildSectionModels(sectionState)
        return sectionModels + SeparatorLine(
            separatorHeight = Spacing.DIVIDER.height,
            startMargin = DIVIDER_HORIZONTAL_PADDING,
            endMargin = DIVIDER_HORIZONTAL_PADDING,
        ).apply { composeSeparatorColor = SemanticColorToken.Divider.default }
    }

    /**
     * prev0 is the model already shown before these events, so the first new event gets separators
     * against it; with null, the first event gets none. Each later event gets
     * buildSeparators(previous, event) placed before it.
     */
    private fun buildEventsWithDividers(
        events: List<Model>,
        prev0: Model? = null,
    ): List<Model> {
        var prev = prev0
        val models = ArrayList<Model>()
        events.forEach { event ->
            val dividers = prev?.let { buildSeparators(it, event) } ?: emptyList()
            models.addAll(dividers + event)
            prev = event
        }
        return models
    }

    /**
     * One tab model per tab item, with only the selected index flagged; with no tabs it returns
     * null and callers skip the tab row. The section id is stored as contentsId.
     */
    private fun createSectionTabs(sectionState: SectionState): SectionTableHorizontal? {
        val tabs = sectionState.section.tab?.tabItems.orEmpty()
        if (tabs.isEmpty()) return null

        val categories = tabs.mapIndexed { index, item ->
            EventCategory().apply {
                // A tab without params gets a null id.
                id = item.params?.categoryId?.toString()
                type = EventCategory.ModelType.HOME_EVENT_CATEGORY.getTypeName()
                name = item.text
                isTabSelected = index == sectionState.selectedTabIndex
            }
        }

        return SectionTableHorizontal(categories).apply {
            type = SectionTableHorizontal.ModelType.SECTION_TAB_HORIZONTAL.type
            contentsId = sectionState.getSectionId().toString()
        }
    }

    private fun createPromotionBottomSeparator(): Model? {
        // Only time deals, vouchers and missions count here, so a main image alone gets no bottom
        // separator.
        if (timeDealVouchers.isEmpty() && vouchers.isEmpty() && benefitMissions.isEmpty()) return null
        return SeparatorLine(separatorHeight = Spacing.PROMOTION_BOTTOM.height).apply {
            composeSeparatorColor = SemanticColorToken.Container.Neutral.bright
        }
    }

    /** 섹션 이벤트가 비었을 때 보여줄 기본 Empty UI. */
    private fun createEmptyModel(): Empty {
        // A new instance is created per call, so each empty section adds its own model.
        return Empty(
            title = Global.getInstance().getString(R.string.popup_home_friend_list),
        ).apply {
            type = Empty.ModelType.DEFAULT.type
            composeIcon = R.drawable.ic_not_rank_size
            composeIconColor = Color(0xFFA3A3AF)
            composeViewHeight = 183.dp
        }
    }

    /**
     * Builds the header link for a "more" target by wrapping a page URL inside an outer URI. If
     * more carries a non-empty url param, more is the outer URI and that url is the page;
     * otherwise SESSION_WEBVIEW_URL is the outer URI and more is the page.
     */
    private fun buildSectionLink(more: String, sectionState: SectionState): String {
        val originUri = Uri.parse(more)
        val targetUrl = originUri.getQueryParameter(QUERY_URL)?.takeIf { it.isNotEmpty() }
        val sourceUri = if (targetUrl != null) {
            originUri
        } else {
            Uri.parse(SESSION_WEBVIEW_URL)
        }
        val resolvedUrl = targetUrl ?: more
        // The outer URI's title param wins, then the section title, then an empty title.
        val resolvedTitle = sourceUri.getQueryParameter(QUERY_TITLE)
            ?: sectionState.section.header?.title.orEmpty()
        val itemParams = sectionState.getSelectedTabParams()
        // A page URL without a scheme has its leading slash removed and goes through buildAltUrl,
        // e.g. "/events/list" becomes "events/list".buildAltUrl().
        val targetUri = Uri.parse(
            if (Uri.parse(resolvedUrl).isRelative) (resolvedUrl.removePrefix("/")).buildAltUrl() else resolvedUrl
        )
        // The page URL gains the section id, the title, and the selected tab's service and
        // category id; toggle_navigation is set to hide only when the page did not set it.
        val builder = targetUri.buildUpon()
            .appendQueryParameter("section_id", sectionState.getSectionId().toString())
            .appendQueryParameter(QUERY_TITLE, resolvedTitle)
        itemParams?.service?.let { builder.appendQueryParameter("service", it) }
        itemParams?.categoryId?.let { builder.appendQueryParameter("category_id", it.toString()) }
        if (targetUri.getQueryParameter(QUERY_TOGGLE_NAVIGATION) == null) {
            builder.appendQueryParameter(QUERY_TOGGLE_NAVIGATION, VALUE_HIDE)
        }

        val nestedUrl = builder.build().toString()
        // The outer URI keeps its scheme and path, but its query is rebuilt with url and title
        // first, each passed through URLEncoder.
        val encodedTargetUri = sourceUri.buildUpon()
            .clearQuery()
            .appendQueryParameter(QUERY_URL, URLEncoder.encode(nestedUrl, Charsets.UTF_8.name()))
            .appendQueryParameter(QUERY_TITLE, URLEncoder.encode(resolvedTitle, Charsets.UTF_8.name()))

        sourceUri.queryParameterNames
            .filter { it != QUERY_URL && it != QUERY_TITLE }
            .forEach { key ->
                encodedTargetUri.appendQueryParameter(key, sourceUri.getQueryParameter(key))
            }
        return encodedTargetUri.build().toString()
    }

    /**
     * UI state for one section: its descriptor, selected tab index and loaded events, changed only
     * through copy.
     */
    internal data class SectionState(
        val section: IncubatingSection,
        val selectedTabIndex: Int = 0,
        val events: List<Model> = emptyList()
    ) {
        /**
         * A section without an id maps to 0, so id lookups treat all id-less sections as the same
         * id.
         */
        fun getSectionId(): Long = section.sectionId ?: 0L

        /**
         * getOrNull makes an out-of-range index give null params, so no filters are added.
         */
        fun getSelectedTabParams(): IncubatingSection.TabParams? {
            return section.tab?.tabItems?.getOrNull(selectedTabIndex)?.params
        }

        fun getSelectedTabName(): String? {
            return section.tab?.tabItems?.getOrNull(selectedTabIndex)?.text
        }
    }

    /**
     * Heights are plain Ints; only the sticky tab container in buildCurationSectionModels converts
     * them to dp.
     */
    private enum class Spacing(val height: Int) {
        SECTION_TOP(32),
        SECTION_BOTTOM(32),
        HEADER_TO_TAB(12),
        TAB_TO_CONTENTS(16),
        CURATION_TAB_TO_CONTENTS(12),
        DIVIDER(1),
        PROMOTION_BOTTOM(24)
    }

    private companion object {
        /**
         * Tags passed to launch; tab switches and pages of the paged section both use
         * INFINITE_EVENTS_TAG.
         */
        const val SECTIONS_TAG = "babi_sale_sections"
        const val INFINITE_EVENTS_TAG = "babi_sale_infinite_events"
        const val CURATION_TAB_TAG_PREFIX = "babi_sale_curation_tab_"
        /**
         * Cap on carousel events when a section gives no item size.
         */
        const val DEFAULT_PAGE_SIZE = 20
        const val DIVIDER_HORIZONTAL_PADDING = 18
        const val QUERY_URL = "url"
        const val QUERY_TITLE = "title"
        const val QUERY_TOGGLE_NAVIGATION = "toggle_navigation"
        const val VALUE_HIDE = "hide"
        const val MISSION_STATUS_TAG = "babi_sale_mission_status"
        // 미션 상태 조회와 태그를 나눠 두 요청이 서로를 취소하지 않게 한다.
        const val MISSION_POPUP_TAG = "babi_sale_mission_popup"
        const val TIME_DEAL_TAG = "babi_sale_time_deal"
        const val TIME_DEAL_EXPIRY_TAG = "babi_sale_time_deal_expiry"
        const val VOUCHER_TAG = "babi_sale_voucher"
        const val ISSUE_TAG_PREFIX = "babi_sale_issue_"
        const val SESSION_WEBVIEW_URL = "babi://v6/detail/session_webview"

        /**
         * Type passed to the mission compose action when opening a mission sheet.
         */
        const val INFO = "info"
        /**
         * Tab name sent by trackMoreClick.
         */
        const val MORE_LABEL = "더보기"
    }
}
