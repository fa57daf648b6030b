/*
 * Renders sliding banner carousels from the banner list of a SlideBigBannerGettable. Each carousel
 * sizes a pager to that list and, when there is more than one banner, runs a loop that advances
 * one page every four seconds and wraps from the last page back to the first. Each page is wrapped
 * in a VisibilityTracker that fires an impression handler when the page becomes visible, and in a
 * clickable Box that runs the banner's detail action if there is one. The top carousel draws
 * BigBannerItemComponent with a page counter. The middle carousel draws BigBannerHomeContent
 * inside a padded frame, and HomeMiddleBannerItemComponent places a section header above it.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.pritalix.bds.block.variable.SectionHeaderBar
import com.pritalix.com.core.ui.component.block.AdBadgeBlockComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.block.DescriptionBlockComponent
import com.ixverel.beautyplastic.compose.component.unit.NetworkImageUnitComponent
import com.ixverel.beautyplastic.compose.component.block.TitleText
import com.ixverel.beautyplastic.compose.component.block.PageCountSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.unit.AdBadgeStyle
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.compose.list.VisibilityTracker
import com.ixverel.beautyplastic.model.content.banner.BigBannerGettable
import com.ixverel.beautyplastic.model.content.banner.SlideBigBannerGettable

import app.badge.SectionHeaderBarBlock

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Pause in milliseconds between automatic page advances, shared by both carousels.
 */
private const val autoScrollDelayMillis = 4000L
/**
 * Width-to-height ratio for the banners, so a banner 360dp wide is 180dp tall.
 */
private const val bannerAspectRatio = 2f
/**
 * Inset of the page indicator from the bottom-end corner of the middle carousel.
 */
private val pageIndicatorPadding = 11.dp

/**
 * 빅배너 컴포넌트 미리보기
 */
@Preview
@Composable
fun SlideBigBannerItemPreview() {
    previewColumnArray(
        {},
        {},
        {}
    )
}

/**
 * 상단 빅배너 컴포저블 (자동 슬라이드 지원)
 */
@Composable
fun TopBigBannerItemComponent(banner: SlideBigBannerGettable) {
    // The size of this list drives the pager and the auto-slide effect; that effect is keyed on
    // pageCount, so it restarts whenever the list size changes.
    val images = banner.getBanners()
    val pageCount = images.size
    val pagerState = rememberPagerState(pageCount = { pageCount })
    val scope = rememberCoroutineScope()

    // 자동 슬라이드
    if (pageCount > 1) {
        LaunchedEffect(pageCount) {
            while (true) {
                delay(autoScrollDelayMillis)
                // Wraps around: with 3 banners on the last page (index 2), (2 + 1) % 3 = 0 returns
                // to the first banner.
                val nextPage = (pagerState.currentPage + 1) % pageCount
                // The animation runs in its own coroutine from rememberCoroutineScope, so the loop
                // does not wait for it before starting the next delay.
                scope.launch {
                    pagerState.animateScrollToPage(nextPage)
                }
            }
        }
    }

    // A Box lets the page counter overlay the pager's bottom-end corner.
    Box {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .aspectRatio(bannerAspectRatio)
                .fillMaxWidth()
        ) { page ->
            val bigBanner = banner.getBanners().getOrNull(page) ?: return@HorizontalPager

            // Impressions are tracked per page, not per carousel; runHandler returns a function
            // for the given event key, and that function is then invoked.
            VisibilityTracker(
                onVisibilityChanged = { visible ->
                    if (visible) {
                        // This event fires every time the page becomes
                        // visible again, including each time auto-slide returns to it.
                        bigBanner.runHandler("home_big_banner_impression").invoke()
                    }
                }
            ) {
                // 클릭 처리
                Box(
                    modifier = Modifier.clickable {
                        // When the banner has no detail action (null), a click does nothing.
                        bigBanner.getDetailAction()?.invoke()
                    }
                ) {
                    // Called inside a Box so the BoxScope receiver is available for the align
                    // modifiers within.
                    BigBannerItemComponent(bigBanner = bigBanner)
                }
            }
        }

        // The counter is 1-based: on the first page it shows current 1 of total pageCount.
        if (pageCount > 1) {
            PageCountSmallBlockComponent(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(16.dp),
                current = pagerState.currentPage + 1,
                total = pageCount
            )
        }
    }
}

/**
 * 빅배너 아이템 컴포저블
 */
@Composable
private fun BoxScope.BigBannerItemComponent(
    bigBanner: BigBannerGettable
) {
    // Empty strings are skipped, and these three values also decide whether the gradient overlay
    // is drawn.
    val title = bigBanner.GetTitle()
    val subTitle = bigBanner.GetSubTitle()
    val description = bigBanner.GetDescription()

    // Background Image
    NetworkImageUnitComponent(
        url = bigBanner.GetBackgroundImage(),
    )

    // Gradient Overlay
    if (title.isNotEmpty() || subTitle.isNotEmpty() || description.isNotEmpty()) {
        // Shades the image with black at 20% alpha that fades to transparent downward; it is drawn
        // only when at least one text is non-empty, so banners with no text stay unshaded.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(
                            Color.Black.copy(alpha = 0.2f),
                            Color.Transparent
                        )
                    )
                )
        )
    }

    // Text Content
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 16.dp)
    ) {
        if (title.isNotEmpty()) {
            TitleText(
                text = title,
                color = SemanticColorToken.Content.Neutral.inverse,
                style = BdsTypography.headingMDefault,
                maxLines = 1
            )
        }

        if (subTitle.isNotEmpty()) {
            TitleText(
                text = subTitle,
                color = SemanticColorToken.Content.Neutral.inverse,
                style = BdsTypography.headingMDefault,
                maxLines = 1
            )
        }

        // This 4dp gap is placed even when the subtitle or description is empty.
        Spacer(modifier = Modifier.height(4.dp))

        if (description.isNotEmpty()) {
            DescriptionBlockComponent(
                text = description,
                color = SemanticColorToken.Content.Neutral.inverse,
                style = BdsTypography.bodySDefault,
                maxLines = 1
            )
        }
    }

    // Ad Badge
    Box(
        modifier = Modifier
            .align(Alignment.BottomStart)
            .padding(16.dp)
    ) {
        // The banner object itself is passed as adBadgeGettable, and the badge sits in the
        // bottom-start corner while the text column sits at the top.
        AdBadgeBlockComponent(
            adBadgeGettable = bigBanner,
            s = AdBadgeStyle.Fill
        )
    }
}

/**
 * 섹션 제목이 붙은 홈 중간 배너 컴포저블
 */
@Composable
fun HomeMiddleBannerItemComponent(banner: SlideBigBannerGettable, sectionTitle: String) {
    // Stacks a large section header, a 12dp gap and the middle carousel, with the carousel's
    // bottom padding set to 0dp instead of its 20dp default.
    Column(modifier = Modifier.fillMaxWidth()) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 3.dp)
        ) {
            SectionHeaderBarBlock(
                SectionHeaderBar.Size.LARGE,
                titleText = sectionTitle
            )
        }

        Spacer(modifier = Modifier.height(12.dp))

        MiddleBigBannerItemComponent(banner = banner, bottomPadding = 0.dp)
    }
}

/**
 * 중간 빅배너 컴포저블 (자동 슬라이드 지원)
 */
@Composable
fun MiddleBigBannerItemComponent(
    banner: SlideBigBannerGettable,
    bottomPadding: Dp = 20.dp
) {
    // Follows the same paging, wrap-around and auto-slide rules as the top carousel; only the
    // layout, the impression key and the page content differ.
    val images = banner.getBanners()
    val pageCount = images.size
    val pagerState = rememberPagerState(pageCount = { pageCount })
    val scope = rememberCoroutineScope()

    // 자동 슬라이드
    if (pageCount > 1) {
        LaunchedEffect(pageCount) {
            while (true) {
                delay(autoScrollDelayMillis)
                val nextPage = (pagerState.currentPage + 1) % pageCount
                scope.launch {
                    pagerState.animateScrollToPage(nextPage)
                }
            }
        }
    }

    // Padding comes before the size modifiers, so the 2:1 ratio applies to the width left after
    // the 18dp side insets, and bigBannerHomeFrame applies to that sized area.
    Box(
        modifier = Modifier
            .padding(start = 18.dp, end = 18.dp, bottom = bottomPadding)
            .fillMaxWidth()
            .aspectRatio(bannerAspectRatio)
            .bigBannerHomeFrame()
    ) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize()
        ) { page ->
            val bigBanner = banner.getBanners().getOrNull(page) ?: return@HorizontalPager

            VisibilityTracker(
                onVisibilityChanged = { visible ->
                    if (visible) {
                        // Uses its own impression key, distinct from the one used by the top
                        // carousel.
                        bigBanner.runHandler("home_feed_ad_banner_impression").invoke()
                    }
                }
            ) {
                // 클릭 처리
                Box(
                    modifier = Modifier.clickable {
                        bigBanner.getDetailAction()?.invoke()
                    }
                ) {
                    BigBannerHomeContent(bigBanner)
                }
            }
        }

        if (pageCount > 1) {
            // Shows the 1-based current page: after one auto-advance from the start of three
            // banners, it shows 2 of 3.
            BannerPageIndicatorComponent(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(pageIndicatorPadding),
                pageIndex = pagerState.currentPage + 1,
                pageCount = pageCount
            )
        }
    }
}
