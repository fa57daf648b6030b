/*
 * Renders one home meta section inside a full-width box, and the box height is chosen from the
 * section type and the UI state. While loading it shows a skeleton Lottie, on failure it shows
 * nothing, and otherwise it shows a column with a header, each level's tab row and container, a
 * horizontal carousel or an empty view, and an optional CTA button. MetaSectionItemComponent
 * branches on the state, MetaSectionContent walks the levels in order, and the deepest level's
 * carousel goes through MetaSectionCarouselRow, carouselContent and CarouselCell to become a list
 * of cell lambdas. The tab scroll position and the carousel scroll position both live on the
 * section model, and tab selections are reported back through model.onTabClick(levelIndex,
 * tabIndex).
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pritalix.bds.block.variable.ButtonDefault
import com.pritalix.bds.block.variable.SectionHeaderBar.Size as SectionHeaderBarSize
import com.pritalix.bds.component.rule.ButtonRule
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.LottieImageUnitComponent
import com.ixverel.beautyplastic.compose.list.VisibilityTracker
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.model.content.etc.Empty
import com.ixverel.beautyplastic.model.content.etc.MetaSectionCta
import com.ixverel.beautyplastic.model.content.etc.MetaSectionLevel
import com.ixverel.beautyplastic.model.content.etc.MetaSectionModel
import com.ixverel.beautyplastic.model.content.etc.MetaSectionUiState
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.home.EventTab
import com.ixverel.beautyplastic.model.content.home.HomeSectionType
import com.ixverel.beautyplastic.model.content.home.LauncherTab
import com.ixverel.beautyplastic.model.content.home.SectionTabGettable
import com.ixverel.beautyplastic.model.content.home.SwitchTabGettable
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.search.SearchRankingKeyword
import app.badge.ButtonDefaultText
import designsystem.HorizontalCarousel
import app.badge.SectionHeaderBarBlock
import icons.AppIcons
import kotlinx.coroutines.flow.filter
import com.ixverel.beautyplastic.R
import tracking.ImpressionTrackable

private const val TOP_SPACING = 18

private const val ICON_GAP = 3

private const val ROW_GAP = 12

private const val ITEM_PADDING = 16

private const val SMALL_PADDING = 8

private const val SMALL_GAP = 12

private const val MEDIUM_GAP = 14

private const val CTA_PADDING = 16

private const val CTA_SPACING = 8

private const val LIST_GAP = 10

private const val DIVIDER_GAP = 3

private const val CAROUSEL_GAP = 9

private const val EMPTY_SIZE = 40

private const val EMPTY_PADDING = 16

private const val SCROLL_DELAY = 300

private const val SCROLL_DURATION = 500

private const val FULL_CIRCLE = 360f

/** 캐러셀 셀로 렌더링하는 이벤트 타입. */
private val CAROUSEL_TYPES = setOf(
    Event.ModelType.CELL_CAROUSEL,
    Event.ModelType.CELL_CAROUSEL_RANKING,
)

/** 검색 키워드 행 사이 간격. */
private val HALF_GAP = 10.dp

/** 모든 섹션 중 가장 작은 heightDp 값. */
private val minHeight: Int = HomeSectionType.entries.minOf { it.heightDp }

/**
 * Draws one column of keyword models, which carouselContent limits to three per column, spaced by
 * HALF_GAP. SearchRankingKeyword items use the ranking component, other items render themselves if
 * they are ModelComposable, and any remaining items are skipped.
 */
@Composable
private fun SearchKeywordColumn(
    keywords: List<Model>,
    hasSectionTab: Boolean,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(HALF_GAP),
    ) {
        keywords.forEach { keyword ->
            if (keyword is SearchRankingKeyword) {
                SearchRankingKeywordItemComponent(
                    keyword = keyword,
                )
            } else {
                (keyword as? ModelComposable)?.composeContent()
            }
        }
    }
}

/**
 * Full-width text button with 18dp side padding. When fullCSectionBottomBtn is true, which
 * MetaSectionContent passes when the carousel is empty, the top padding drops from 8dp to 0dp. A
 * null cta.text shows an empty label.
 */
@Composable
private fun SectionCtaButton(
    cta: MetaSectionCta,
    fullCSectionBottomBtn: Boolean = false,
    onClick: () -> Unit = {},
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 18.dp,
                top = if (fullCSectionBottomBtn) 0.dp else 8.dp,
                end = 18.dp,
                bottom = 8.dp,
            ),
    ) {
        ButtonDefaultText(
            type = ButtonDefault.Type.FILL,
            size = ButtonDefault.Size.MEDIUM,
            color = ButtonRule.ColorSet.NEUTRAL_SOFT,
            text = cta.text ?: "",
            onClick = {
                onClick()
                SchemeHandler.handleActionScheme(scheme = cta.scheme)
            },
        )
    }
}

/**
 * 빈 상태 공용 컴포넌트.
 * [messageRes] 문자열 리소스를 받아 해당 메시지로 상태를 표시
 */
@Composable
private fun SectionEmptyView(
    messageRes: Int,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // Keyed on messageRes, so the Empty model is built once per string resource and rebuilt only
    // when a different id arrives. The type, icon and tint are assigned in apply after
    // construction.
    val emptyModel = remember(messageRes) {
        Empty(
            title = context.getString(messageRes),
            iconWidth = EMPTY_SIZE,
            iconHeight = EMPTY_SIZE,
        ).apply {
            type = Empty.ModelType.DEFAULT.type
            composeIcon = AppIcons.emptyIcon
            composeIconColor = SemanticColorToken.Content.Neutral.soft
        }
    }
    Box(
        modifier = modifier.padding(horizontal = 16.dp),
    ) {
        EmptyListSmallItemComponent(
            emptyModel,
            SemanticColorToken.Content.Neutral.default,
            20.dp,
        )
    }
}

/**
 * 선택된 인덱스 기준으로 탭 행을 스냅 위치로 스크롤
 */
@Composable
private fun CenterSelectedEventTab(
    scrollState: ScrollState,
    selectedIndex: Int,
    rowWidth: Int,
) {
    val density = LocalDensity.current
    // Restarts whenever the selected index or the measured row width changes. It does nothing
    // while the width is 0, meaning onSizeChanged has not reported yet, or while the index is
    // negative. The 18dp and 8dp arguments match the padding and spacing that MetaSectionTabRow
    // uses for EventTab rows.
    LaunchedEffect(selectedIndex, rowWidth) {
        if (rowWidth == 0) return@LaunchedEffect
        if (selectedIndex < 0) return@LaunchedEffect
        val offset = density.eventTabSnapOffset(
            selectedIndex,
            rowWidth,
            scrollState.maxValue,
            18.dp,
            8.dp,
        )
        // If a key changes mid-animation, LaunchedEffect cancels this scroll and starts a new one
        // toward the newer offset.
        scrollState.animateScrollTo(offset)
    }
}

/**
 * 스크롤이 멈출 때마다 정착한 탭의 인덱스를 [onSettled]로 알린다.
 */
@Composable
private fun SelectSettledEventTab(
    scrollState: ScrollState,
    tabCount: Int,
    rowWidth: Int,
    onSettled: (Int) -> Unit,
) {
    val density = LocalDensity.current
    // Lets the long-running collector below call the latest onSettled lambda without restarting
    // the effect each time the caller passes a new lambda instance.
    val currentOnSettled by rememberUpdatedState(onSettled)
    LaunchedEffect(scrollState, tabCount, rowWidth) {
        // An unmeasured row or a row with a single tab has no settle position to choose, so no
        // collector is started.
        if (rowWidth == 0 || tabCount <= 1) return@LaunchedEffect
        // snapshotFlow emits the current isScrollInProgress value on collection and again on each
        // change. The filter keeps only false values, so the callback runs once at start if the
        // row is idle and again after every drag or fling ends.
        snapshotFlow { scrollState.isScrollInProgress }
            .filter { inProgress -> !inProgress }
            .collect {
                // The snap offsets are recomputed on every settle because scrollState.maxValue can
                // change. The Int result of findNearestSnapOffset is reported as the settled tab
                // index.
                currentOnSettled(
                    findNearestSnapOffset(
                        scrollState.value.toFloat(),
                        density.eventTabSnapOffsets(tabCount, rowWidth, scrollState.maxValue, 18.dp, 8.dp),
                    )
                )
            }
    }
}

@Composable
private fun CarouselCell(slide: Model, rank: Int) {
    // Only Event slides whose type resolves to one of CAROUSEL_TYPES use the event cell. A ranking
    // carousel passes rank + 1, so the first cell gets 1, and a plain carousel passes 0. Any other
    // slide renders itself if it is ModelComposable.
    val slideType = Event.ModelType.fromTypeName(slide.type)
    if (slide is Event && slideType in CAROUSEL_TYPES) {
        EventCarouselCellItemComponent(
            event = slide,
            ok = if (slideType == Event.ModelType.CELL_CAROUSEL_RANKING) {
                rank + 1
            } else {
                0
            },
        )
    } else {
        (slide as? ModelComposable)?.composeContent()
    }
}

@Composable
private fun CellTab(
    tabModel: Model,
    selected: Boolean,
    requestFocus: Boolean,
) {
    // Only EventTab receives requestFocus; LauncherTab gets just the selected flag.
    when (tabModel) {
        is EventTab -> EventTabHomeItem(
            tabModel = tabModel,
            isSelected = selected,
            requestFocus = requestFocus,
        )
        is LauncherTab -> LauncherTabHomeItemComponent(
            tab = tabModel,
            isSelected = selected,
        )
        else -> (tabModel as? ModelComposable)?.composeContent()
    }
}

/**
 * Builds one composable lambda per carousel cell instead of emitting UI, so HorizontalCarousel
 * decides where each cell is placed.
 */
@Composable
private fun carouselContent(
    model: MetaSectionModel,
    carousel: List<Model>,
    labelText: String,
    hasSectionTab: Boolean,
): List<@Composable () -> Unit> {
    // 검색 키워드는 최대 9개를 3개씩 묶어 열 단위로 보여준다
    if (carousel.firstOrNull()?.type == SearchRankingKeyword.ModelType.CELL.type) {
        // The search-keyword layout is chosen from the first item's type alone. For example, 11
        // keywords become take(9) then chunked(3), giving three columns of three, and 7 keywords
        // give columns of 3, 3 and 1.
        return carousel.take(9)
            .chunked(3)
            .map { rowItems ->
                @Composable { SearchKeywordColumn(rowItems, hasSectionTab) }
            }
    }
    // Each cell is wrapped in ImpressionTracked keyed by labelText. When a tab selection changes
    // labelText, the trackers are recreated and impressions can be sent again for the new content.
    return carousel.mapIndexed { index, item ->
        @Composable {
            ImpressionTracked(
                model = item,
                trackingKey = labelText,
                onImpression = {
                    val hospitalEvent = (item as? Hospital)?.carouselEvent
                    if (hospitalEvent != null) {
                        model.onHospitalEventImpression?.invoke(index, hospitalEvent)
                    }
                },
            ) {
                CarouselCell(item, index)
            }
        }
    }
}

/**
 * 섹션 하위 탭 행.
 *
 * 모든 탭이 Switch 탭 또는 Section 탭이면 전용 컴포넌트로 그리고,
 * 그 외에는 가로 스크롤 Row 로 그린다. 전부 EventTab 이면 스냅 플링과 중앙 정렬을 적용한다.
 */
@Composable
private fun MetaSectionTabRow(model: MetaSectionModel, level: MetaSectionLevel, levelIndex: Int) {
    val tabModels = level.node.tabs
    // An empty tab list returns before the trailing spacer, so a level without tabs adds no 16dp
    // gap.
    if (tabModels.isEmpty()) return

    val tabItems = tabModels.filterIsInstance<SwitchTabGettable>()
    val switchSectionItems = tabModels.filterIsInstance<SectionTabGettable>()

    // The switch-tab case is checked first, so tabs that implement both SwitchTabGettable and
    // SectionTabGettable use the switch component. Both components report clicks through the same
    // onTabClick path.
    if (tabItems.size == tabModels.size) {
        SwitchTabHomeItemComponent(
            tabs = tabItems,
            selectedIndex = level.selectedIndex,
            onTabClick = { index -> model.onTabClick?.invoke(levelIndex, index) },
        )
    } else if (switchSectionItems.size == tabModels.size) {
        SectionTabHomeItemComponent(
            tabs = switchSectionItems,
            selectedIndex = level.selectedIndex,
            onTabClick = { index -> model.onTabClick?.invoke(levelIndex, index) },
        )
    } else {
        // Mixed tab types get a plain scrolling row. Rows made only of EventTab get 8dp spacing
        // and 18dp padding, matching the values the snap effects use, while other rows get 12dp
        // and 14dp.
        val hasEventTabs = tabModels.all { it is EventTab }
        // Stays 0 until the first measure. Only EventTab rows install onSizeChanged, so for every
        // other row it stays 0.
        var rowWidth by remember { mutableIntStateOf(0) }
        val itemSpacing = if (hasEventTabs) 8 else 12
        val horizontalPadding = if (hasEventTabs) 18 else 14
        // Built on every composition but handed to horizontalScroll only when hasEventTabs is
        // true; other rows get null.
        val flingBehavior = rememberEventTabSnapFlingBehavior(
            model.tabScrollState,
            horizontalPadding.dp,
            itemSpacing.dp,
            level.selectedIndex,
            tabModels.size,
            rowWidth,
        )
        val rowModifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .then(
                if (hasEventTabs) {
                    // Placed before horizontalScroll and padding, so the reported width is the
                    // visible viewport width and not the scrollable content width.
                    Modifier.onSizeChanged { rowWidth = it.width }
                } else {
                    Modifier
                }
            )
        Row(
            modifier = rowModifier
                .horizontalScroll(model.tabScrollState, flingBehavior = if (hasEventTabs) flingBehavior else null)
                .padding(horizontal = horizontalPadding.dp),
            horizontalArrangement = Arrangement.spacedBy(itemSpacing.dp),
        ) {
            tabModels.forEachIndexed { index, tab ->
                val selected = index == level.selectedIndex
                // Writes the selection flag into the tab models during composition, so every
                // recomposition makes LauncherTab and EventTab flags match level.selectedIndex.
                updateTabSelection(tab, selected)
                ImpressionTracked(model = tab) {
                    // Focus is requested only in GeneralEvent sections.
                    CellTab(tab, selected, model.sectionType == HomeSectionType.GeneralEvent)
                }
            }
        }
        if (hasEventTabs) {
            // Both effects share model.tabScrollState. When the centering animation ends, the
            // settle collector also fires and reports the nearest index through onTabClick.
            CenterSelectedEventTab(model.tabScrollState, level.selectedIndex, rowWidth)
            SelectSettledEventTab(
                model.tabScrollState,
                tabModels.size,
                rowWidth,
            ) { index -> model.onTabClick?.invoke(levelIndex, index) }
        }
    }
    // Adds a 16dp gap after every tab row drawn by any of the three branches.
    Spacer(Modifier.height(16.dp))
}

/**
 * 로딩 스켈레톤 로티
 */
@Composable
private fun LoadingLottie(
    size: SkeletonSize,
    modifier: Modifier = Modifier,
) {
    // Fills whatever bounds the caller gives and pins the animation to the top center.
    LottieImageUnitComponent(
        rawRes = size.resId,
        modifier = modifier.fillMaxSize(),
        alignment = Alignment.TopCenter,
    )
}

/**
 * 섹션 타입의 높이에 맞는 스켈레톤 로티
 */
@Composable
private fun LoadingLottie(
    sectionType: HomeSectionType?,
    modifier: Modifier = Modifier,
) {
    // A null section type maps to height 0 before SkeletonSize.fromHeightDp picks a size.
    LoadingLottie(SkeletonSize.fromHeightDp(sectionHeight(sectionType)), modifier)
}

/**
 * 홈 탭 전용 스켈레톤 (큰/중간/작은 스켈레톤을 차례로 표시)
 */
@Composable
fun HomeTabSkeletonComponent(
    modifier: Modifier = Modifier,
) {
    // The disabled verticalScroll lets the stacked skeletons exceed the viewport height without
    // the user being able to scroll them. Each skeleton's height is its width × canvasHeight ÷ 360
    // through aspectRatio.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState(), enabled = false),
    ) {
        listOf(
            SkeletonSize.LARGE,
            SkeletonSize.MEDIUM,
            SkeletonSize.SMALL,
        ).forEach { size ->
            LoadingLottie(
                size = size,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(360f / size.canvasHeight),
            )
        }
    }
}

/**
 * 노출 추적 대상 모델이면 화면에 보일 때 노출을 기록하고 [onImpression]을 호출한다.
 */
@Composable
private fun ImpressionTracked(
    model: Model,
    trackingKey: String = "",
    onImpression: () -> Unit = {},
    content: @Composable () -> Unit,
) {
    // Models that are not ImpressionTrackable render with no tracker, and onImpression never runs
    // for them.
    if (model !is ImpressionTrackable) {
        content()
        return
    }
    // Keyed on both trackingKey and model, so changing either one creates a fresh tracker. With
    // once = false, sendImpression and onImpression run again every time the content becomes
    // visible.
    key(trackingKey, model) {
        VisibilityTracker(
            onVisibilityChanged = { visible ->
                if (visible) {
                    model.sendImpression()
                    onImpression()
                }
            },
            once = false,
        ) {
            content()
        }
    }
}

private fun sectionHeight(sectionType: HomeSectionType?): Int {
    if (sectionType != null) {
        return sectionType.heightDp
    }
    return 0
}

/**
 * The checks run in order. Failed collapses the box to 0dp, a state with no content wraps its
 * height, a type with a positive heightDp gets that fixed height, and anything else falls back to
 * the smallest heightDp among all HomeSectionType entries.
 */
private fun sectionHeightModifier(sectionType: HomeSectionType?, state: MetaSectionUiState): Modifier {
    if (state is MetaSectionUiState.Failed) {
        return Modifier.height(0.dp)
    }
    // This branch is taken exactly when hasNoContent() returns true.
    if (!!state.hasNoContent()) {
        return Modifier.wrapContentHeight()
    }
    if (sectionHeight(sectionType) > 0) {
        return Modifier.height(sectionHeight(sectionType).dp)
    }
    return Modifier.height(minHeight.dp)
}

/**
 * Only LauncherTab and EventTab carry a selection flag; any other tab model is left untouched.
 */
private fun updateTabSelection(tab: Model, selected: Boolean) {
    if (tab is LauncherTab) {
        tab.setTabSelected(selected)
        return
    }
    if (tab is EventTab) {
        tab.setTabSelected(selected)
    }
}

@Composable
private fun ColumnScope.MetaSectionHeader(title: String?, subtitle: String?) {
    // Empty strings are treated like null, so "" never produces a header line.
    val subtitleText = if (subtitle.isNullOrEmpty()) null else subtitle
    val titleText = if (title.isNullOrEmpty()) null else title
    if (subtitleText == null && titleText == null) return
    // subtitle 이 있으면 그것을 메인 텍스트로, title 을 보조 텍스트로 쓴다
    val mainText = subtitleText ?: titleText!!
    val subText = if (subtitleText != null) titleText else null
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 3.dp),
    ) {
        SectionHeaderBarBlock(
            size = SectionHeaderBarSize.LARGE,
            prefixText = subText,
            prefixColorInt = SemanticColorToken.Content.Neutral.soft,
            titleText = mainText,
        )
    }
    Spacer(Modifier.height(12.dp))
}

/** 섹션 본문: 헤더 → 레벨별 탭/컨테이너 → 캐러셀(또는 빈 상태) → CTA 순으로 렌더링. */
@Composable
private fun MetaSectionContent(model: MetaSectionModel, state: MetaSectionUiState) {
    // The header comes from the first level's node only, while the carousel below comes from the
    // last level.
    val levels = state.getLevelsOrEmpty()
    val node = levels.firstOrNull()?.node

    Column(Modifier.fillMaxSize()) {
        MetaSectionHeader(node?.title, node?.subtitle)
        val isGeneralFirstVisitEvent = model.sectionType == HomeSectionType.GeneralFirstVisitEvent
        // Every level draws its tab row and then its container, except in GeneralFirstVisitEvent
        // sections, where the tab row follows the container. Containers that are not
        // ModelComposable are skipped along with their spacer.
        levels.forEachIndexed { index, level ->
            val modelContainer = level.node.container as? ModelComposable
            // 첫 방문 이벤트 섹션은 컨테이너 아래에 탭을 둔다
            if (!isGeneralFirstVisitEvent) {
                MetaSectionTabRow(model, level, index)
            }
            if (modelContainer != null) {
                ImpressionTracked(model = modelContainer as Model) {
                    modelContainer.composeContent()
                }
                Spacer(Modifier.height(16.dp))
            }
            if (isGeneralFirstVisitEvent) {
                MetaSectionTabRow(model, level, index)
            }
        }
        // Inside the fixed-height box, weight(1f) lets the carousel slot take the height left
        // after the header, tabs and CTA. With no content the box wraps, so the slot wraps too.
        val carouselModifier = if (!state.hasNoContent()) Modifier.weight(1f) else Modifier.wrapContentHeight()
        val carousel = levels.lastOrNull()?.node?.carousel.orEmpty()
        val cta = node?.cta
        // A non-empty carousel wins. With no carousel but a CTA, a spacer fills the slot so the
        // button stays at the bottom. With neither, the empty view shows the section type's
        // message or the generic one.
        when {
            carousel.isNotEmpty() -> MetaSectionCarouselRow(model, carousel, levels)
            cta != null -> Spacer(Modifier.then(carouselModifier))
            else -> SectionEmptyView(
                messageRes = model.sectionType?.emptyMessageRes ?: R.string.section_empty,
                modifier = Modifier
                    .fillMaxWidth()
                    .then(carouselModifier),
            )
        }
        if (cta != null) {
            // An empty carousel passes true, which removes the button's top padding.
            SectionCtaButton(cta, carousel.isEmpty()) { model.onCtaClick?.invoke() }
        }
    }
}

@Composable
fun MetaSectionItemComponent(
    section: MetaSectionModel,
) {
    val state = section.state

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .then(sectionHeightModifier(section.sectionType, state)),
    ) {
        // Failed draws nothing inside the 0dp box. The skeleton uses matchParentSize so it takes
        // exactly the height chosen by sectionHeightModifier.
        when (state) {
            is MetaSectionUiState.Skeleton -> LoadingLottie(
                section.sectionType,
                Modifier.matchParentSize(),
            )

            is MetaSectionUiState.Failed -> Unit
            else -> MetaSectionContent(section, state)
        }
    }
}

@Composable
private fun MetaSectionCarouselRow(
    model: MetaSectionModel,
    carousel: List<Model>,
    levels: List<MetaSectionLevel>,
) {
    // 레벨별 선택 인덱스를 이어 붙인 값 (선택이 바뀌면 캐러셀을 처음으로 되돌린다)
    val labelText = levels.joinToString(separator = ":") { it.selectedIndex.toString() }
    // Runs on first composition and again whenever any level's selection changes. For example,
    // levels selected at 1 and 0 give "1:0", and switching the second level to 2 gives "1:2",
    // which restarts the effect and scrolls the carousel back to the start.
    LaunchedEffect(labelText) {
        model.carouselScrollState.scrollTo(0)
    }
    // A trailing ContentMore of the horizontal type becomes the carousel footer instead of a cell.
    val moreButton = (carousel.lastOrNull() as? ContentMore)
        ?.takeIf { it.type == ContentMore.ModelType.MORE_HORIZONTAL.type }

    // For example, 12 items ending in a more button drop that button to leave 11, and take(10)
    // keeps 10 cells.
    val carouselSlide = (if (moreButton != null) carousel.dropLast(1) else carousel).take(10)
    // Reads the query of the second-to-last level's selected path. For example,
    // "list?type=best&page=1" splits into ["type=best", "page=1"], which gives true. With a single
    // level, dropLast(1) leaves nothing and the result is false. A path without '?' is split
    // whole.
    val hasSectionTab = levels.dropLast(1).lastOrNull()?.getSelectedPath()
        ?.substringAfter('?')?.split('&')?.contains("type=best") == true

    val cellRows = carouselContent(
        model = model,
        carousel = carouselSlide,
        labelText = labelText,
        hasSectionTab = hasSectionTab,
    )
    HorizontalCarousel(
        cellRows = cellRows,
        footer = moreButton?.let { footerMore ->
            @Composable {
                CarouselMoreButtonItemComponent(contentMore = footerMore)
            }
        },
        scrollState = model.carouselScrollState,
    )
}
