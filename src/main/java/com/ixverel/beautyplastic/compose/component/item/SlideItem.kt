/*
 * Shows a slide's banners as a horizontal pager that moves to the next page every three seconds,
 * in a large and a small variant. SlideListItemComponent reads the banner list, creates the pager
 * state and the timer, then passes the list and state to a content lambda supplied by the variant.
 * The small variant supplies bannerPagerContent with the theme's banner shape; the large one
 * passes a shared lambda from SlideItemComposables. bannerPagerContent draws the framed pager and
 * the page counter, and bannerPageContent draws one banner image that can be tapped.
 */
package com.ixverel.beautyplastic.compose.component.item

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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ixverel.beautyplastic.compose.component.unit.NetworkImageUnitComponent
import com.ixverel.beautyplastic.compose.component.block.borderStroke
import com.ixverel.beautyplastic.compose.component.block.PageCountSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.model.content.banner.BrariZo
import com.ixverel.beautyplastic.model.content.banner.Slide

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import ui.util.applyBorder

import theme.appShapes

import androidx.compose.material3.MaterialTheme

/**
 * Passes six variants held by SlideItemComposables to previewColumnArray so they appear together
 * in the IDE preview.
 */
@Composable
@Preview(showBackground = true)
fun SlideItemPreview() {
    previewColumnArray(
        SlideItemComposables.smallItemComponentLambda,
        SlideItemComposables.slideDefaultLambda,
        SlideItemComposables.slideAltLambda,
        SlideItemComposables.largeItemComponentLambda,
        SlideItemComposables.slideSpacedLambda,
        SlideItemComposables.slideSpacedAltLambda,
    )
}

@Composable
private fun SlideListItemComponent(
    slide: Slide,
    bannerPagerContent: @Composable (List<BrariZo>, PagerState) -> Unit
) {
    // Returns without drawing anything when the slide has no banner or no list; an empty list
    // still continues and gives a pager with zero pages.
    val bannerList = slide.banner?.brariZoList ?: return
    val pagerState = rememberPagerState(pageCount = { bannerList.size })
    val scope = rememberCoroutineScope()
    val bannerListSize = bannerList.size

    // Auto-advance the banner pager every 3 seconds when there is more than one page
    if (bannerListSize > 1) {
        // Keyed on bannerListSize, so it restarts when the size changes and is cancelled when it
        // leaves composition, including when bannerListSize drops to 1 and this branch is skipped.
        LaunchedEffect(bannerListSize) {
            delay(3_000)
            while (true) {
                // Wraps from the last page back to the first: with 3 banners, page 2 gives (2 + 1)
                // % 3 = 0.
                val scrollTarget = (pagerState.currentPage + 1) % bannerListSize
                // Started in a separate scope so the loop does not wait for the scroll animation,
                // and the next three-second wait begins at once.
                scope.launch {
                    pagerState.animateScrollToPage(scrollTarget)
                }
                delay(3_000)
            }
        }
    }
    // Runs for every list size, so a single banner is still drawn, just without auto-advance.
    bannerPagerContent(bannerList, pagerState)
}

@Composable
internal fun SlideListLargeItemComponent(slide: Slide) {
    SlideListItemComponent(slide, SlideItemComposables.bannerPagerLambda)
}

@Composable
internal fun SlideListSmallItemComponent(slide: Slide) {
    val shape = MaterialTheme.appShapes.banner
    // The shape is read here, in composable scope, and captured by the lambda passed on.
    SlideListItemComponent(slide) { bannerList, pagerState ->
        bannerPagerContent(shape, bannerList, pagerState)
    }
}

@Composable
private fun bannerPagerContent(
    shape: Shape,
    bannerList: List<BrariZo>,
    pagerState: PagerState
) {
    val bannerListSize = bannerList.size
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 18.dp, vertical = 12.dp)
            .applyBorder(borderStroke, shape)
            .clip(shape),
        contentAlignment = Alignment.Center
    ) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .aspectRatio(4.2375f)
                .fillMaxWidth()
        ) { page ->
            bannerPageContent(bannerList, page)
        }
        // The counter is hidden when there is only one banner.
        if (bannerListSize > 1) {
            PageCountSmallBlockComponent(
                Modifier
                    .align(Alignment.BottomCenter)
                    .padding(8.dp),
                pagerState.currentPage + 1,
                bannerListSize
            )
        }
    }
}

@Composable
private fun PagerScope.bannerPageContent(
    bannerList: List<BrariZo>,
    page: Int
) {
    Box(
        modifier = Modifier.clickable { bannerList[page].invokeDetailHandler() },
        contentAlignment = Alignment.Center,
    ) {
        NetworkImageUnitComponent(url = bannerList[page].image)
    }
}
