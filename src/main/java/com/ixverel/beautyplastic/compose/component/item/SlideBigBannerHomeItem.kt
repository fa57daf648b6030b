/*
 * Shows a home-screen carousel of big banners in a horizontal pager that seems endless: it uses a
 * huge page count and maps each page index back to a banner by modulo. Each page is scaled and
 * faded by its distance from the scroll position. A visible page reports an impression, and a
 * click runs the banner's detail action. A bottom-end counter shows the current banner number.
 * While the pager isn't being dragged, a coroutine advances one page every few seconds.
 * BigBannerHomeItemComponent and BigBannerHomeContent draw one banner as an image, an optional
 * gradient, one-line texts and an ad badge; the remaining builders make sample banners.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import theme.AppTheme
import theme.appShapes
import com.pritalix.com.core.ui.component.block.AdBadgeBlockComponent
import com.pritalix.com.core.ui.component.borderWithPadding
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.block.DescriptionBlockComponent
import com.ixverel.beautyplastic.compose.component.unit.NetworkImageUnitComponent
import com.ixverel.beautyplastic.compose.component.block.TitleText
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.compose.list.VisibilityTracker
import com.ixverel.beautyplastic.model.content.banner.BigBanner
import com.ixverel.beautyplastic.model.content.banner.BigBannerGettable
import com.ixverel.beautyplastic.model.content.banner.SlideBigBanner
import com.ixverel.beautyplastic.model.content.banner.SlideBigBannerGettable
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlin.math.abs

/**
 * Wait between automatic page advances. Because the loop restarts after every drag, a full wait
 * always follows the end of a drag.
 */
private const val autoScrollDelayMillis = 4000L

/**
 * Width divided by height, so each banner is twice as wide as it is tall.
 */
private const val bannerAspectRatio = 2f

/**
 * Scale and alpha reached by a page one or more pages away from the scroll position; pages closer
 * than that interpolate linearly toward 1.
 */
private const val minPageScale = 0.9f
private const val minPageAlpha = 0.4f

/**
 * Middle of the Int range, used to pick a start page that leaves room to scroll far in both
 * directions.
 */
private const val identityPageCount = Int.MAX_VALUE / 2

/**
 * horizontalPadding is the pager's side content padding, which lets neighbouring pages peek in,
 * and is also added to the indicator's end inset so the indicator lines up with the page edge.
 */
private val horizontalPadding = 24.dp
private val pageSpacing = 8.dp
private val indicatorSpacing = 12.dp
private val innerPadding = 8.dp
private val outerPadding = 16.dp

@Composable
private fun SlideBigBannerHomeItemPreview() {
    previewColumnArray(
        {
            SlideBigBannerHomeItemComponent(
                createSlideBigBanner(3),
            )
        },
        {
            SlideBigBannerHomeItemComponent(
                createSlideBigBanner(1),
            )
        },
    )
}

/**
 * 슬라이드 배너(SlideBigBanner)를 페이저(Pager) 형태로 보여주는 컴포넌트
 *
 * 주요 기능:
 * - 가로 스크롤(HorizontalPager)을 통한 여러 배너의 순차적 노출
 * - 사용자 드래그가 없을 시 일정 간격(autoScrollDelayMillis)으로 다음 페이지 자동 전환
 * - 각 페이지 진입 시 노출(Impression) 이벤트 자동 전송
 * - 현재 페이지 위치를 나타내는 인디케이터 포함
 */
@Composable
fun SlideBigBannerHomeItemComponent(
    banner: SlideBigBannerGettable,
) {
    // The same list is indexed by modulo for pages and used for the indicator total.
    val banners = banner.getBanners()
    // With zero or one banner the real size is used, so nothing loops or scrolls; otherwise the
    // count is effectively unbounded.
    val infinitePagerCount = if (banners.size <= 1) banners.size else Int.MAX_VALUE
    // Rounds the middle page down to a multiple of the banner count so the start page maps to
    // index 0, e.g. with 2 banners 1073741823 becomes 1073741822.
    val initialPageOffset = if (banners.size <= 1) 0 else {
        identityPageCount - identityPageCount % banners.size
    }
    // The pageCount lambda returns the value computed in this composition.
    val pagerState = rememberPagerState(
        pageCount = { infinitePagerCount },
        initialPage = initialPageOffset,
    )

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(SemanticColorToken.Background.Neutral.default)
            .padding(top = 16.dp),
    ) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = horizontalPadding),
            pageSpacing = pageSpacing,
        ) { page ->
            val item = banners.getOrNull(page % banners.size)
                ?: return@HorizontalPager

            // The lambda form of graphicsLayer reads pager state in the layer phase, so scrolling
            // updates scale and alpha without recomposing the page.
            Box(
                modifier = Modifier.graphicsLayer {
                    applyPageTransform(pageIndex = page, pagerState = pagerState, graphicsLayer = this@graphicsLayer)
                },
            ) {
                // Each visibility change goes to trackImpression, which acts only when the page
                // becomes visible.
                VisibilityTracker(
                    onVisibilityChanged = { isVisible -> trackImpression(item, isVisible) },
                ) {
                    // The click always goes through invokeClickAction, so a banner without a
                    // detail action is rendered clickable but does nothing.
                    BigBannerHomeItemComponent(
                        banner = item,
                        onClick = { invokeClickAction(item) },
                    )
                }
            }
        }

        // 배너가 하나 이상 있을 때만 페이지 인디케이터 노출
        // 1부터 시작하는 실제 배너 순번(1/3, 2/3 ...) 표시
        if (banners.isNotEmpty()) {
            // The index wraps by modulo, e.g. page 1073741822 with 2 banners shows 1 / 2.
            BannerPageIndicatorComponent(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = horizontalPadding + indicatorSpacing, bottom = indicatorSpacing),
                pageIndex = pagerState.currentPage % banners.size + 1,
                pageCount = banners.size,
            )
        }
    }

    // Collected outside the pager so the auto-scroll effect below can react to drags.
    val isDraggedState = pagerState.interactionSource.collectIsDraggedAsState()

    // 드래그 중이지 않고 배너가 2개 이상일 때만 자동 롤링 콜백 동작
    if (banners.size > 1) {
        // The key is the remembered State object, which stays the same across recompositions, so
        // the effect starts once and follows changes through snapshotFlow instead of restarting.
        LaunchedEffect(isDraggedState) {
            // collectLatest cancels the running loop whenever the drag flag changes, so starting a
            // drag stops auto-scroll and ending it starts a new loop.
            snapshotFlow { isDraggedState.value }.collectLatest { isDragged ->
                if (isDragged) return@collectLatest

                // Runs until the effect or the collector is cancelled.
                while (true) {
                    delay(autoScrollDelayMillis)

                    // An animation that fails or is interrupted is swallowed, and the loop waits
                    // again.
                    runCatching {
                        // Moving one page forward lands on the next banner by modulo, so after the
                        // last banner the first one follows.
                        pagerState.animateScrollToPage(pagerState.currentPage + 1)
                    }
                }
            }
        }
    }
}

/**
 * layoutInfo is the page's signed distance in pages from the scroll position. For example, page 5
 * with current page 4 and offset fraction 0.3 gives 0.7, so focusFactor is 0.3, scale is 0.93 and
 * alpha is 0.58. A positive distance pivots on the left edge, so pages on the right shrink toward
 * the current page.
 */
private fun applyPageTransform(
    pageIndex: Int,
    pagerState: PagerState,
    graphicsLayer: GraphicsLayerScope,
) {
    val layoutInfo =
        pageIndex - pagerState.currentPage - pagerState.currentPageOffsetFraction
    val absoluteDistance = abs(layoutInfo).coerceIn(0f, 1f)
    val focusFactor = 1f - absoluteDistance

    graphicsLayer.scaleX = lerp(
        start = minPageScale,
        stop = 1f,
        fraction = focusFactor,
    )
    // Keeps the page's proportions by scaling both axes equally.
    graphicsLayer.scaleY = graphicsLayer.scaleX
    graphicsLayer.alpha = lerp(
        start = minPageAlpha,
        stop = 1f,
        fraction = focusFactor,
    )
    // 현재 페이지 쪽 가장자리를 기준으로 축소
    graphicsLayer.transformOrigin = TransformOrigin(if (layoutInfo >= 0f) 0f else 1f, 0.5f)
}

/**
 * Fires the banner's impression handler each time it is called with isVisible true; becoming
 * hidden sends nothing.
 */
private fun trackImpression(
    banner: BigBannerGettable,
    isVisible: Boolean,
) {
    if (!isVisible) return
    banner.runHandler("home_big_banner_impression").invoke()
}

@Composable
private fun SlideBigBannerHomeItemSinglePreview() {
    previewColumnArray(
        {
            SlideBigBannerHomeItemComponent(
                banner = createSlideBigBanner(1),
            )
        },
        {
            BigBannerHomeItemComponent(banner = createBigBannerGettable(titleTop = "피부 고민,"))
        },
    )
}

/**
 * Public entry to the sample builder. Each banner is titled with its 1-based number and uses the
 * test image.
 */
fun createSlideBigBanner(bannerCount: Int): SlideBigBanner = createSampleSlideBigBanner(bannerCount)

/**
 * Public wrapper over the private sample builder, so callers outside this file can build single
 * banners with an ad-badge flag.
 */
fun createBigBanner(
    titleTop: String?,
    titleBottom: String?,
    description: String?,
    isAd: Boolean,
): BigBannerGettable = createBigBannerGettable(
    titleTop = titleTop,
    titleBottom = titleBottom,
    description = description,
    isAd = isAd,
)

/**
 * The box gets the 2:1 ratio, border and clip before the click modifier, so the ripple stays
 * inside the rounded frame. A null onClick adds no clickable modifier at all.
 */
@Composable
fun BigBannerHomeItemComponent(
    banner: BigBannerGettable,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
) {
    val clickModifier = onClick?.let { Modifier.clickable(onClick = it) } ?: Modifier

    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(bannerAspectRatio)
            .bigBannerHomeFrame()
            .then(clickModifier),
    ) {
        BigBannerHomeContent(banner)
    }
}

@Composable
private fun BigBannerHomeItemPreview() {
    previewColumnArray(
        {
            BigBannerHomeItemComponent(
                banner = createBigBannerGettable(
                    titleTop = "~~님의",
                    titleBottom = "피부 고민,",
                    description = "내 관점에서의 상담 추천에 대한 정보를 소개합니다.",
                    isAd = true,
                ),
            )
        },
        { BigBannerHomeItemComponent(banner = createBigBannerGettable(titleTop = "피부 고민,")) },
        { BigBannerHomeItemComponent(banner = createBigBannerGettable(titleTop = "", titleBottom = "")) },
        { BigBannerHomeItemComponent(banner = createBigBannerGettable(titleTop = "상담 추천에 대한 한줄 요약", titleBottom = "")) },
        {
            BigBannerHomeItemComponent(
                banner = createBigBanner(
                    titleTop = "1번",
                    titleBottom = "",
                    description = "",
                    isAd = false,
                ),
            )
        },
        { BigBannerHomeItemComponent(banner = createBigBannerGettable(isAd = false)) },
    )
}

/**
 * Draws the border with borderWithPadding, then clips to the same medium shape, so the content and
 * the border share rounded corners.
 */
@Composable
fun Modifier.bigBannerHomeFrame(): Modifier =
    this
        .borderWithPadding(
            width = 1.dp,
            color = SemanticColorToken.Outline.Overlay.default,
            shape = AppTheme.appShapes.medium,
        ).clip(AppTheme.appShapes.medium)

/**
 * A null detail action leaves the click without effect.
 */
private fun invokeClickAction(banner: BigBannerGettable) {
    banner.getDetailAction()?.invoke()
}

/**
 * Layers are stacked in declaration order: the network image at the bottom, then the gradient,
 * then the text column and badge on top.
 */
@Composable
fun BigBannerHomeContent(banner: BigBannerGettable) {
    // Title, subtitle and description are shown in full, each limited to one line by its text
    // component.
    val bodyTitle = banner.GetTitle()
    val bodySubTitle = banner.GetSubTitle()
    val bodyDescription = banner.GetDescription()
    // The gradient is skipped only when all three texts are empty.
    val shouldShowDescriptionContainer = bodyTitle.isNotEmpty() || bodySubTitle.isNotEmpty() || bodyDescription.isNotEmpty()

    Box(
        modifier = Modifier
            .fillMaxSize(),
    ) {
        NetworkImageUnitComponent(
            url = banner.GetBackgroundImage(),
        )

        // A 20 percent black tint at the top fading to transparent, drawn only when there is text
        // to keep readable.
        if (shouldShowDescriptionContainer) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Brush.verticalGradient(
                            listOf(Color.Black.copy(alpha = 0.2f), Color.Transparent),
                        ),
                    ),
            )
        }
        // The text block takes all remaining height through weight, which pushes the ad badge to
        // the bottom.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(outerPadding),
        ) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(innerPadding),
                verticalArrangement = Arrangement.spacedBy(innerPadding),
            ) {
                Column(
                    modifier = Modifier,
                ) {
                    TitleText(
                        text = bodyTitle,
                        color = SemanticColorToken.Content.Neutral.inverse,
                        style = BdsTypography.headingMDefault,
                        maxLines = 1,
                    )

                    TitleText(
                        text = bodySubTitle,
                        color = SemanticColorToken.Content.Neutral.inverse,
                        style = BdsTypography.headingMDefault,
                        maxLines = 1,
                    )
                }

                DescriptionBlockComponent(
                    text = bodyDescription,
                    color = SemanticColorToken.Content.Neutral.inverse,
                    style = BdsTypography.bodyMDefault,
                    maxLines = 1,
                )
            }

            // The banner itself is passed as the badge source, which decides whether the badge
            // appears.
            AdBadgeBlockComponent(
                adBadgeGettable = banner,
                s = AdBadgeDefaultStyle,
            )
        }
    }
}

/**
 * Renders as "n / total", with the current number in a stronger colour than the total.
 */
@Composable
fun BannerPageIndicatorComponent(
    modifier: Modifier = Modifier,
    pageIndex: Int,
    pageCount: Int,
) {
    Row(
        modifier = modifier
            .background(
                color = SemanticColorToken.Container.Overlay.default,
                shape = AppTheme.appShapes.small,
            ).padding(horizontal = 6.dp, vertical = 2.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        Text(
            text = pageIndex.toString(),
            color = SemanticColorToken.Content.Neutral.inverse,
            style = BdsTypography.captionXxsDefault,
        )
        Text(
            text = "/ $pageCount",
            color = SemanticColorToken.Content.Neutral.light,
            style = BdsTypography.captionXxsDefault,
        )
    }
}

/**
 * Texts default to empty strings, which hide the gradient. Image and scheme are copied from the
 * test banner, and the result is wrapped so isAd controls the ad badge.
 */
private fun createBigBannerGettable(
    titleTop: String? = "",
    titleBottom: String? = "",
    description: String? = "",
    isAd: Boolean = false,
): BigBannerGettable =
    AdBadgeBannerWrapper(
        origin = BigBanner(
            titleTop = titleTop,
            titleBottom = titleBottom,
            description = description,
        ).also {
            it.image = SlideBigBanner.getTestBigBanner().image
            it.scheme = SlideBigBanner.getTestBigBanner().scheme
        },
        isAdBadge = isAd,
    )

/**
 * Builds count banners with only a numbered top title and the test image; the second title and
 * description are null, and no scheme is set.
 */
private fun createSampleSlideBigBanner(count: Int): SlideBigBanner =
    SlideBigBanner(
        List(count) { index ->
            BigBanner(
                titleTop = "${index + 1}번",
                titleBottom = null,
                description = null,
            ).also { banner ->
                banner.image = SlideBigBanner.getTestBigBanner().image
            }
        },
    )
