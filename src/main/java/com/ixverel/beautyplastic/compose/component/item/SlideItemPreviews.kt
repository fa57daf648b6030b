/*
 * Previews the slide components. SlideListPreview takes a list of BrariZo banners and a PagerState
 * from its caller. It shows the banners in a horizontal pager whose height follows a fixed aspect
 * ratio, and draws a page counter over the pager. The smaller lambdas render a title and
 * SlideListSmallItemComponent with two Slide test data sets, and
 * PreviewSlideListSmallItemComponent hands them to PreviewMain in that order.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.compose.component.block.ImageBlockComponent
import com.ixverel.beautyplastic.compose.component.block.PageCountSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle
import com.ixverel.beautyplastic.model.content.banner.BrariZo
import com.ixverel.beautyplastic.model.content.banner.Slide

/**
 * The caller's pagerState must not report more pages than bannerList.size, otherwise
 * bannerList[it] below throws for the extra pages.
 */
private val SlideListPreview: @Composable (List<BrariZo>, PagerState) -> Unit = { bannerList, pagerState ->
    val totalPages = bannerList.size
    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {

        // The ratio is width divided by height, so a pager 329dp wide is about 100dp tall.
        HorizontalPager(
            state = pagerState, modifier = Modifier
                .aspectRatio(
                    ratio = 3.2894f
                )
                .fillMaxWidth()
        ) {
            // Here it is the page index, so tapping page 2 calls runDetail on bannerList[2].
            Box(modifier = Modifier.clickable { bannerList[it].runDetail() }, contentAlignment = Alignment.TopStart) {
                ImageBlockComponent(bannerList[it].image)
            }
        }

        // With zero or one banner no counter is drawn, because a single page needs no position
        // indicator.
        if (totalPages > 1) {
            // For example, index 0 in a list of 3 banners displays as 1 of 3.
            val currentPage = pagerState.currentPage + 1 // 1 부터 시작
            PageCountSmallBlockComponent(modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(8.dp), currentPage = currentPage, totalPages = totalPages)
        }
    }
}

// =============================================================================================================================================================================================

private val slideListSmallTitlePreview: @Composable () -> Unit = {
    PreviewTitle("SlideListSmallItemComponent")
}

private val slideListSmallPreview1: @Composable () -> Unit = {
    SlideListSmallItemComponent(Slide.testData1())
}

private val slideListSmallPreview2: @Composable () -> Unit = {
    SlideListSmallItemComponent(Slide.testData2())
}

// =============================================================================================================================================================================================


@PreviewColumnCombinedSquare
@Composable
private fun PreviewSlideListSmallItemComponent(){
    // The lambdas are passed in display order: the title first, then the two test data sets.
    PreviewMain(
        slideListSmallTitlePreview,
        slideListSmallPreview1,
        slideListSmallPreview2,
    )
}
