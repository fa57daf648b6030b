/*
 * Renders section-table models as Compose UI: a titled vertical section, a colored separator bar,
 * an auto-advancing horizontal ad row, a paged grid with a dot indicator, and a free-scrolling row
 * of stacked columns. Each container only arranges its children and hands every child model to
 * ModelComposer, so which composable draws an item is decided there. The ad row is the one
 * stateful part: two snapshot flows copy the list's first visible index and its scroll-in-progress
 * flag into remembered state, and an effect keyed on that flag drives a 4-second auto-scroll. Both
 * grouping components split items into runs of lineCount, one as pages and one as columns.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pritalix.bds.block.variable.DividerHorizontal
import block.DividerHorizontalComponent
import theme.appShapes
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.unit.PreviewColumn
import com.ixverel.beautyplastic.compose.list.ModelComposer
import com.ixverel.beautyplastic.compose.list.VisibilityTracker
import com.ixverel.beautyplastic.compose.list.rememberStartSnapFlingBehavior
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.model.content.etc.DisplayAd
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.model.content.etc.SectionTableRegionRecommendEvent
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Only the first SectionHeader becomes the title. Content keeps the other models in their order,
 * with a 16dp spacer, a padded divider and another 16dp spacer between neighbours, so three
 * content items get two dividers.
 */
@Composable
internal fun SectionTableRegionRecommendEventItemComponent(
    item: SectionTableRegionRecommendEvent,
) {
    // SectionHeaderItem과 ContentItem 분리
    val sectionHeaderItem = item.items.firstOrNull { it is SectionHeader }
    // Filtering by type removes every SectionHeader, so a second header is shown neither as the
    // title nor as content.
    val contentItems = item.items.filter { it !is SectionHeader }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Section Title
        sectionHeaderItem?.let {
            ModelComposer(model = it)
        }

        // Section Content
        contentItems.forEachIndexed { index, item ->
            ModelComposer(item)

            // 마지막 아이템이 아닌 경우에만 Divider 추가
            if (index < contentItems.lastIndex) {
                // An empty list has lastIndex -1, so it gets no divider. A single item has
                // lastIndex 0 and gets none either.
                Spacer(modifier = Modifier.height(16.dp))
                DividerHorizontalComponent(type = DividerHorizontal.Type.PADDING)
                Spacer(modifier = Modifier.height(16.dp))
            }
        }

        // This bottom gap is added even when there is no header and no content.
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * Draws a bar separatorHeight dp tall with outer margins from the four margin fields. Padding
 * comes before fillMaxWidth and background, so the margins stay uncolored and narrow the bar.
 * composeSeparatorColor wins when it is set, and separatorColorId is resolved through
 * colorResource only when it is null.
 */
@Composable
internal fun SeparatorLineItemComponent(
    separatorLine: SeparatorLine,
) {
    Box(
        modifier = Modifier
            .padding(
                start = separatorLine.startMargin.dp,
                top = separatorLine.topMargin.dp,
                end = separatorLine.endMargin.dp,
                bottom = separatorLine.bottomMargin.dp
            )
            .fillMaxWidth()
            .height(separatorLine.separatorHeight.dp)
            .background(
                color = separatorLine.composeSeparatorColor ?: colorResource(
                    id = separatorLine.separatorColorId
                ),
            ),
    )
}

/**
 * Shows three separator lines under a 16dp spacer. They differ only in the first SeparatorLine
 * argument and share the gray color resource and the remaining values.
 */
@Preview(backgroundColor = 0xFFFFFFFF, showBackground = true)
@Composable
internal fun SeparatorLineItemPreview() {
    val separatorColorId = R.color.color_gray500
    PreviewColumn(
        {
            Spacer(modifier = Modifier.height(16.dp))
        },
        {
            SeparatorLineItemComponent(
                separatorLine = SeparatorLine(1, separatorColorId, 4, 4, 10, 10)
            )
        },
        {
            SeparatorLineItemComponent(
                separatorLine = SeparatorLine(8, separatorColorId, 4, 4, 10, 10)
            )
        },
        {
            SeparatorLineItemComponent(
                separatorLine = SeparatorLine(16, separatorColorId, 4, 4, 10, 10)
            )
        }
    )
}

/**
 * 디스플레이 광고 아이템
 *
 * 애니메이션 및 가시성 감지 기능을 포함한 광고 아이템 컴포넌트입니다.
 * 스크롤이 멈춘 뒤 4초가 지나면 다음 광고로 자동 스크롤합니다.
 *
 * @param sectionTableHorizontal 광고 아이템 배열
 */
@Composable
internal fun DisplayAdsRowItemComponent(
    sectionTableHorizontal: SectionTableHorizontal,
) {
    // The position-tracking flows, the auto-scroll effect and the LazyRow all read this one state,
    // so they all see the same scroll position.
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    // 상태 관리
    var isVisible by remember { mutableStateOf(false) }
    // Nothing resets isEnded once it is set, so auto-scrolling stops for good after the row
    // reaches its end while this composable stays in composition.
    var isEnded by remember { mutableStateOf(false) }
    // Only the item at this index gets checkAnimation = true.
    var currentAdIndex by remember { mutableStateOf(0) }

    val items = sectionTableHorizontal.items

    // 스크롤 위치 추적
    LaunchedEffect(listState) {
        // snapshotFlow emits only when the index changes, so currentAdIndex updates once each time
        // an item crosses the start, not on every scrolled pixel.
        snapshotFlow { listState.firstVisibleItemIndex }
            .collect { index ->
                currentAdIndex = index
            }
    }

    // 스크롤 진행 여부 추적
    LaunchedEffect(listState) {
        snapshotFlow { listState.isScrollInProgress }
            .collect { inProgress -> isVisible = inProgress }
    }

    // 자동 스크롤 애니메이션 (4초 간격)
    LaunchedEffect(isVisible) {
        // The effect restarts whenever isVisible changes. When a scroll starts, any pending delay
        // is cancelled and the effect returns here. When a scroll stops, a fresh 4-second wait
        // begins, and this also happens on first composition because isVisible starts false.
        if (isVisible || isEnded) return@LaunchedEffect
        delay(4000L) // 4초

        // 스크롤이 중단되지 않았으면 다음 아이템으로 스크롤
        if (!isVisible && !isEnded) {
            // Example with five ads: if items 2 and 3 are visible, 3 + 1 = 4, which is below 5, so
            // the row advances. If items 3 and 4 are visible, 4 + 1 = 5, so isEnded is set. With
            // nothing laid out, -1 + 1 = 0, which ends only an empty list.
            val lastVisibleIndex = listState.layoutInfo.visibleItemsInfo.map { it.index }.lastOrNull()
            if ((lastVisibleIndex ?: -1) + 1 >= items.size) {
                // 마지막 아이템 도달 시 애니메이션 종료
                isEnded = true
            } else {
                // The animation runs in the composition scope, not the effect's own scope. The
                // scroll itself sets isVisible to true and restarts this effect, which would
                // otherwise cancel it. When the scroll finishes, isVisible turns false and the
                // next 4-second cycle begins.
                coroutineScope.launch {
                    listState.animateScrollToItem(listState.firstVisibleItemIndex + 1)
                }
            }
        }
    }

    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        state = listState,
        contentPadding = PaddingValues(
            horizontal = 18.dp,
            vertical = 12.dp
        ),
        flingBehavior = rememberStartSnapFlingBehavior(
            lazyListState = listState,
            coroutineScope = rememberCoroutineScope()
        )
    ) {
        // A null key makes the items keyed by position. Only DisplayAd entries are drawn; any
        // other model type renders nothing but still takes up an index.
        itemsIndexed(
            items = items,
            key = null
        ) { index, item ->
            // 광고 아이템에 가시성 추적 적용
            when (item) {
                is DisplayAd -> {
                    // The impression handler runs again each time an ad comes back into view, not
                    // just the first time.
                    VisibilityTracker(
                        onVisibilityChanged = { visible ->
                            // 광고가 보이면 노출 처리
                            if (visible) {
                                item.invokeImpressionHandler()
                            }
                        },
                    ) {
                        DisplayAdItemComponent(
                            displayAdModelGettable = item,
                            checkAnimation = currentAdIndex == index,
                            index = index
                        )
                    }
                }
            }
        }
    }
}

/**
 * 섹션 테이블 가로 페이저 아이템
 *
 * @param sectionTableHorizontal 섹션 테이블 가로 아이템 (items, lineCount, spanCount, padding 등 포함)
 */
@Composable
internal fun SectionHorizontalPagerItemComponent(
    sectionTableHorizontal: SectionTableHorizontal,
) {
    val items = ArrayList(sectionTableHorizontal.items)
    // Pages come from ceiling division. Seven items with lineCount 3 give (7 + 2) / 3 = 3 pages,
    // holding three, three and one item. An empty list gives zero pages and no indicator.
    val lineCount = sectionTableHorizontal.lineCount
    // Example: a 360dp screen and spanCount 16 give an item width of 360 - 32 = 328dp.
    val spanCount = sectionTableHorizontal.spanCount()

    // 아이템 폭 계산 (화면 너비 - spanCount * 2)
    val itemWidth = (LocalConfiguration.current.screenWidthDp - spanCount * 2).dp

    // 아이템을 lineCount 개씩 묶었을 때의 페이지 수
    val pageCount = (items.size + lineCount - 1) / lineCount

    // 페이지 상태 관리
    val pagerState = rememberPagerState { pageCount }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .then(
                sectionTableHorizontal.backgroundColorRes?.let {
                    // The value is passed straight to Color() instead of being resolved through
                    // colorResource. When it is null, no background is added.
                    Modifier.background(color = Color(it))
                } ?: Modifier
            )
    ) {
        // 가로 페이저 (페이지 넘김)
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth(),
            contentPadding = PaddingValues(
                start = (sectionTableHorizontal.startPadding ?: spanCount).dp,
                end = (sectionTableHorizontal.endPadding ?: spanCount).dp
            ),
            verticalAlignment = Alignment.Top
        ) { pageIndex ->
            // 현재 페이지의 아이템들 (lineCount 개씩)
            val pageItems = items.chunked(lineCount)[pageIndex]

            // 이 페이지의 아이템들을 세로로 lineCount 개 표시
            Column(
                modifier = Modifier.width(itemWidth)
            ) {
                // pageItems re-chunks the whole list for each page, so page i holds items
                // i*lineCount through (i+1)*lineCount - 1. Every page lays out lineCount slots,
                // and the slots missing on a short last page stay as empty boxes that draw
                // nothing.
                repeat(lineCount) { lineIndex ->
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                    ) {
                        val item = pageItems.getOrNull(lineIndex)
                        if (item != null) {
                            Column {
                                ModelComposer(item)

                                // 다음 아이템이 있는 경우에만 Divider 추가
                                if (lineIndex < lineCount - 1 && pageItems.getOrNull(lineIndex + 1) != null) {
                                    // The divider inset is 18dp minus the pager's start padding,
                                    // so spanCount 16 with no startPadding gives 2dp. No divider
                                    // follows the last filled slot, so a lone item on the last
                                    // page gets none.
                                    DividerHorizontalComponent(
                                        horizontalPadding = 18.dp - (sectionTableHorizontal.startPadding ?: spanCount).dp
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        // 페이지 인디케이터
        if (pageCount > 1) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 6.dp),
                contentAlignment = Alignment.Center
            ) {
                // 페이지 점 인디케이터
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Draws one 6dp dot per page. The dot at pagerState.currentPage uses the
                    // default neutral color and the others use the light one, so the highlight
                    // moves as swipes change currentPage.
                    repeat(pageCount) { index ->
                        Box(
                            modifier = Modifier
                                .size(6.dp)
                                .clip(MaterialTheme.appShapes.circle)
                                .background(
                                    color = if (pagerState.currentPage == index) {
                                        SemanticColorToken.Content.Neutral.default
                                    } else {
                                        SemanticColorToken.Content.Neutral.light
                                    }
                                )
                        )
                    }
                }
            }
        }

        // 하단 여백
        Spacer(
            modifier = Modifier
                .height(16.dp)
        )
    }
}

/**
 * 섹션 테이블 가로 스크롤 아이템
 *
 * @param sectionTableHorizontal 섹션 테이블 가로 아이템 (items, lineCount, spanCount, padding 등 포함)
 */
@Composable
internal fun SectionHorizontalRowItemComponent(
    sectionTableHorizontal: SectionTableHorizontal,
) {
    // ContentMore를 제외한 아이템들만 추출
    val items = sectionTableHorizontal.items.filterNot {
        // Every ContentMore is dropped from the columns. Only the first one, found below, is drawn
        // after all the columns, so any extra ContentMore models are not shown. The new ArrayList
        // is needed because the loop below drains it during composition, and each recomposition
        // rebuilds it from the source items.
        it is ContentMore
    }.let { ArrayList(it) }

    val contentMoreItem =
        sectionTableHorizontal.items.find { it is ContentMore }

    val lineCount = sectionTableHorizontal.lineCount

    val spanCount = sectionTableHorizontal.spanCount()

    val spanCountCarousel = sectionTableHorizontal.spanCountCarousel()

    // Example: a 360dp screen and spanCount 16 give an item width of 360 - 64 = 296dp. This width
    // is used only when lineCount is 2 or more.
    val screenWidthDp = LocalConfiguration.current.screenWidthDp

    // 아이템 폭 계산 (화면 너비 - spanCount * 4)
    val itemWidth = (screenWidthDp - spanCount * 4).dp

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(
                if (lineCount >= 2) {
                    Modifier.wrapContentHeight()
                } else {
                    Modifier.height(IntrinsicSize.Min)
                }
            )
            .then(
                sectionTableHorizontal.backgroundColorRes?.let {
                    Modifier.background(color = Color(it))
                } ?: Modifier
            )
            .horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(spanCountCarousel.dp),
        verticalAlignment = Alignment.Top
    ) {
        Spacer(
            modifier = Modifier
                .width((sectionTableHorizontal.startPadding?.dp ?: spanCount.dp))
        )

        // 아이템을 lineCount 개씩 세로 열로 묶어 표시
        while (items.isNotEmpty()) {
            val column = mutableListOf<Model>()
            repeat(lineCount) {
                items.removeFirstOrNull()?.let { column.add(it) }
            }

            if (column.isNotEmpty()) {
                Column {
                    repeat(lineCount) { index ->
                        Box(
                            modifier = Modifier
                                .then(
                                    if (lineCount >= 2) {
                                        // In multi-line columns every box has the fixed itemWidth.
                                        // In the single-line case each box wraps its content
                                        // width.
                                        Modifier.width(itemWidth)
                                    } else {
                                        Modifier.weight(1f)
                                        Modifier.wrapContentWidth()
                                    }
                                )
                        ) {
                            // 마지막 열은 lineCount보다 아이템이 적을 수 있음
                            column.getOrNull(index)?.let { item -> ModelComposer(item) }
                        }
                    }
                }
            }
        }

        // ContentMore is placed after the last column and before the end spacer.
        contentMoreItem?.let {
            ModelComposer(it)
        }

        Spacer(
            modifier = Modifier
                .width((sectionTableHorizontal.endPadding?.dp ?: spanCount.dp))
        )
    }
}
