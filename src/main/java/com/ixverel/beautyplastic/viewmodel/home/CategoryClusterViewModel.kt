/*
 * Builds the home category-cluster list screen. A meta call returns section paths, and each path
 * becomes a SectionInfo and a MutableStateFlow<Section>. Every section is then fetched
 * concurrently through apiService. observeSections combines all section flows into one ordered
 * model list, adding headers and type-dependent separator spacing, and rebuilds the shared items
 * list whenever any section changes. A second subscription watches the event-category section's
 * selectedIndex, loads the chosen tab's sub-section and writes it back into the parent flow.
 * fetchSection, nextPage and the tab loader all read and rewrite the scheme and nextLink stored on
 * shared SectionInfo instances.
 */
package com.ixverel.beautyplastic.viewmodel.home

import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.update
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.core.ModelBinder
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.kakao.sdk.common.util.asJsonArrayOrNull
import com.kakao.sdk.common.util.asJsonObjectOrNull
import com.kakao.sdk.common.util.asStringOrNull
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.domain.usecase.home.HomeMetaUseCase
import com.ixverel.beautyplastic.extension.ifNullOrEmpty
import com.ixverel.beautyplastic.extension.parseDataObject
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.banner.BigBanner
import com.ixverel.beautyplastic.model.content.banner.SlideBigBanner
import com.ixverel.beautyplastic.model.content.etc.CallOutGateway
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.model.content.etc.Empty
import com.ixverel.beautyplastic.model.content.etc.SectionHeaderBarModel
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.event.EventCategory
import com.ixverel.beautyplastic.model.content.home.HomeLnb
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import com.ixverel.beautyplastic.R
import impressions.DiffItem
import impressions.ImpressionInjectionConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import network.ApiResult
import network.ApiService
import org.json.JSONObject
import resources.DrawableIds
import resources.StringIds
import extensions.filterNotNullValues
import app.ui.getJsonElement
import app.ui.parseJsonObject

/**
 * 홈 > 카테고리 클러스터 ViewModel — 섹션 메타 병렬 fetch 및 섹션 모델 리스트 방출
 *
 * 각 섹션을 개별 API로 호출한다.
 * - meta API → 섹션 목록 획득
 * - 섹션별 API 호출: 섹션 단위 UI 업데이트
 * - 이벤트 카테고리 탭 선택 시 서브 섹션 갱신
 */
class CategoryClusterViewModel(
    private val menu: HomeLnb,
    private val homeMetaUseCase: HomeMetaUseCase,
    private val apiService: ApiService,
    customBinders: List<ModelBinder<out Model>> = emptyList()
) : DataListViewModel(customBinders), VersionedRefresher {

    /**
     * Fetches the given sections in parallel inside the receiver scope and returns a Deferred that
     * completes with Loaded once every child fetch has finished. Each result goes to the first
     * flow whose info equals the section's info, passed through selectFirstCategory. If no flow
     * matches, the fetched items are dropped.
     */
    private fun CoroutineScope.fetchMeta(
        sections: List<SectionInfo>,
    ) = async {
        sections
            .map { info ->
                async {
                    val metaItems = fetchSection(info)
                    // SectionInfo is a data class, so this match compares type, apiPath, scheme
                    // and nextLink. fetchSection has just rewritten scheme and nextLink on this
                    // same info, so a flow holding the same instance still matches.
                    sectionFlows.firstOrNull { it.value.info == info }
                        ?.update { selectFirstCategory(it.copy(items = metaItems)) }
                }
            }
            .awaitAll()
        MetaState.Loaded
    }

    private class CombinedSectionsFlow(
        private val sources: Array<Flow<Section>>,
    ) : Flow<Array<Section>> {
        /**
         * combine emits an array of the latest Section from each source whenever any source emits.
         * Nothing is emitted until every source has emitted at least once.
         */
        override suspend fun collect(collector: FlowCollector<Array<Section>>) {
            combine(*sources) { it }.collect(collector)
        }
    }

    /** 선택 인덱스가 -1이 아닌 섹션만 통과 */
    private class FilteredSectionsFlow(
        private val source: Flow<Section>,
    ) : Flow<Section> {
        override suspend fun collect(collector: FlowCollector<Section>) {
            // Sections still at -1, the default meaning no tab is chosen, are dropped.
            source.filter { it.selectedIndex != -1 }.collect(collector)
        }
    }

    /** flatMapLatest를 이용한 내부 아이템 변경 구독 */
    private class FlatMapLatestSections(
        private val source: Flow<Section>,
        private val vm: CategoryClusterViewModel,
    ) : Flow<Section> {
        override suspend fun collect(collector: FlowCollector<Section>) {
            // A new upstream section cancels the sub-section fetch started for the previous one,
            // so only the latest selection's result reaches the collector.
            source.flatMapLatest { section ->
                vm.sectionItemsFlow(section)
            }.collect(collector)
        }
    }

    /**
     * Array<Section>을 List<Model>로 변환해 전달하는 FlowCollector 래퍼.
     * 모든 섹션의 아이템이 비어 있으면 빈 리스트 emit.
     */
    private class MappedSectionsCollector(
        private val wrapped: FlowCollector<List<Model>>,
        private val vm: CategoryClusterViewModel,
    ) : FlowCollector<Array<Section>> {

        override suspend fun emit(value: Array<Section>) {
            // An empty list goes out only when every section has no items; otherwise the built
            // list is emitted.
            val result = if (value.any { it.items.isNotEmpty() }) {
                buildModelList(value)
            } else {
                emptyList()
            }
            wrapped.emit(result)
        }

        /**
         * The fold carries the type of the last section that produced content, starting from TOP,
         * so each separator depends on the previous non-empty section. For example, [BANNERS with
         * no items, HOSPITALS] gives TOP→HOSPITALS, which is BANNER_TO_SECTION (20), because
         * HOSPITALS counts as a banner type in isBanner.
         */
        private fun buildModelList(sections: Array<Section>): MutableList<Model> {
            return sections.fold(
                SectionType.TOP to mutableListOf<Model>(),
            ) { (lastType, list), section ->
                val resolved = section.info.type
                val scheme = section.info.scheme.orEmpty()
                val content = when (resolved) {
                    SectionType.CRM_EXHIBITION_BANNERS ->
                        vm.applyServiceTypes(section.items)
                    SectionType.REVIEWS ->
                        vm.buildReviewSection(scheme, section.items)
                    SectionType.HOSPITALS ->
                        vm.buildHospitalSection(scheme, section.items)
                    SectionType.SEARCH_DOCTORS ->
                        vm.buildSearchDoctorSection(scheme, section.items)
                    SectionType.EVENT_CATEGORIES ->
                        vm.buildEventCategorySection(section.items, section.subSection?.items, section.selectedIndex)
                    // BANNERS and every other type pass their items through unchanged here,
                    // whereas observeSections sends them through applyServiceTypes.
                    SectionType.BANNERS -> section.items
                    else -> section.items
                }
                if (content.isNotEmpty()) {
                    list.add(vm.createSectionSeparator(lastType, resolved))
                    list.addAll(content)
                }
                // lastType advances only past sections that added content.
                val nextType = if (content.isNotEmpty()) resolved else lastType
                nextType to list
            }.second.also { list ->
                if (list.isNotEmpty()) {
                    // A non-empty list is closed with a trailing SECTION_TO_SECTION (44) spacer;
                    // an empty list stays empty.
                    list.add(SeparatorLine(Spacing.SECTION_TO_SECTION.height))
                }
            }
        }
    }

    // 버전 기반 새로고침 위임
    private val refreshDelegate = RefreshVersionTracker()

    /** 현재 선택된 이벤트 카테고리 탭 (이벤트 로그용) */
    private var selectedEventCategory: EventCategory? = null

    /**
     * The default navigation snapshot carries the menu's tab name. The extra provider adds JSON
     * extras only for DiffItem items, via buildEventLogExtras.
     */
    override val impressionConfig: ImpressionInjectionConfig = ImpressionInjectionConfig(
        defaultNavigation = UblNavigation.MAIN_HOME.snapshot(mapOf("category_tab" to menu.tabName)),
        extraProvider = { item -> (item as? DiffItem)?.let { buildEventLogExtras(it) } },
    )

    /** 이벤트 아이템 로그에 탭 이름, 입찰 타입, 광고 점수를 JSON으로 추가 */
    private fun buildEventLogExtras(item: DiffItem): String? {
        // Items that are not Event get no extras.
        val event = item as? Event ?: return null
        // Null values are removed first. If tab name, bidding type and ad score are all null, null
        // is returned instead of an empty JSON object. For example, a selected tab named X with no
        // bidding type or ad score yields {"tab_name":"X"}.
        val extras = mapOf(
            "tab_name" to selectedEventCategory?.name,
            "bidding_type" to event.biddingType?.name?.lowercase(),
            "ad_score" to event.adScore?.toString(),
        ).filterNotNullValues().takeIf { it.isNotEmpty() } ?: return null
        return JSONObject(extras).toString()
    }

    /**
     * Version-gated refreshing is handed to RefreshVersionTracker; the comparison rule lives
     * there.
     */
    override fun refreshIfNewer(version: Int, doRefresh: () -> Unit) {
        refreshDelegate.refreshIfNewer(version, doRefresh)
    }

    override fun setVersion(version: Int) {
        refreshDelegate.setVersion(version)
    }

    // ==================== 서비스 타입 ====================

    /**
     * CallOutGateway 아이템의 serviceType을 SURGERY로 지정
     */
    private fun applyServiceTypes(items: List<Model>): List<Model> {
        // Models are changed in place and the same list instance is returned, so the section's
        // stored items carry the new serviceType too.
        if (items.isEmpty()) return items
        items.forEach { model ->
            if (model is CallOutGateway) {
                // In observeSections this runs for every type without its own builder (BANNERS,
                // CRM exhibitions, LIST), not only CRM exhibitions.
                model.appServiceType = AppServiceType.Type.SURGERY
            }
        }
        return items
    }

    // ==================== 섹션 데이터 ====================

    private val loadingIndicatorState = mutableStateOf(false)

    /** 섹션 로딩 중 여부 */
    fun getLoadingState(): MutableState<Boolean> = loadingIndicatorState

    /**
     * The same SectionInfo instance is shared by a Section, all its copies and fetchSection.
     * scheme and nextLink are rewritten after each response, and because this is a data class they
     * take part in equals, so equality with another instance can change after a fetch.
     */
    data class SectionInfo(
        val type: SectionType,
        val apiPath: String,
        var scheme: String? = null,
        var nextLink: String? = null,
    ) {
        /** 다음 페이지 링크가 있으면 그 링크, 없으면 apiPath */
        fun resolveNextLink(): String = nextLink.ifNullOrEmpty { apiPath }
    }

    /**
     * Changes go through copy, so a StateFlow receives a distinct value; copies share the same
     * info and item lists. selectedIndex -1 means no tab is chosen. subSection holds the chosen
     * tab's content, and it is only set for event categories.
     */
    data class Section(
        val info: SectionInfo,
        val items: List<Model>,
        var selectedIndex: Int = -1,
        val subSection: Section? = null,
    ) {
        /** 섹션 모델 목록이 있으면 그 목록, 없으면 자체 아이템 */
        val visibleItems: List<Model> get() = getSectionModels() ?: items
    }

    // ==================== 이벤트 카테고리 탭 ====================

    /** 이벤트 카테고리 섹션: 헤더, 탭, 선택된 탭의 서브 아이템(없으면 Empty) */
    private fun buildEventCategorySection(
        items: List<Model>,
        subItems: List<Model>?,
        selectedIndex: Int
    ): List<Model> {
        // Empty tab items return that same empty list, so a section that has not loaded shows no
        // header.
        if (items.isEmpty()) return items
        val result = ArrayList<Model>()
        val title = Global.instance.getString(StringIds.section_event_categories)
        result.add(SectionHeaderBarModel(title = title))

        // Exactly one EventCategory among the first SectionTableHorizontal's items is marked
        // selected: the one at selectedIndex. An out-of-range index clears every tab and sets
        // selectedEventCategory to null, which removes tab_name from event log extras.
        if (selectedIndex != -1) {
            val categories = (items.firstOrNull() as? SectionTableHorizontal)?.items
                ?.filterIsInstance<EventCategory>()
                ?: emptyList()
            categories.forEach { it.isSelected = false }
            val selected = categories.getOrNull(selectedIndex)
            selected?.isSelected = true
            selectedEventCategory = selected
        }

        val spacing = Spacing.SECTION_TO_CONTENTS
        result.add(SeparatorLine(spacing.height))
        result.addAll(items)

        // Sub-items appear only when a tab is selected and its sub-section exists; the sub-section
        // is null while loading or when the tab has no scheme. An empty sub-list shows the Empty
        // placeholder instead. For example, a failed tab fetch gives an empty list and therefore
        // the placeholder.
        if (selectedIndex != -1 && subItems != null) {
            result.add(SeparatorLine(spacing.height))
            if (subItems.isNotEmpty()) {
                result.addAll(subItems)
                // The early return keeps the placeholder only for an empty sub-list.
                return result
            }
            val empty = Empty(description = Global.instance.getString(StringIds.section_event_categories_empty))
            empty.type = Empty.ModelType.DEFAULT.type
            empty.composeIcon = DrawableIds.ic_empty
            empty.textColor = Color(0xFFA3A3AF)
            empty.composeViewHeight = 183.dp
            result.add(empty)
        }
        return result
    }

    /** 병원 섹션: 헤더 + 아이템 */
    private fun buildHospitalSection(scheme: String, items: List<Model>): List<Model> {
        // Returns emptyList for empty items, so the caller skips this section's separator as well.
        if (items.isEmpty()) return emptyList()
        val result = ArrayList<Model>()
        val title = Global.instance.getString(StringIds.section_hospitals)
        val header: Model = SectionHeaderBarModel(
            title = title,
            titlePointColor = Color(0xFF604AFF),
            iconId = R.drawable.icon_chevron_right,
        )
        // The header's scheme is the one fetchSection last parsed, or the MoreScheme preset from
        // fromApiPath. It is an empty string when neither exists.
        header.scheme = scheme
        result.add(header)
        result.addAll(items)
        return result
    }

    /** 후기 섹션: 헤더 + 간격 + 아이템, 수평 리스트 끝에 더보기 추가 */
    private fun buildReviewSection(scheme: String, items: List<Model>): List<Model> {
        // Returns emptyList for empty items, so the caller adds no header or separator.
        if (items.isEmpty()) return emptyList()
        val result = ArrayList<Model>()
        val title = Global.instance.getString(StringIds.section_reviews)
        val header: Model = SectionHeaderBarModel(
            title = title,
            titlePointColor = Color(0xFF604AFF),
            iconId = R.drawable.icon_chevron_right,
        )
        header.scheme = scheme
        result.add(header)
        result.add(SeparatorLine(Spacing.SECTION_TO_CONTENTS.height))
        val first = items.firstOrNull()
        // Only the first SectionTableHorizontal gets the more tile, and only if its last item is
        // not already a ContentMore. The guard matters because first.items is replaced on the
        // shared model, which is rebuilt on every emission; without it, each rebuild would append
        // another tile.
        if (first is SectionTableHorizontal && first.items.lastOrNull() !is ContentMore) {
            val more: Model = ContentMore()
            more.type = ContentMore.ModelType.MORE_HORIZONTAL.type
            more.scheme = scheme
            // The assignment replaces the list on the model, so the added tile persists in the
            // section's stored items.
            first.items = first.items + more
        }
        result.addAll(items)
        return result
    }

    /** 의사 검색 섹션: 헤더 + 간격 + 아이템 */
    private fun buildSearchDoctorSection(scheme: String, items: List<Model>): List<Model> {
        // Returns emptyList for empty items, so the caller adds no header or separator.
        if (items.isEmpty()) return emptyList()
        val result = ArrayList<Model>()
        val title = Global.instance.getString(StringIds.section_search_doctors)
        val header: Model = SectionHeaderBarModel(
            title = title,
            titlePointColor = Color(0xFF604AFF),
            iconId = R.drawable.icon_chevron_right,
        )
        header.scheme = scheme
        result.add(header)
        result.add(SeparatorLine(Spacing.SECTION_TO_CONTENTS.height))
        result.addAll(items)
        return result
    }

    /** 이전/현재 섹션 타입에 따른 섹션 사이 간격 */
    private fun createSectionSeparator(previousSectionType: SectionType, currentSectionType: SectionType): SeparatorLine {
        // isBanner is true for CRM exhibitions, event categories, reviews, hospitals and search
        // doctors. It is false for BANNERS, LIST and TOP.
        val isContent = SectionType.isBanner(currentSectionType)
        // Worked cases: TOP→HOSPITALS gives 20; TOP→BANNERS gives 0; BANNERS→REVIEWS gives 20;
        // HOSPITALS→REVIEWS gives 44; REVIEWS→CRM_EXHIBITION_BANNERS gives 44−12=32.
        // BANNERS→CRM_EXHIBITION_BANNERS gives 20, because the banner branch is checked first.
        return when (previousSectionType) {
            SectionType.TOP -> {
                if (isContent) {
                    SeparatorLine(Spacing.BANNER_TO_SECTION.height)
                } else {
                    SeparatorLine(Spacing.NONE.height)
                }
            }

            else -> {
                if (previousSectionType in listOf(SectionType.BANNERS) && isContent) {
                    SeparatorLine(Spacing.BANNER_TO_SECTION.height)
                } else {
                    val crm = SectionType.CRM_EXHIBITION_BANNERS
                    val offset = if (previousSectionType != crm && currentSectionType != crm) 0 else 12
                    SeparatorLine(Spacing.SECTION_TO_SECTION.height - offset)
                }
            }
        }
    }

    /** scheme이 있으면 이벤트 더보기 버튼 추가 */
    private fun appendMoreEventButton(items: List<Model>, scheme: String): List<Model> {
        // The more-events tile is added only to a non-empty list with a non-empty scheme. An empty
        // list comes back unchanged, so buildEventCategorySection can still show its Empty
        // placeholder.
        if (items.isEmpty()) return items
        val result = ArrayList<Model>()
        result.addAll(items)
        if (scheme.isNotEmpty()) {
            val more = ContentMore()
            more.title = Global.instance.getString(StringIds.more_events)
            more.type = ContentMore.ModelType.MORE_EVENT.type
            more.scheme = scheme
            result.add(more)
        }
        return result
    }

    /** 이벤트 카테고리 섹션이면 첫 번째 탭을 선택 */
    private fun selectFirstCategory(section: Section): Section {
        // For event categories, the tab row on the shared model gets padding of 14 on both sides,
        // and its first EventCategory is flagged selected. Other tabs' isSelected flags are left
        // as they are, and the returned copy has selectedIndex 0, which starts the tab
        // subscription's sub-section load.
        val padding = 14
        return when (section.info.type) {
            SectionType.EVENT_CATEGORIES -> {
                val model = section.items.firstOrNull()
                if (model is SectionTableHorizontal) {
                    model.endPadding = padding
                    model.startPadding = padding
                    (model.items.firstOrNull() as? EventCategory)?.isSelected = true
                }
                section.copy(selectedIndex = 0)
            }

            else -> section
        }
    }

    // ==================== 초기 로딩 ====================

    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        noMetaHandler: Runnable?,
        finishedHandler: Runnable?
    ) {
        // The whole sequence runs on Dispatchers.Default and suspends in fetchMeta until every
        // section fetch has finished.
        viewModelScope.launch(Dispatchers.Default) {
            // The full-screen indicator goes on only when nothing is on screen yet. With items
            // already shown, it stays off and showLoading sets boolState instead.
            loadingIndicatorState.value = items.isEmpty()
            runCallback(startHandler)

            showLoading()

            // meta API → 섹션 목록
            when (fetchMeta()) {
                MetaState.NoMeta -> {
                    // 메뉴 정보 없음 → 빈 화면
                    loadingIndicatorState.value = false
                    runCallback(noMetaHandler)
                }

                MetaState.Loaded -> {
                    // 섹션 로딩 완료 → 로딩 해제
                    loadingIndicatorState.value = false
                    runCallback(successHandler)
                }
            }

            // hideLoading runs after either outcome's callback and before finishedHandler.
            hideLoading()

            runCallback(finishedHandler)
        }
    }

    override fun showLoading() {
        super.showLoading()
        // The loading indicator is shown only when loadingIndicatorState is off, which means a refresh with
        // content already on screen.
        if (!loadingIndicatorState.value) {
            // boolState is raised only when loadingIndicatorState is off; hideLoading always
            // lowers it.
            boolState.value = true
        }
    }

    override fun hideLoading() {
        super.hideLoading()
        boolState.value = false
    }

    override fun refresh(startHandler: Runnable?, endHandler: Runnable?) {
        // fetchMeta creates fresh SectionInfo objects from the meta paths, so every section fetch
        // starts again from its apiPath.
        resetNextLink()
        clearPrevLink()
        getDataList(
            startHandler = {
                loadingState.value = false
                incrementCounter()
                runCallback(startHandler)
            },
            failureHandler = null,
            endHandler = {
                if (items.isNotEmpty()) {
                    // When items are on screen, pageIndex goes back to 0 and every section is
                    // passed through selectFirstCategory, returning event categories to the first
                    // tab.
                    pageIndex.value = 0
                    viewModelScope.launch {
                        // A section that already has selectedIndex 0 yields an equal copy.
                        // MutableStateFlow does not re-emit equal values, so that flow stays
                        // quiet.
                        sectionFlows.forEach { flow -> flow.update { selectFirstCategory(it) } }
                    }
                }
                runCallback(endHandler)
            },
        )
    }

    /**
     * There are only two outcomes. A failed section fetch still ends as Loaded, because
     * fetchSection turns failures into empty lists.
     */
    private sealed interface MetaState {
        object NoMeta : MetaState
        object Loaded : MetaState
    }

    // ==================== Meta 호출 ====================

    /** 메뉴 id/type이 없으면 NoMeta, 섹션 Flow를 초기화하고 각 섹션을 불러오면 Loaded */
    private suspend fun fetchMeta(): MetaState {
        val metaCategoryId = menu.id
        val metaContentType = menu.type

        // A missing or empty id or type skips the network entirely.
        if (metaCategoryId.isNullOrEmpty() || metaContentType.isNullOrEmpty()) return MetaState.NoMeta

        // The use case returns path strings. Paths matching no SectionType key are dropped by
        // mapNotNull below, and an empty result still returns Loaded with nothing to show.
        val sectionPaths = homeMetaUseCase(
            categoryClusterId = metaCategoryId,
            type = metaContentType,
        )
        // sectionPaths가 비어있어도 유효한 응답 → 빈 화면
        val parsed = sectionPaths.mapNotNull { SectionType.fromApiPath(it) }

        // 섹션 Flow 초기화
        sectionFlows = parsed.map { info ->
            MutableStateFlow(Section(info, emptyList()))
        }

        // observeSections must run after sectionFlows is replaced, because it combines the current
        // list and cancels jobs subscribed to the old flows. combine first sees the empty
        // placeholders, which mapNotNull drops, then re-emits as each fetch lands.
        coroutineScope {
            observeSections()
            parsed.forEachIndexed { index, info ->
                launch {
                    // Each fetch writes its own flow by index, so the list keeps meta order no
                    // matter which response arrives first.
                    val sectionItems = fetchSection(info)
                    sectionFlows[index].value = selectFirstCategory(Section(info, sectionItems))
                }
            }
        }
        // Reached only after every launched fetch completes, because coroutineScope waits for its
        // children.
        return MetaState.Loaded
    }

    // ==================== Pagination ====================

    override fun nextPage(endHandler: Runnable?) {
        // 다음 페이지가 있는 최초의 섹션/서브 섹션 Flow 찾기
        var targetFlow: MutableStateFlow<Section>? = null
        // Scans in meta order and picks the first flow whose section or sub-section has a
        // nextLink; the section's own link is checked before its sub-section's.
        for (flow in sectionFlows) {
            val section = flow.value
            val resolved = section.info.nextLink
            if (!resolved.isNullOrEmpty()) {
                targetFlow = flow
                break
            }
            val sub = section.subSection
            if (sub != null && !sub.info.nextLink.isNullOrEmpty()) {
                targetFlow = flow
                break
            }
        }

        if (targetFlow == null) {
            // 다음 페이지 없음
            runCallback(endHandler)
            return
        }

        val sectionFlow = targetFlow
        val currentSection = sectionFlow.value
        viewModelScope.launch {
            // 로딩 대상: 서브 Section이 있으면 서브 Section, 없으면 본 Section
            val subSection = currentSection.subSection
            // The loading target is the sub-section whenever one exists, otherwise the section
            // itself. fetchSection reads its next link and rewrites it from the response.
            val loadingInfo = subSection?.info ?: currentSection.info
            val responseData = fetchSection(loadingInfo)

            // 불러온 아이템을 서브 Section 또는 본 Section에 이어 붙임
            sectionFlow.update { cur ->
                if (subSection != null) {
                    val curSub = cur.subSection
                    // A tab change during the load can replace the sub-section. Comparing info by
                    // identity discards the page in that case rather than appending it to another
                    // tab's list.
                    if (curSub == null || curSub.info !== subSection.info) {
                        cur
                    } else {
                        cur.copy(subSection = curSub.copy(items = curSub.items + responseData))
                    }
                } else {
                    // Only raw models are appended; the combine observer then rebuilds the full
                    // list with headers and separators.
                    cur.copy(items = cur.items + responseData)
                }
            }
            // endHandler also runs when the fetch failed and nothing was appended.
            runCallback(endHandler)
        }
    }

    // ==================== fetchSection ====================

    private suspend fun fetchSection(info: SectionInfo): List<Model> {
        // The first call uses apiPath; later calls follow the stored next link until a response
        // carries none.
        val url = info.resolveNextLink()
        return when (val result = apiService.get(url)) {
            is ApiResult.Failure -> {
                // A failure is reported through NetworkErrorHandler and returns an empty list,
                // leaving scheme and nextLink on info unchanged.
                NetworkErrorHandler.handleError(result.code, result.throwable?.message ?: "")
                emptyList()
            }

            is ApiResult.Success -> {
                // The payload is turned back into a string and parsed three times: for models,
                // scheme and next link.
                val json = result.data?.toString()
                val models = parseJson(json)
                // 섹션 scheme 파싱
                val scheme = parseScheme(json)
                // Scheme and nextLink are written into the shared SectionInfo. Scheme is written
                // only when the response has a non-empty value, so an earlier scheme is kept;
                // nextLink is cleared when a response has none.
                if (scheme.isNotEmpty()) info.scheme = scheme
                val nextLink = parseNextLink(json)
                // An empty parsed link is stored as null, which makes nextPage skip this info.
                info.nextLink = nextLink.ifEmpty { null }
                models.filterNotNull()
            }
        }
    }

    // ==================== 섹션 Flow → Model 조합 Collector ====================

    /** 섹션 Flow collector 잡 리스트 */
    private var observerJobs: List<Job> = emptyList()
    /**
     * fetchMeta replaces this list wholesale. Other methods read whichever list is current and
     * match sections by list index or SectionInfo equality.
     */
    private var sectionFlows: List<MutableStateFlow<Section>> = emptyList()

    /**
     * 각 섹션의 StateFlow를 합쳐서 리스트 갱신 & 서브섹션 연동
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun observeSections() {
        // Stops the previous load's subscriptions so old flows no longer write into items or
        // trigger tab loads.
        observerJobs.forEach { it.cancel() }

        val jobs = ArrayList<Job>()

        // 전체 섹션 → Model 조합 → 리스트 갱신
        jobs.add(
            combine(sectionFlows) { arr -> arr.toList() }
                .mapNotNull { sections ->
                    val models = ArrayList<Model>()
                    // Uses the same ordering as MappedSectionsCollector. The difference is that
                    // sub-items get the more-events tile, and types without their own builder go
                    // through applyServiceTypes.
                    var previousType = SectionType.TOP
                    for (section in sections) {
                        val type = section.info.type
                        val scheme = section.info.scheme.orEmpty()
                        val sectionModels = when (type) {
                            SectionType.EVENT_CATEGORIES -> buildEventCategorySection(
                                section.items,
                                section.subSection?.let { appendMoreEventButton(it.items, it.info.scheme.orEmpty()) },
                                section.selectedIndex,
                            )

                            SectionType.HOSPITALS -> buildHospitalSection(scheme, section.items)
                            SectionType.REVIEWS -> buildReviewSection(scheme, section.items)
                            SectionType.SEARCH_DOCTORS -> buildSearchDoctorSection(scheme, section.items)
                            else -> applyServiceTypes(section.items)
                        }
                        // Empty sections add nothing and leave previousType unchanged.
                        if (sectionModels.isEmpty()) continue
                        models.add(createSectionSeparator(previousType, type))
                        models.addAll(sectionModels)
                        previousType = type
                    }
                    // An all-empty result emits nothing, so the list is not cleared;
                    // loadingIndicatorState is cleared here or when loading finishes.
                    models.takeIf { it.isNotEmpty() }
                }
                .onEach { models ->
                    items.clear()
                    // items is cleared and refilled on every emission, so a change in any one
                    // section rebuilds the whole list.
                    appendData(models.toMutableList())
                    loadingIndicatorState.value = false
                }
                .launchIn(viewModelScope)
        )

        // 탭 선택 변경 → 선택된 탭의 서브 섹션 로딩 → 부모 섹션에 반영
        jobs.add(
            sectionFlows.merge()
                .filter { it.info.type == SectionType.EVENT_CATEGORIES && it.selectedIndex != -1 }
                .distinctUntilChangedBy { it.selectedIndex }
                .flatMapLatest { section ->
                    flow<Pair<Section, Section?>> {
                        // The merged flows are filtered to event categories with a selected tab.
                        // They are made distinct by selectedIndex, so the write-back below, which
                        // keeps the same index, does not start another fetch. The tab at that
                        // index supplies the sub-section path through its scheme.
                        val tab = (section.items.firstOrNull() as? SectionTableHorizontal)?.items
                            ?.getOrNull(section.selectedIndex)
                        val apiPath = tab?.scheme
                        // A missing tab or an empty scheme emits a null sub-section, which
                        // buildEventCategorySection treats as nothing to show below the tabs.
                        if (apiPath.isNullOrEmpty()) {
                            emit(section to null)
                        } else {
                            // The sub-section is tagged LIST with the tab's scheme as its apiPath.
                            // fetchSection then stores scheme and nextLink on this new info, and
                            // nextPage reads it later.
                            val info = SectionInfo(SectionType.LIST, apiPath)
                            emit(section to Section(info, fetchSection(info)))
                        }
                    }
                }
                .onEach { (section, subSection) ->
                    sectionFlows.firstOrNull { it.value.info == section.info }
                        ?.update { section.copy(subSection = subSection) }
                }
                .launchIn(viewModelScope)
        )

        // The jobs are kept so the next observeSections call can cancel them.
        observerJobs = jobs
    }

    // ==================== Parse helpers ====================

    private fun parseScheme(json: String?): String {
        // Reads from the data object when parseDataObject yields one, otherwise from the whole
        // JSON object. If neither parses, the result is an empty string.
        val root = (json?.parseDataObject() ?: json?.parseJsonObject()) ?: return ""
        return root.getJsonElement("scheme")?.asStringOrNull() ?: ""
    }

    private fun parseNextLink(json: String?): String {
        val root = (json?.parseDataObject() ?: json?.parseJsonObject()) ?: return ""
        // Follows pagination.links.next; any missing level returns an empty string.
        val pagination = root.getJsonElement("pagination")?.asJsonObjectOrNull() ?: return ""
        val links = pagination.getJsonElement("links")?.asJsonObjectOrNull() ?: return ""
        return links.getJsonElement("next")?.asStringOrNull() ?: ""
    }

    override fun parseJson(jsonString: String?): List<Model> {
        val renderables = ArrayList<Model>()
        // The root is taken as the data object when present, otherwise the whole object.
        // Unparseable input returns an empty list.
        val root: JsonObject = jsonString?.parseDataObject()?.let { return@let it }
            ?: jsonString?.parseJsonObject()
            ?: return renderables

        try {
            val type: String? = root.getJsonElement("type")?.asStringOrNull()

            // section.* 타입이 아니면 기본 파서 사용
            if (type == null || !type.startsWith("section.")) {
                // Any type not prefixed with "section." goes to the base parser unchanged.
                renderables.addAll(super.parseJson(jsonString))
                return renderables
            }

            // Each section.* branch reads a data array. When data is not an array, that branch
            // falls back to the base parser.
            when (type) {
                "section.slide.big" -> {
                    // data 배열에서 BigBanner 파싱
                    val dataArr = root.getJsonElement("data")?.asJsonArrayOrNull()
                    if (dataArr != null) {
                        val data = dataArr.mapNotNull {
                            val gson = GsonUtils.gson
                            try {
                                // An element that Gson cannot convert is skipped on its own rather
                                // than failing the whole slide.
                                gson.fromJson<BigBanner>(it, object : TypeToken<BigBanner>() {}.type)
                            } catch (e: Exception) {
                                null
                            }
                        }
                        val model = SlideBigBanner(data)
                        model.type = type
                        // A slide with no parsed banners is left out.
                        if (model.data.isNotEmpty()) renderables.add(model)
                    } else {
                        renderables.addAll(super.parseJson(jsonString))
                    }
                }

                "section.tab.horizontal" -> {
                    // 이벤트 카테고리 탭: data 배열 → SectionTableHorizontal
                    val dataArr = root.getJsonElement("data")?.asJsonArrayOrNull()
                    if (dataArr != null) {
                        val tabItems = dataArr.mapNotNull { el ->
                            el.asJsonObjectOrNull()?.let { ModelMapper.createModelFromJson(it) }
                        }
                        // The tab row keeps every element that ModelMapper turned into a model, in
                        // order.
                        val model = SectionTableHorizontal(tabItems)
                        model.type = SectionTableHorizontal.ModelType.SECTION_TAB_HORIZONTAL.type
                        renderables.add(model)
                    } else {
                        renderables.addAll(super.parseJson(jsonString))
                    }
                }

                "section.table" -> {
                    // data 배열 → Model 목록
                    val dataArr = root.getJsonElement("data")?.asJsonArrayOrNull()
                    if (dataArr != null) {
                        val modelList = dataArr.mapNotNull { el ->
                            el.asJsonObjectOrNull()?.let { ModelMapper.createModelFromJson(it) }
                        }
                        // The models go through the base class's processModels before being added.
                        renderables.addAll(processModels(modelList.toMutableList()))
                    } else {
                        renderables.addAll(processModels(super.parseJson(jsonString)))
                    }
                }

                "section.table.horizontal" -> {
                    // 수평 리스트: SectionTableHorizontal로 래핑
                    val dataArr = root.getJsonElement("data")?.asJsonArrayOrNull()
                    if (dataArr != null) {
                        val model = SectionTableHorizontal()
                        model.type = SectionTableHorizontal.ModelType.SECTION_TABLE_HORIZONTAL.type
                        val modelList = dataArr.mapNotNull { el ->
                            el.asJsonObjectOrNull()?.let { ModelMapper.createModelFromJson(it) }
                        }
                        // Horizontal lists become a single wrapper model whose items are the
                        // mapped elements.
                        model.items = modelList
                        renderables.add(model)
                    } else {
                        renderables.addAll(super.parseJson(jsonString))
                    }
                }

                else -> {
                    renderables.addAll(super.parseJson(jsonString))
                }
            }
        } catch (e: Exception) {
            // Any exception drops partial results and reparses the whole string with the base
            // parser.
            return super.parseJson(jsonString)
        }

        return renderables
    }

    /**
     * 섹션 타입 + API 경로 매핑
     * apiPath는 homeMetaUseCase 응답의 섹션 문자열이 그대로 들어옴
     */
    enum class SectionType(val key: String, val moreScheme: MoreScheme? = null) {
        /**
         * TOP and LIST use keys that are not paths. TOP is the starting type for separators, and
         * LIST tags tab sub-sections.
         */
        TOP("SECTION_TYPE_TOP"),
        LIST("SECTION_TYPE_LIST"),
        BANNERS("/home/banners"),
        CRM_EXHIBITION_BANNERS("/home/crm-exhibitions"),
        EVENT_CATEGORIES("/home/tabs/categories"),
        REVIEWS("/home/recommendations/reviews", MoreScheme.REVIEW),
        HOSPITALS("/home/recommendations/hospitals", MoreScheme.HOSPITAL),
        SEARCH_DOCTORS("/home/recommendations/search_doctors", MoreScheme.SEARCH_DOCTOR);

        companion object {
            fun isBanner(type: SectionType) =
                listOf(CRM_EXHIBITION_BANNERS, EVENT_CATEGORIES, REVIEWS, HOSPITALS, SEARCH_DOCTORS).contains(type)

            /**
             * The first entry, in declaration order, whose key prefixes the path wins. For
             * example, "/home/recommendations/reviews?limit=10" gives REVIEWS with REVIEW's scheme
             * preset, while "/home/unknown" gives null and the section is dropped.
             */
            fun fromApiPath(apiPath: String): SectionInfo? {
                if (apiPath.isEmpty()) return null
                return entries.firstOrNull { apiPath.startsWith(it.key) }?.let {
                    SectionInfo(it, apiPath, it.moreScheme?.scheme)
                }
            }

        }
    }

    /**
     * Heights are plain Int values passed to SeparatorLine; createSectionSeparator shows how they
     * combine.
     */
    private enum class Spacing(val height: Int) {
        NONE(0),
        SECTION_TO_SECTION(44),
        BANNER_TO_SECTION(20),
        SECTION_TO_CONTENTS(12),
        LIST_CONTENTS_TO_CTA(8)
    }

    enum class MoreScheme(val scheme: String) {
        REVIEW("babi://v7/detail/v2/recommendations/reviews"),
        HOSPITAL("babi://v7/detail/v2/recommendations/hospitals"),
        SEARCH_DOCTOR("babi://v7/detail/v2/recommendations/search_doctors");

        companion object {
            /**
             * Matching is by prefix, so a scheme with extra text after the base still maps; null
             * or an unmatched scheme gives null.
             */
            fun fromScheme(scheme: String?): MoreScheme? {
                return entries.firstOrNull { scheme != null && scheme.startsWith(it.scheme) }
            }
        }
    }

    /** 메뉴 이름 + 더보기 종류로 된 더보기 화면 제목 반환 */
    fun getMoreTitle(moreScheme: MoreScheme): String {
        // The title joins the menu's tab name and a fixed word for each kind, separated by a
        // space.
        val prefix = menu.tabName
        val scheme = when (moreScheme) {
            MoreScheme.REVIEW -> "후기"
            MoreScheme.HOSPITAL -> "병원"
            MoreScheme.SEARCH_DOCTOR -> "의사"
        }

        return "$prefix $scheme"
    }

    /**
     * Returns the current value of the first section, in meta order, whose visible items or
     * sub-section's visible items contain the item.
     */
    fun findSectionContaining(item: Model): Section? {
        return sectionFlows.firstOrNull { flow ->
            val section = flow.value
            val allItems = section.visibleItems + (section.subSection?.visibleItems ?: emptyList())
            item in allItems
        }?.value
    }

    /** 섹션 타입별 제목 반환 */
    fun getSectionTitle(section: Section?): String {
        // Null gives an empty string. Braces are removed from the resource text, and types without
        // a title give an empty string.
        if (section == null) return ""
        return when (section.info.type) {
            SectionType.EVENT_CATEGORIES -> Global.instance.getString(StringIds.section_event_categories)
            SectionType.REVIEWS -> Global.instance.getString(StringIds.section_reviews)
            SectionType.HOSPITALS -> Global.instance.getString(StringIds.section_hospitals)
            SectionType.SEARCH_DOCTORS -> Global.instance.getString(StringIds.section_search_doctors)
            else -> ""
        }.replace("{", "").replace("}", "")
    }

    /**
     * 서브 섹션 아이템을 포함한 섹션의 selectedIndex를 그 아이템 위치로 갱신
     */
    fun selectItemInSection(subSectionItem: Model) {
        // Only the first section whose getSectionModels list contains the item is updated, with
        // selectedIndex set to that item's position. A changed index makes the tab subscription
        // load the matching sub-section.
        for (section in sectionFlows) {
            val models = section.value.getSectionModels()
            if (models == null || !models.contains(subSectionItem)) continue
            val matchIndex = models.indexOf(subSectionItem)
            section.update {
                it.copy(selectedIndex = matchIndex)
            }
            return
        }
    }

    /** 선택된 탭의 서브 섹션을 불러와 섹션에 담아 방출 (observeSections의 탭 구독과 같은 경로) */
    private fun sectionItemsFlow(section: Section): Flow<Section> = flow {
        // Looks up the tab and its scheme the same way as observeSections' tab subscription. The
        // emitted copy carries the fetched sub-section, or null when the tab has no scheme.
        val apiPath = (section.items.firstOrNull() as? SectionTableHorizontal)?.items
            ?.getOrNull(section.selectedIndex)?.scheme
        val subSection = if (apiPath.isNullOrEmpty()) {
            null
        } else {
            val info = SectionInfo(SectionType.LIST, apiPath)
            Section(info, fetchSection(info))
        }
        emit(section.copy(subSection = subSection))
    }
}
