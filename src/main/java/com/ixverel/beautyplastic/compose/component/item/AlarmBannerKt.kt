/*
 * Shows a Slide's banner list as a horizontally paged row of tappable images that advances on its
 * own. AlarmBannerItemComponent pulls the list out of the slide, creates the pager state and runs
 * the auto-advance loop, then hands both to a content lambda. AlarmBannerComponent fills that
 * lambda with AlarmBannerContent, which draws the bordered, clipped pager and, when there are
 * several pages, an "n/total" badge. Each page shows a network image; tapping it runs that item's
 * detail handler first and then the optional callback with the page index.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.block.borderStroke
import com.ixverel.beautyplastic.compose.component.unit.NetworkImageUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.model.content.banner.BrariZo
import com.ixverel.beautyplastic.model.content.banner.Slide

import theme.shapes

import ui.util.applyBorder

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import theme.AppTheme

@Composable
fun AlarmBannerComponent(
    slide: Slide,
    onBannerClick: ((index: Int, brariZo: BrariZo) -> Unit)? = null
) {
    // The same shape is used for both the border and the clip, so the outline and the clipped
    // images line up.
    val shape = AppTheme.shapes.banner
    // This lambda runs only when the slide carries a banner list, because AlarmBannerItemComponent
    // returns before calling it otherwise.
    AlarmBannerItemComponent(slide = slide) { bannerList, pagerState ->
        AlarmBannerContent(
            shape = shape,
            onBannerClick = onBannerClick,
            bannerList = bannerList,
            pagerState = pagerState
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun AlarmBannerContent(
    shape: Shape,
    onBannerClick: ((index: Int, brariZo: BrariZo) -> Unit)?,
    bannerList: List<BrariZo>,
    pagerState: PagerState
) {
    val pageCount = bannerList.size

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 18.dp)
            .applyBorder(
                border = borderStroke,
                shape = shape
            )
            .clip(shape)
    ) {
        // The aspect ratio sets the height from the width: a pager 324dp wide is about 114.7dp
        // tall.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .aspectRatio(2.825f)
                .fillMaxWidth()
        ) { page ->
            AlarmBannerPage(
                bannerList = bannerList,
                onBannerClick = onBannerClick,
                page = page
            )
        }
        // With a single banner there is nothing to count or swipe, so no badge is drawn.
        if (pageCount > 1) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(12.dp)
                    .background(
                        color = SemanticColorToken.Container.Neutral.default.copy(alpha = 0.5f),
                        shape = AppTheme.shapes.badge
                    )
                    .padding(horizontal = 6.dp, vertical = 2.dp)
            ) {
                Text(
                    text = buildAnnotatedString {
                        // currentPage is zero-based, so on the third of five pages the badge reads
                        // "3/5", with "/5" drawn at 70% of the inverse colour's opacity.
                        append((pagerState.currentPage + 1).toString())
                        withStyle(
                            style = SpanStyle(
                                color = SemanticColorToken.Content.Neutral.inverse.copy(alpha = 0.7f)
                            )
                        ) {
                            append("/$pageCount")
                        }
                    },
                    color = SemanticColorToken.Content.Neutral.inverse,
                    style = BdsTypography.captionXxsDefault
                )
            }
        }
    }
}

@Composable
private fun PagerScope.AlarmBannerPage(
    bannerList: List<BrariZo>,
    onBannerClick: ((index: Int, brariZo: BrariZo) -> Unit)?,
    page: Int
) {
    Box(
        modifier = Modifier.clickable {
            handleBannerClick(bannerList, page, onBannerClick)
        }
    ) {
        // page stays within bounds because the pager's page count is read from this same list's
        // size.
        NetworkImageUnitComponent(url = bannerList[page].image)
    }
}

@Composable
@Preview
fun AlarmBannerComponentPreview() {
    previewColumnArray(
        content = arrayOf(
            { AlarmBannerItemComponent(slide = Slide()) { _, _ -> } },
            { AlarmBannerComponent(slide = Slide()) },
            { AlarmBannerComponent(slide = Slide()) }
        )
    )
}

@Composable
@OptIn(ExperimentalFoundationApi::class)
private fun AlarmBannerItemComponent(
    slide: Slide,
    content: @Composable (List<BrariZo>, PagerState) -> Unit
) {
    // If the slide has no banner or no list, the composable exits early and emits nothing.
    val bannerList = slide.banner?.brariZoList ?: return
    // The count is a lambda, so the pager reads the list size each time it needs the page count.
    val pagerState = rememberPagerState(pageCount = { bannerList.size })
    val coroutineScope = rememberCoroutineScope()
    val pageCount = bannerList.size
    
    if (pageCount > 1) {
        // Advance to the next page every 3 seconds, wrapping around at the end.
        LaunchedEffect(pageCount) {
            delay(3000)
            while (true) {
                // The modulo wraps the index: with four pages, page 3 moves to page 0.
                val nextPage = (pagerState.currentPage + 1) % pageCount
                // The scroll runs in its own coroutine, so the loop does not wait for the
                // animation before starting the next delay.
                coroutineScope.launch {
                    pagerState.animateScrollToPage(nextPage)
                }
                delay(3000)
            }
        }
    }
    content(bannerList, pagerState)
}

private fun handleBannerClick(
    bannerList: List<BrariZo>,
    page: Int,
    onBannerClick: ((index: Int, brariZo: BrariZo) -> Unit)?
) {
    // The item's own detail handler runs before the caller's callback, and both receive the same
    // list entry.
    bannerList[page].invokeDetailHandler()
    onBannerClick?.invoke(page, bannerList[page])
}
